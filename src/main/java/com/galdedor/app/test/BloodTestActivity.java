/*
 * Runs a six-question quiz in which each question has two option views that act as a toggle.
 * Tapping one option shows it as white text on a filled black background, resets the other option
 * to a black border, and records the tapped option's point value and text. The send button only
 * proceeds once every question has an answer. It then stores the sum through
 * Configuration.setTestBlood and opens SymptomTestActivity. Point fields start as null, which is
 * how an unanswered question is told apart from an answer worth zero.
 */
package com.galdedor.app.test;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.galdedor.app.R;
import com.galdedor.app.configurations.Configuration;
import com.galdedor.app.databinding.ActivityBloodTestBinding;

public class BloodTestActivity extends AppCompatActivity {

    private ActivityBloodTestBinding binding;

    /**
     * Text of the chosen option for each question, set in the same handler as its point.
     */
    private String answer1, answer2, answer3, answer4, answer5, answer6;
    /**
     * Boxed Integers so that null means unanswered. For questions 1 to 4 the first option scores
     * 1, for questions 5 and 6 it scores 5, and every second option scores 0.
     */
    private Integer point1, point2, point3, point4, point5, point6;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_blood_test);
        binding.back.setOnClickListener(view -> finish());
        // Only attaches listeners; nothing is scored until the user taps.
        optionClick();
    }

    private void optionClick() {
        question1();
        question2();
        question3();
        question4();
        question5();
        question6();
        sendResult();
    }

    private void sendResult() {
        binding.sendResult.setOnClickListener(view -> {
            // checkPoint must pass before the sum below: unboxing a null Integer there would throw
            // NullPointerException.
            if (checkPoint()){
                // Total ranges from 0 to 14 (1+1+1+1+5+5). For example, choosing the first option
                // on questions 1 and 5 and the second elsewhere gives 1+0+0+0+5+0 = 6.
                int result = point1 + point2+ point3+ point4 + point5+ point6;
                Configuration.getInstance().setTestBlood(result);
                // This activity stays on the back stack, so returning here keeps the selections,
                // and sending again calls setTestBlood again with the new sum.
                startActivity(new Intent(getApplicationContext(), SymptomTestActivity.class));
            } else {
                Toast.makeText(this, R.string.wording_answer_question, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private boolean checkPoint() {
        return point1 != null && point2 != null && point3 != null && point4 != null && point5 != null && point6 != null;
    }


    /**
     * Same pattern in all six question methods: each listener selects its own option and deselects
     * the partner, so at most one option per question looks chosen. Tapping the same option twice
     * just reapplies the same state.
     */
    private void question1() {
        binding.Option011.setOnClickListener(view -> {
            // Context.getColor(int) requires API level 23 or higher.
            binding.Option011.setTextColor(getColor(R.color.colorWhite));
            binding.Option011.setBackground(ContextCompat.getDrawable(this, R.drawable.background_round_corner_black));

            binding.Option012.setTextColor(getColor(R.color.colorBlack));
            binding.Option012.setBackground(ContextCompat.getDrawable(this, R.drawable.background_border_black));

            point1 = 1;
            answer1 = binding.Option011.getText().toString();
        });
        binding.Option012.setOnClickListener(view -> {
            binding.Option011.setTextColor(getColor(R.color.colorBlack));
            binding.Option011.setBackground(ContextCompat.getDrawable(this, R.drawable.background_border_black));

            binding.Option012.setTextColor(getColor(R.color.colorWhite));
            binding.Option012.setBackground(ContextCompat.getDrawable(this, R.drawable.background_round_corner_black));

            // Zero still counts as answered, because point1 is now non-null and checkPoint accepts
            // it.
            point1 = 0;
            answer1 = binding.Option012.getText().toString();
        });
    }

    private void question2() {
        binding.Option021.setOnClickListener(view -> {
            binding.Option021.setTextColor(getColor(R.color.colorWhite));
            binding.Option021.setBackground(ContextCompat.getDrawable(this, R.drawable.background_round_corner_black));

            binding.Option022.setTextColor(getColor(R.color.colorBlack));
            binding.Option022.setBackground(ContextCompat.getDrawable(this, R.drawable.background_border_black));

            point2 = 1;
            answer2 = binding.Option021.getText().toString();
        });
        binding.Option022.setOnClickListener(view -> {
            binding.Option021.setTextColor(getColor(R.color.colorBlack));
            binding.Option021.setBackground(ContextCompat.getDrawable(this, R.drawable.background_border_black));

            binding.Option022.setTextColor(getColor(R.color.colorWhite));
            binding.Option022.setBackground(ContextCompat.getDrawable(this, R.drawable.background_round_corner_black));

            point2 = 0;
            answer2 = binding.Option022.getText().toString();
        });
    }

    private void question3() {
        binding.Option031.setOnClickListener(view -> {
            binding.Option031.setTextColor(getColor(R.color.colorWhite));
            binding.Option031.setBackground(ContextCompat.getDrawable(this, R.drawable.background_round_corner_black));

            binding.Option032.setTextColor(getColor(R.color.colorBlack));
            binding.Option032.setBackground(ContextCompat.getDrawable(this, R.drawable.background_border_black));

            point3 = 1;
            answer3 = binding.Option031.getText().toString();
        });
        binding.Option032.setOnClickListener(view -> {
            binding.Option031.setTextColor(getColor(R.color.colorBlack));
            binding.Option031.setBackground(ContextCompat.getDrawable(this, R.drawable.background_border_black));

            binding.Option032.setTextColor(getColor(R.color.colorWhite));
            binding.Option032.setBackground(ContextCompat.getDrawable(this, R.drawable.background_round_corner_black));

            point3 = 0;
            answer3 = binding.Option032.getText().toString();
        });
    }

    private void question4() {
        binding.Option041.setOnClickListener(view -> {
            binding.Option041.setTextColor(getColor(R.color.colorWhite));
            binding.Option041.setBackground(ContextCompat.getDrawable(this, R.drawable.background_round_corner_black));

            binding.Option042.setTextColor(getColor(R.color.colorBlack));
            binding.Option042.setBackground(ContextCompat.getDrawable(this, R.drawable.background_border_black));

            point4 = 1;
            answer4 = binding.Option041.getText().toString();
        });
        binding.Option042.setOnClickListener(view -> {
            binding.Option041.setTextColor(getColor(R.color.colorBlack));
            binding.Option041.setBackground(ContextCompat.getDrawable(this, R.drawable.background_border_black));

            binding.Option042.setTextColor(getColor(R.color.colorWhite));
            binding.Option042.setBackground(ContextCompat.getDrawable(this, R.drawable.background_round_corner_black));

            point4 = 0;
            answer4 = binding.Option042.getText().toString();
        });
    }

    private void question5() {
        binding.Option051.setOnClickListener(view -> {
            binding.Option051.setTextColor(getColor(R.color.colorWhite));
            binding.Option051.setBackground(ContextCompat.getDrawable(this, R.drawable.background_round_corner_black));

            binding.Option052.setTextColor(getColor(R.color.colorBlack));
            binding.Option052.setBackground(ContextCompat.getDrawable(this, R.drawable.background_border_black));

            // Questions 5 and 6 weigh more: each first option adds 5, so together they can
            // contribute 10 of the 14 possible points.
            point5 = 5;
            answer5 = binding.Option051.getText().toString();
        });
        binding.Option052.setOnClickListener(view -> {
            binding.Option051.setTextColor(getColor(R.color.colorBlack));
            binding.Option051.setBackground(ContextCompat.getDrawable(this, R.drawable.background_border_black));

            binding.Option052.setTextColor(getColor(R.color.colorWhite));
            binding.Option052.setBackground(ContextCompat.getDrawable(this, R.drawable.background_round_corner_black));

            point5 = 0;
            answer5 = binding.Option052.getText().toString();
        });
    }

    private void question6() {
        binding.Option061.setOnClickListener(view -> {
            binding.Option061.setTextColor(getColor(R.color.colorWhite));
            binding.Option061.setBackground(ContextCompat.getDrawable(this, R.drawable.background_round_corner_black));

            binding.Option062.setTextColor(getColor(R.color.colorBlack));
            binding.Option062.setBackground(ContextCompat.getDrawable(this, R.drawable.background_border_black));

            point6 = 5;
            answer6 = binding.Option061.getText().toString();
        });
        binding.Option062.setOnClickListener(view -> {
            binding.Option061.setTextColor(getColor(R.color.colorBlack));
            binding.Option061.setBackground(ContextCompat.getDrawable(this, R.drawable.background_border_black));

            binding.Option062.setTextColor(getColor(R.color.colorWhite));
            binding.Option062.setBackground(ContextCompat.getDrawable(this, R.drawable.background_round_corner_black));

            point6 = 0;
            answer6 = binding.Option062.getText().toString();
        });
    }
}
