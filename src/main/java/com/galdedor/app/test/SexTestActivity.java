/*
 * Runs a nine-question behaviour questionnaire, scores each answer, and saves the total in the
 * shared Configuration instance before opening BloodTestActivity. onCreate reads a Profile from
 * the launching Intent, inflates the layout through data binding and wires every option listener
 * once. Each single-choice tap restyles its option group and stores a point value and the option
 * text in fields. Question five's checkboxes are only read when the send button is tapped, and
 * only after validation confirms every question has an answer. On each resume a progress layout
 * appears and then a confirmation dialog; skipping it records a score of 0 and moves on.
 */
package com.galdedor.app.test;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.galdedor.app.R;
import com.galdedor.app.configurations.Configuration;
import com.galdedor.app.databinding.ActivitySexTestBinding;
import com.galdedor.app.helper.UIHelper;
import com.galdedor.app.model.Profile;

public class SexTestActivity extends AppCompatActivity {

    /**
     * Assigned in onCreate before optionClick runs; every listener, handlerView and question5 read
     * views through it, so nothing may touch it before setContentView.
     */
    private ActivitySexTestBinding binding;

    /**
     * Hold the visible text of the chosen option for each question; for question five it is a
     * concatenation of all checked labels. The total in question5 is computed only from the point
     * fields, not from these strings.
     */
    private String answer1;
    private String answer2;
    private String answer3;
    private String answer4;
    private String answer5;
    private String answer6;
    private String answer7;
    private String answer8;
    private String answer9;
    /**
     * Boxed Integers so that null can mean "not answered yet"; checkPoint tests for null, and the
     * sum in question5 unboxes every one, which would throw NullPointerException if it ran with a
     * null. point5 is absent from checkPoint because question5 assigns it right before summing.
     */
    private Integer point1;
    private Integer point2;
    private Integer point3;
    private Integer point4;
    private Integer point5;
    private Integer point6;
    private Integer point7;
    private Integer point8;
    private Integer point9;
    /**
     * Taken from the launching Intent's extras or created empty; the only thing read from it here
     * is the gender in question3's listeners.
     */
    private Profile profile;
    /**
     * The no-argument Handler binds to the Looper of the thread constructing the activity, the
     * main thread, so posted runnables may touch views; onPause clears everything it has queued.
     */
    private final Handler handler = new Handler();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getExtras returns null when the Intent carries no extras at all, which selects the fresh
        // Profile branch below.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            profile = extras.getParcelable("Profile");

        } else {
            profile = new Profile();
        }

        // Inflates the layout, sets it as content and returns the generated binding; this has to
        // come before any listener is attached.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_sex_test);

        // Closing the screen just finishes it; no score is written on this path.
        binding.back.setOnClickListener(v -> finish());
        // Listeners are attached once per activity instance; the selection state lives in the
        // fields, so it survives the dialog being shown again on later resumes.
        optionClick();
    }

    @Override
    protected void onResume() {
        super.onResume();
        handlerView();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Passing null removes every pending callback and message of this handler, so a dialog
        // queued by handlerView cannot fire after the screen is paused.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Runs on every onResume, so the progress layout and the confirmation dialog appear again each
     * time the screen comes back to the foreground, for example when returning from
     * BloodTestActivity. The dialog is shown 1500 ms after the progress layout appears, and the
     * layout is then hidden. Leaving the screen before then cancels it until the next resume.
     */
    private void handlerView(){
        binding.progressLayout.setVisibility(View.VISIBLE);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showDialogUpdate();
                binding.progressLayout.setVisibility(View.GONE);
            }
        },1500);
    }

    /**
     * Question five has no setup call because its checkboxes are read only at submit time;
     * sendResult wires the submit button.
     */
    private void optionClick(){
        question1();
        question2();
        question3();
        question4();
        question6();
        question7();
        question8();
        question9();
        sendResult();
    }

    private void sendResult(){
        // Both checks must pass before scoring: at least one question-five box checked and every
        // single-choice point set. Otherwise a toast asks for answers and nothing is stored.
        binding.sendResult.setOnClickListener(v -> {
            if (!checkQuestion5() || !checkPoint()){
                Toast.makeText(this, R.string.wording_answer_question, Toast.LENGTH_SHORT).show();
            }else {
                question5();
            }
        });
    }

    /**
     * Each option pair or triple follows one pattern: the tapped option gets white text on a
     * filled black rounded background, the others revert to black text on a bordered background,
     * and its point and text overwrite the question's fields, so the last tap wins. Here the first
     * option scores 1 and the second 0.
     */
    private void question1(){
        binding.Option011.setOnClickListener(v -> {
            binding.Option011.setTextColor(getColor(R.color.colorWhite));
            binding.Option011.setBackground(ContextCompat.getDrawable(this,R.drawable.background_round_corner_black));
            binding.Option012.setTextColor(getColor(R.color.colorBlack));
            binding.Option012.setBackground(ContextCompat.getDrawable(this,R.drawable.background_border_black));
            point1 = 1;
            answer1 = binding.Option011.getText().toString();
        });

        binding.Option012.setOnClickListener(v -> {
            binding.Option011.setTextColor(getColor(R.color.colorBlack));
            binding.Option011.setBackground(ContextCompat.getDrawable(this,R.drawable.background_border_black));
            binding.Option012.setTextColor(getColor(R.color.colorWhite));
            binding.Option012.setBackground(ContextCompat.getDrawable(this,R.drawable.background_round_corner_black));
            point1 = 0;
            answer1 = binding.Option012.getText().toString();
        });
    }

    /**
     * Three options scoring 1, 5 and 0 in order.
     */
    private void question2(){
        binding.Option021.setOnClickListener(v -> {
            binding.Option021.setTextColor(getColor(R.color.colorWhite));
            binding.Option021.setBackground(ContextCompat.getDrawable(this,R.drawable.background_round_corner_black));
            binding.Option022.setTextColor(getColor(R.color.colorBlack));
            binding.Option022.setBackground(ContextCompat.getDrawable(this,R.drawable.background_border_black));
            binding.Option023.setTextColor(getColor(R.color.colorBlack));
            binding.Option023.setBackground(ContextCompat.getDrawable(this,R.drawable.background_border_black));
            point2 = 1;
            answer2 = binding.Option021.getText().toString();
        });

        binding.Option022.setOnClickListener(v -> {
            binding.Option021.setTextColor(getColor(R.color.colorBlack));
            binding.Option021.setBackground(ContextCompat.getDrawable(this,R.drawable.background_border_black));
            binding.Option022.setTextColor(getColor(R.color.colorWhite));
            binding.Option022.setBackground(ContextCompat.getDrawable(this,R.drawable.background_round_corner_black));
            binding.Option023.setTextColor(getColor(R.color.colorBlack));
            binding.Option023.setBackground(ContextCompat.getDrawable(this,R.drawable.background_border_black));
            point2 = 5;
            answer2 = binding.Option022.getText().toString();
        });

        binding.Option023.setOnClickListener(v -> {
            binding.Option021.setTextColor(getColor(R.color.colorBlack));
            binding.Option021.setBackground(ContextCompat.getDrawable(this,R.drawable.background_border_black));
            binding.Option022.setTextColor(getColor(R.color.colorBlack));
            binding.Option022.setBackground(ContextCompat.getDrawable(this,R.drawable.background_border_black));
            binding.Option023.setTextColor(getColor(R.color.colorWhite));
            binding.Option023.setBackground(ContextCompat.getDrawable(this,R.drawable.background_round_corner_black));
            point2 = 0;
            answer2 = binding.Option023.getText().toString();
        });
    }

    /**
     * The first two options score according to the profile's gender, compared with the male string
     * resource at tap time: option one gives 3 for male and 0 otherwise, option two gives 5 for
     * male and 3 otherwise, and option three gives 5 regardless.
     */
    private void question3(){
        binding.Option031.setOnClickListener(v -> {
            binding.Option031.setTextColor(getColor(R.color.colorWhite));
            binding.Option031.setBackground(ContextCompat.getDrawable(this,R.drawable.background_round_corner_black));
            binding.Option032.setTextColor(getColor(R.color.colorBlack));
            binding.Option032.setBackground(ContextCompat.getDrawable(this,R.drawable.background_border_black));
            binding.Option033.setTextColor(getColor(R.color.colorBlack));
            binding.Option033.setBackground(ContextCompat.getDrawable(this,R.drawable.background_border_black));
            // A null gender is checked first and treated like any non-male value, so equals is
            // never called on null.
            if (profile.getGender() != null){
                if (profile.getGender().equals(getString(R.string.male))){
                    point3 = 3;
                }else {
                    point3 = 0;
                }
            }else {
                point3 = 0;
            }
            answer3 = binding.Option031.getText().toString();

        });

        binding.Option032.setOnClickListener(v -> {
            binding.Option031.setTextColor(getColor(R.color.colorBlack));
            binding.Option031.setBackground(ContextCompat.getDrawable(this,R.drawable.background_border_black));
            binding.Option032.setTextColor(getColor(R.color.colorWhite));
            binding.Option032.setBackground(ContextCompat.getDrawable(this,R.drawable.background_round_corner_black));
            binding.Option033.setTextColor(getColor(R.color.colorBlack));
            binding.Option033.setBackground(ContextCompat.getDrawable(this,R.drawable.background_border_black));
            if (profile.getGender() != null){
                if (profile.getGender().equals(getString(R.string.male))){
                    point3 = 5;
                }else {
                    point3 = 3;
                }
            }else {
                point3 = 3;
            }
            answer3 = binding.Option032.getText().toString();


        });

        binding.Option033.setOnClickListener(v -> {
            binding.Option031.setTextColor(getColor(R.color.colorBlack));
            binding.Option031.setBackground(ContextCompat.getDrawable(this,R.drawable.background_border_black));
            binding.Option032.setTextColor(getColor(R.color.colorBlack));
            binding.Option032.setBackground(ContextCompat.getDrawable(this,R.drawable.background_border_black));
            binding.Option033.setTextColor(getColor(R.color.colorWhite));
            binding.Option033.setBackground(ContextCompat.getDrawable(this,R.drawable.background_round_corner_black));
            point3 = 5;
            answer3 = binding.Option033.getText().toString();

        });
    }

    /**
     * Three options scoring 3, 0 and 5 in order.
     */
    private void question4(){
        binding.Option041.setOnClickListener(v -> {
            binding.Option041.setTextColor(getColor(R.color.colorWhite));
            binding.Option041.setBackground(ContextCompat.getDrawable(this,R.drawable.background_round_corner_black));
            binding.Option042.setTextColor(getColor(R.color.colorBlack));
            binding.Option042.setBackground(ContextCompat.getDrawable(this,R.drawable.background_border_black));
            binding.Option043.setTextColor(getColor(R.color.colorBlack));
            binding.Option043.setBackground(ContextCompat.getDrawable(this,R.drawable.background_border_black));
            point4 = 3;
            answer4 = binding.Option041.getText().toString();

        });

        binding.Option042.setOnClickListener(v -> {
            binding.Option041.setTextColor(getColor(R.color.colorBlack));
            binding.Option041.setBackground(ContextCompat.getDrawable(this,R.drawable.background_border_black));
            binding.Option042.setTextColor(getColor(R.color.colorWhite));
            binding.Option042.setBackground(ContextCompat.getDrawable(this,R.drawable.background_round_corner_black));
            binding.Option043.setTextColor(getColor(R.color.colorBlack));
            binding.Option043.setBackground(ContextCompat.getDrawable(this,R.drawable.background_border_black));
            point4 = 0;
            answer4 = binding.Option042.getText().toString();

        });

        binding.Option043.setOnClickListener(v -> {
            binding.Option041.setTextColor(getColor(R.color.colorBlack));
            binding.Option041.setBackground(ContextCompat.getDrawable(this,R.drawable.background_border_black));
            binding.Option042.setTextColor(getColor(R.color.colorBlack));
            binding.Option042.setBackground(ContextCompat.getDrawable(this,R.drawable.background_border_black));
            binding.Option043.setTextColor(getColor(R.color.colorWhite));
            binding.Option043.setBackground(ContextCompat.getDrawable(this,R.drawable.background_round_corner_black));
            point4 = 5;
            answer4 = binding.Option043.getText().toString();

        });
    }

    /**
     * Called only after sendResult's checks pass, so every single-choice point is non-null here.
     * It scores the checkboxes, sums all nine points, stores the total and opens the next screen.
     */
    private void question5(){
        // Reset on every submission so that tapping send twice recomputes the points and text
        // instead of adding to the previous run.
        answer5 = "";
        point5 = 0;
        // Checkbox weights are 1, 5, 5 and 0; for example checking the first and third boxes gives
        // point5 = 1 + 5 = 6, and answer5 becomes both labels each followed by ", ", trailing
        // separator included.
        if (binding.chkOption051.isChecked()){
            point5 += 1;
            answer5 += binding.chkOption051.getText().toString() + ", ";
        }

        if (binding.chkOption052.isChecked()){
            point5 += 5;
            answer5 += binding.chkOption052.getText().toString() + ", ";
        }

        if (binding.chkOption053.isChecked()){
            point5 += 5;
            answer5 += binding.chkOption053.getText().toString() + ", ";
        }

        // The fourth box adds no points but is still recorded in answer5, and by itself it
        // satisfies checkQuestion5.
        if (binding.chkOption054.isChecked()){
            answer5 += binding.chkOption054.getText().toString() + ", ";
        }

        // Totals can range from 5 (lowest option on every question, only the fourth box checked)
        // to 46. For example 1 + 5 + 5 + 5 + 6 + 5 + 5 + 4 + 5 = 41.
        int  totalPoint = point1 + point2 + point3 + point4 + point5 + point6 + point7 + point8 + point9;
        // The total goes into the Configuration singleton rather than into the Intent extras.
        Configuration.getInstance().setTestBehaviour(totalPoint);
        // This activity is not finished, so returning from BloodTestActivity resumes it, and
        // onResume runs handlerView again.
        startActivity(new Intent(getApplicationContext(),BloodTestActivity.class));
    }

    /**
     * True when any of the four question-five boxes is checked.
     */
    private boolean checkQuestion5(){
        return binding.chkOption051.isChecked() || binding.chkOption052.isChecked() || binding.chkOption053.isChecked() || binding.chkOption054.isChecked();
    }

    /**
     * True only once every single-choice question has been tapped at least once; point5 is
     * excluded because it is computed at submit time.
     */
    private boolean checkPoint(){
        return point1 != null && point2 != null && point3 != null && point4 != null && point6 != null && point7 != null && point8 != null && point9 != null;
    }

    /**
     * Three options scoring 5, 1 and 5 in order.
     */
    private void question6(){
        binding.Option061.setOnClickListener(v -> {
            binding.Option061.setTextColor(getColor(R.color.colorWhite));
            binding.Option061.setBackground(ContextCompat.getDrawable(this,R.drawable.background_round_corner_black));
            binding.Option062.setTextColor(getColor(R.color.colorBlack));
            binding.Option062.setBackground(ContextCompat.getDrawable(this,R.drawable.background_border_black));
            binding.Option063.setTextColor(getColor(R.color.colorBlack));
            binding.Option063.setBackground(ContextCompat.getDrawable(this,R.drawable.background_border_black));
            point6 = 5;
            answer6 = binding.Option061.getText().toString();

        });

        binding.Option062.setOnClickListener(v -> {
            binding.Option061.setTextColor(getColor(R.color.colorBlack));
            binding.Option061.setBackground(ContextCompat.getDrawable(this,R.drawable.background_border_black));
            binding.Option062.setTextColor(getColor(R.color.colorWhite));
            binding.Option062.setBackground(ContextCompat.getDrawable(this,R.drawable.background_round_corner_black));
            binding.Option063.setTextColor(getColor(R.color.colorBlack));
            binding.Option063.setBackground(ContextCompat.getDrawable(this,R.drawable.background_border_black));
            point6 = 1;
            answer6 = binding.Option062.getText().toString();

        });

        binding.Option063.setOnClickListener(v -> {
            binding.Option061.setTextColor(getColor(R.color.colorBlack));
            binding.Option061.setBackground(ContextCompat.getDrawable(this,R.drawable.background_border_black));
            binding.Option062.setTextColor(getColor(R.color.colorBlack));
            binding.Option062.setBackground(ContextCompat.getDrawable(this,R.drawable.background_border_black));
            binding.Option063.setTextColor(getColor(R.color.colorWhite));
            binding.Option063.setBackground(ContextCompat.getDrawable(this,R.drawable.background_round_corner_black));
            point6 = 5;
            answer6 = binding.Option063.getText().toString();

        });
    }

    /**
     * Three options scoring 5, 5 and 1 in order.
     */
    private void question7(){
        binding.Option071.setOnClickListener(v -> {
            binding.Option071.setTextColor(getColor(R.color.colorWhite));
            binding.Option071.setBackground(ContextCompat.getDrawable(this,R.drawable.background_round_corner_black));
            binding.Option072.setTextColor(getColor(R.color.colorBlack));
            binding.Option072.setBackground(ContextCompat.getDrawable(this,R.drawable.background_border_black));
            binding.Option073.setTextColor(getColor(R.color.colorBlack));
            binding.Option073.setBackground(ContextCompat.getDrawable(this,R.drawable.background_border_black));
            point7 = 5;
            answer7 = binding.Option071.getText().toString();

        });

        binding.Option072.setOnClickListener(v -> {
            binding.Option071.setTextColor(getColor(R.color.colorBlack));
            binding.Option071.setBackground(ContextCompat.getDrawable(this,R.drawable.background_border_black));
            binding.Option072.setTextColor(getColor(R.color.colorWhite));
            binding.Option072.setBackground(ContextCompat.getDrawable(this,R.drawable.background_round_corner_black));
            binding.Option073.setTextColor(getColor(R.color.colorBlack));
            binding.Option073.setBackground(ContextCompat.getDrawable(this,R.drawable.background_border_black));
            point7 = 5;
            answer7 = binding.Option072.getText().toString();

        });

        binding.Option073.setOnClickListener(v -> {
            binding.Option071.setTextColor(getColor(R.color.colorBlack));
            binding.Option071.setBackground(ContextCompat.getDrawable(this,R.drawable.background_border_black));
            binding.Option072.setTextColor(getColor(R.color.colorBlack));
            binding.Option072.setBackground(ContextCompat.getDrawable(this,R.drawable.background_border_black));
            binding.Option073.setTextColor(getColor(R.color.colorWhite));
            binding.Option073.setBackground(ContextCompat.getDrawable(this,R.drawable.background_round_corner_black));
            point7 = 1;
            answer7 = binding.Option073.getText().toString();

        });
    }

    /**
     * Two options scoring 4 and 3 in order.
     */
    private void question8(){
        binding.Option081.setOnClickListener(v -> {
            binding.Option081.setTextColor(getColor(R.color.colorWhite));
            binding.Option081.setBackground(ContextCompat.getDrawable(this,R.drawable.background_round_corner_black));
            binding.Option082.setTextColor(getColor(R.color.colorBlack));
            binding.Option082.setBackground(ContextCompat.getDrawable(this,R.drawable.background_border_black));
            point8 = 4;
            answer8 = binding.Option081.getText().toString();
        });

        binding.Option082.setOnClickListener(v -> {
            binding.Option081.setTextColor(getColor(R.color.colorBlack));
            binding.Option081.setBackground(ContextCompat.getDrawable(this,R.drawable.background_border_black));
            binding.Option082.setTextColor(getColor(R.color.colorWhite));
            binding.Option082.setBackground(ContextCompat.getDrawable(this,R.drawable.background_round_corner_black));
            point8 = 3;
            answer8 = binding.Option082.getText().toString();
        });
    }

    /**
     * Three options scoring 5, 0 and 5 in order.
     */
    private void question9(){
        binding.Option091.setOnClickListener(v -> {
            binding.Option091.setTextColor(getColor(R.color.colorWhite));
            binding.Option091.setBackground(ContextCompat.getDrawable(this,R.drawable.background_round_corner_black));
            binding.Option092.setTextColor(getColor(R.color.colorBlack));
            binding.Option092.setBackground(ContextCompat.getDrawable(this,R.drawable.background_border_black));
            binding.Option093.setTextColor(getColor(R.color.colorBlack));
            binding.Option093.setBackground(ContextCompat.getDrawable(this,R.drawable.background_border_black));
            point9 = 5;
            answer9 = binding.Option091.getText().toString();

        });

        binding.Option092.setOnClickListener(v -> {
            binding.Option091.setTextColor(getColor(R.color.colorBlack));
            binding.Option091.setBackground(ContextCompat.getDrawable(this,R.drawable.background_border_black));
            binding.Option092.setTextColor(getColor(R.color.colorWhite));
            binding.Option092.setBackground(ContextCompat.getDrawable(this,R.drawable.background_round_corner_black));
            binding.Option093.setTextColor(getColor(R.color.colorBlack));
            binding.Option093.setBackground(ContextCompat.getDrawable(this,R.drawable.background_border_black));
            point9 = 0;
            answer9 = binding.Option092.getText().toString();

        });

        binding.Option093.setOnClickListener(v -> {
            binding.Option091.setTextColor(getColor(R.color.colorBlack));
            binding.Option091.setBackground(ContextCompat.getDrawable(this,R.drawable.background_border_black));
            binding.Option092.setTextColor(getColor(R.color.colorBlack));
            binding.Option092.setBackground(ContextCompat.getDrawable(this,R.drawable.background_border_black));
            binding.Option093.setTextColor(getColor(R.color.colorWhite));
            binding.Option093.setBackground(ContextCompat.getDrawable(this,R.drawable.background_round_corner_black));
            point9 = 5;
            answer9 = binding.Option093.getText().toString();

        });
    }

    /**
     * Builds a confirmation dialog through the UIHelper singleton from four string resources, with
     * this activity as its context, and shows it right away. The positive callback does nothing,
     * so the dialog is dismissed by UIHelper, if at all, and the questionnaire stays on screen to
     * be filled in. The negative callback skips the questionnaire.
     */
    public void showDialogUpdate() {

        UIHelper.getInstance().getDialogConfirmation(getString(R.string.title_wording_behaviour_test_dialog), getString(R.string.subTitle_wording_behaviour_test_dialog), getString(R.string.yes), getString(R.string.skip), SexTestActivity.this, new UIHelper.DialogConfirmationInterface() {
            @Override
            public void positiveAction() {

            }

            @Override
            public void negativeAction() {
                // A score of 0 can only come from this skip path, since every submitted
                // questionnaire totals at least 5.
                Configuration.getInstance().setTestBehaviour(0);
                // Opens the next screen without finishing this one, just as question5 does, so
                // this screen resumes again if the user comes back.
                startActivity(new Intent(getApplicationContext(),BloodTestActivity.class));
            }
        }).show();
    }


}
