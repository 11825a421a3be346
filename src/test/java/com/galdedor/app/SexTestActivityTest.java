/*
 * Tests the behaviour questionnaire. After the main looper advances 1500 ms, the progress layer
 * hides and a dialog appears; its exit skips the test with score 0 and its next just closes it.
 * Answering every single-choice question plus question five's checkboxes stores the total and
 * opens the blood test, while any gap only toasts. Question three scores by the gender in the
 * Profile extra.
 */
package com.galdedor.app;

import static com.galdedor.app.Screens.startedClass;
import static com.galdedor.app.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.galdedor.app.configurations.Configuration;
import com.galdedor.app.model.Profile;
import com.galdedor.app.test.BloodTestActivity;
import com.galdedor.app.test.SexTestActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SexTestActivityTest {

    /**
     * The first option of each single-choice question; question five is missing because it is the
     * checkbox group.
     */
    private static final int[] FIRST_OPTIONS = {R.id.Option011, R.id.Option021, R.id.Option031, R.id.Option041,
            R.id.Option061, R.id.Option071, R.id.Option081, R.id.Option091};

    /** Opens the screen with a profile of this gender (no extras for null); its dialog is still to come. */
    private SexTestActivity start(String gender) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SexTestActivity.class);
        if (gender != null) {
            intent.putExtra("Profile", new Profile("profile-1", "Budi", gender, "30", "Jl. Merdeka 1", "01 Jan 2026"));
        }
        SexTestActivity activity = Robolectric.buildActivity(SexTestActivity.class, intent).setup().get();
        // Set after setup, so an unchanged -1 shows a rejected submit stored nothing.
        Configuration.getInstance().setTestBehaviour(-1);
        return activity;
    }

    private Dialog dialogAfterProgress(SexTestActivity activity) {
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progressLayout).getVisibility());
        // Advancing the clock 1500 ms runs the delayed step that hides the progress layer and
        // shows the dialog.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(View.GONE, activity.findViewById(R.id.progressLayout).getVisibility());
        return ShadowDialog.getLatestDialog();
    }

    private void check(SexTestActivity activity, int... ids) {
        for (int id : ids) {
            ((CheckBox) activity.findViewById(id)).setChecked(true);
        }
    }

    @Test
    public void skipStoresZeroAndOpensBloodTest() {
        SexTestActivity activity = start("Male");
        dialogAfterProgress(activity).findViewById(R.id.exit).performClick();
        // Skipping stores a behaviour score of 0, replacing the -1 seed.
        assertEquals(0, Configuration.getInstance().getTestBehaviour());
        assertEquals(BloodTestActivity.class.getName(), startedClass(activity));
    }

    /** Leaving before the dialog is due cancels it; coming back brings it again. */
    @Test
    public void leavingBeforeTheDialogCancelsItUntilResume() {
        ActivityController<SexTestActivity> controller = Robolectric.buildActivity(SexTestActivity.class).setup();
        controller.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // No dialog exists at all after the wait, not merely a hidden one.
        assertNull(ShadowDialog.getLatestDialog());
        controller.resume();
        assertTrue(dialogAfterProgress(controller.get()).isShowing());
    }

    @Test
    public void allAnsweredStoresTotalAndOpensBloodTest() {
        SexTestActivity activity = start(RuntimeEnvironment.getApplication().getString(R.string.male));
        Dialog dialog = dialogAfterProgress(activity);
        dialog.findViewById(R.id.next).performClick();
        assertFalse(dialog.isShowing());
        // Next only closes the dialog; no screen starts until the answers are sent.
        assertNull(startedClass(activity));

        // Option012 is tapped first, then replaced by Option011 through FIRST_OPTIONS, so the last
        // tap within a question wins.
        tap(activity, R.id.Option012);
        tap(activity, FIRST_OPTIONS);
        TextView chosen = activity.findViewById(R.id.Option011);
        TextView other = activity.findViewById(R.id.Option012);
        // The chosen option's text turns white and the replaced one's returns to black.
        assertEquals(activity.getColor(R.color.colorWhite), chosen.getCurrentTextColor());
        assertEquals(activity.getColor(R.color.colorBlack), other.getCurrentTextColor());

        check(activity, R.id.chkOption051);
        tap(activity, R.id.sendResult);
        // In question order: 1, 1, then 3 for question three with a male profile, 3, 1 for
        // chkOption051, then 5, 5, 4 and 5, a total of 28.
        assertEquals(1 + 1 + 3 + 3 + 1 + 5 + 5 + 4 + 5, Configuration.getInstance().getTestBehaviour());
        assertEquals(BloodTestActivity.class.getName(), startedClass(activity));
    }

    @Test
    public void anUnansweredQuestionShowsToastAndStoresNothing() {
        SexTestActivity activity = start("Male");
        // Every single choice is answered but no checkbox is set, so question five counts as
        // unanswered.
        tap(activity, FIRST_OPTIONS);
        tap(activity, R.id.sendResult);
        assertEquals(activity.getString(R.string.wording_answer_question), ShadowToast.getTextOfLatestToast());

        activity = start("Male");
        // This time questions seven to nine are left blank while the checkbox is set.
        tap(activity, R.id.Option011, R.id.Option021, R.id.Option031, R.id.Option041, R.id.Option061);
        check(activity, R.id.chkOption051);
        tap(activity, R.id.sendResult);
        // Two toasts, one for each rejected submit, and the -1 seed shows neither stored a score.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals(-1, Configuration.getInstance().getTestBehaviour());
        assertNull(startedClass(activity));
    }

    /** Question 3 scores a female or missing profile as non-male; question 5's last three boxes give 5, 5 and 0. */
    @Test
    public void nonMaleProfileAndOtherCheckboxesScoreByTheRule() {
        for (String gender : new String[] {"Female", null}) {
            SexTestActivity activity = start(gender);
            tap(activity, FIRST_OPTIONS);
            check(activity, R.id.chkOption052, R.id.chkOption053, R.id.chkOption054);
            tap(activity, R.id.sendResult);
            // Total 34: question three drops from 3 to 0 and question five rises from 1 to 5 + 5 +
            // 0 = 10; the gender labels a failing case.
            assertEquals(gender, 1 + 1 + 0 + 3 + 10 + 5 + 5 + 4 + 5, Configuration.getInstance().getTestBehaviour());
        }
    }
}
