/*
 * Runs a six-question symptom test in which each question offers two options that behave as a
 * toggle pair. Each question has its own pair of click handlers. A handler restyles both buttons
 * so that only the tapped one looks selected, then records that option's point weight and label
 * text in per-question fields. When the send button is tapped, it checks that every question has
 * an answer, adds up the six weights, stores the total in the shared Configuration instance and
 * opens ResultActivity in a fresh task. Otherwise it shows a prompt asking the user to answer.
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
import com.galdedor.app.databinding.ActivitySymptomTestBinding;

public class SymptomTestActivity extends AppCompatActivity {

    private ActivitySymptomTestBinding binding;
    /**
     * Boxed Integers so that null means the question has not been answered yet. Each field gets
     * the first option's weight or 0 when an option is tapped, and checkPoint depends on that null
     * state.
     */
    private Integer point1, point2, point3, point4, point5, point6;
    /**
     * Label text of the option last chosen for each question, replaced on every tap.
     */
    private String answer1, answer2, answer3, answer4, answer5, answer6;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // binding must be set before optionClick runs, since every listener registered there goes
        // through it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_symptom_test);
        binding.back.setOnClickListener(v -> finish());

        // Listeners are attached once here; later taps only change the point and answer fields and
        // the button styling.
        optionClick();
    }

    private void optionClick() {
        question1();
        question2();
        question3();
        question4();
        question5();
        question6();
        // Only registers the send listener; the score is summed when the button is tapped, not
        // now.
        sendResult();
    }

    private void sendResult() {
        binding.sendResult.setOnClickListener(v -> {
            // This guard must come before the sum, because auto-unboxing a null point field in the
            // addition would throw a NullPointerException.
            if (checkPoint()) {
                // Choosing the first option everywhere gives 4 + 3 + 5 + 5 + 5 + 5 = 27, choosing
                // the second option everywhere gives 0, and mixed choices fall in between.
                int point = point1 + point2 + point3 + point4 + point5 + point6;
                // The total is written before startActivity, so it is already stored when the next
                // screen is launched.
                Configuration.getInstance().setTestSymptom(point);
                Intent intent = new Intent(getApplicationContext(), ResultActivity.class);
                // FLAG_ACTIVITY_CLEAR_TASK is honoured only together with FLAG_ACTIVITY_NEW_TASK.
                // With both set, the existing task is cleared, so pressing back on the result
                // screen does not return to this test.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            } else {
                // If any question is unanswered, nothing is stored and the user stays on this
                // screen.
                Toast.makeText(this, R.string.wording_answer_question, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private boolean checkPoint() {
        // All six must be non-null, and the && chain stops at the first unanswered question.
        return (point1 != null) && (point2 != null) && (point3 != null) && (point4 != null) &&
                (point5 != null) && (point6 != null);
    }

    /**
     * Two mutually exclusive options: the tapped one gets white text on a filled rounded black
     * background, and the other goes back to black text on a bordered background. Tapping the same
     * option again just reapplies the same state. Here the first option weighs 4 and the second 0.
     */
    private void question1() {
        binding.Option011.setOnClickListener(v -> {
            binding.Option011.setTextColor(getColor(R.color.colorWhite));
            binding.Option011.setBackground(ContextCompat.getDrawable(this, R.drawable.background_round_corner_black));

            binding.Option012.setTextColor(getColor(R.color.colorBlack));
            binding.Option012.setBackground(ContextCompat.getDrawable(this, R.drawable.background_border_black));

            point1 = 4;
            answer1 = binding.Option011.getText().toString();
        });
        binding.Option012.setOnClickListener(v -> {
            binding.Option011.setTextColor(getColor(R.color.colorBlack));
            binding.Option011.setBackground(ContextCompat.getDrawable(this, R.drawable.background_border_black));

            binding.Option012.setTextColor(getColor(R.color.colorWhite));
            binding.Option012.setBackground(ContextCompat.getDrawable(this, R.drawable.background_round_corner_black));

            point1 = 0;
            answer1 = binding.Option012.getText().toString();
        });
    }

    /**
     * Same toggle pattern as question1, but the first option weighs 3.
     */
    private void question2() {
        binding.Option021.setOnClickListener(v -> {
            binding.Option021.setTextColor(getColor(R.color.colorWhite));
            binding.Option021.setBackground(ContextCompat.getDrawable(this, R.drawable.background_round_corner_black));

            binding.Option022.setTextColor(getColor(R.color.colorBlack));
            binding.Option022.setBackground(ContextCompat.getDrawable(this, R.drawable.background_border_black));

            point2 = 3;
            answer2 = binding.Option021.getText().toString();
        });
        binding.Option022.setOnClickListener(v -> {
            binding.Option021.setTextColor(getColor(R.color.colorBlack));
            binding.Option021.setBackground(ContextCompat.getDrawable(this, R.drawable.background_border_black));

            binding.Option022.setTextColor(getColor(R.color.colorWhite));
            binding.Option022.setBackground(ContextCompat.getDrawable(this, R.drawable.background_round_corner_black));

            point2 = 0;
            answer2 = binding.Option022.getText().toString();
        });
    }

    /**
     * Same toggle pattern, with the first option weighing 5 and the second 0.
     */
    private void question3() {
        binding.Option031.setOnClickListener(v -> {
            binding.Option031.setTextColor(getColor(R.color.colorWhite));
            binding.Option031.setBackground(ContextCompat.getDrawable(this, R.drawable.background_round_corner_black));

            binding.Option032.setTextColor(getColor(R.color.colorBlack));
            binding.Option032.setBackground(ContextCompat.getDrawable(this, R.drawable.background_border_black));

            point3 = 5;
            answer3 = binding.Option031.getText().toString();
        });
        binding.Option032.setOnClickListener(v -> {
            binding.Option031.setTextColor(getColor(R.color.colorBlack));
            binding.Option031.setBackground(ContextCompat.getDrawable(this, R.drawable.background_border_black));

            binding.Option032.setTextColor(getColor(R.color.colorWhite));
            binding.Option032.setBackground(ContextCompat.getDrawable(this, R.drawable.background_round_corner_black));

            point3 = 0;
            answer3 = binding.Option032.getText().toString();
        });
    }

    /**
     * Same toggle pattern, with the first option weighing 5 and the second 0.
     */
    private void question4() {
        binding.Option041.setOnClickListener(v -> {
            binding.Option041.setTextColor(getColor(R.color.colorWhite));
            binding.Option041.setBackground(ContextCompat.getDrawable(this, R.drawable.background_round_corner_black));

            binding.Option042.setTextColor(getColor(R.color.colorBlack));
            binding.Option042.setBackground(ContextCompat.getDrawable(this, R.drawable.background_border_black));

            point4 = 5;
            answer4 = binding.Option041.getText().toString();
        });
        binding.Option042.setOnClickListener(v -> {
            binding.Option041.setTextColor(getColor(R.color.colorBlack));
            binding.Option041.setBackground(ContextCompat.getDrawable(this, R.drawable.background_border_black));

            binding.Option042.setTextColor(getColor(R.color.colorWhite));
            binding.Option042.setBackground(ContextCompat.getDrawable(this, R.drawable.background_round_corner_black));

            point4 = 0;
            answer4 = binding.Option042.getText().toString();
        });
    }

    /**
     * Same toggle pattern, with the first option weighing 5 and the second 0.
     */
    private void question5() {
        binding.Option051.setOnClickListener(v -> {
            binding.Option051.setTextColor(getColor(R.color.colorWhite));
            binding.Option051.setBackground(ContextCompat.getDrawable(this, R.drawable.background_round_corner_black));

            binding.Option052.setTextColor(getColor(R.color.colorBlack));
            binding.Option052.setBackground(ContextCompat.getDrawable(this, R.drawable.background_border_black));

            point5 = 5;
            answer5 = binding.Option051.getText().toString();
        });
        binding.Option052.setOnClickListener(v -> {
            binding.Option051.setTextColor(getColor(R.color.colorBlack));
            binding.Option051.setBackground(ContextCompat.getDrawable(this, R.drawable.background_border_black));

            binding.Option052.setTextColor(getColor(R.color.colorWhite));
            binding.Option052.setBackground(ContextCompat.getDrawable(this, R.drawable.background_round_corner_black));

            point5 = 0;
            answer5 = binding.Option052.getText().toString();
        });
    }

    /**
     * Last question, again weighing 5 against 0. Its answer is required like the others before the
     * send button will store a score.
     */
    private void question6() {
        binding.Option061.setOnClickListener(v -> {
            binding.Option061.setTextColor(getColor(R.color.colorWhite));
            binding.Option061.setBackground(ContextCompat.getDrawable(this, R.drawable.background_round_corner_black));

            binding.Option062.setTextColor(getColor(R.color.colorBlack));
            binding.Option062.setBackground(ContextCompat.getDrawable(this, R.drawable.background_border_black));

            point6 = 5;
            answer6 = binding.Option061.getText().toString();
        });
        binding.Option062.setOnClickListener(v -> {
            binding.Option061.setTextColor(getColor(R.color.colorBlack));
            binding.Option061.setBackground(ContextCompat.getDrawable(this, R.drawable.background_border_black));

            binding.Option062.setTextColor(getColor(R.color.colorWhite));
            binding.Option062.setBackground(ContextCompat.getDrawable(this, R.drawable.background_round_corner_black));

            point6 = 0;
            answer6 = binding.Option062.getText().toString();
        });
    }
}
