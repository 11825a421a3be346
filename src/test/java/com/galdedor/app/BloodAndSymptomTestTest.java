/*
 * Checks the two six-question single-choice screens. Each stores its summed answer points in
 * Configuration only when every question is answered, then opens the next screen: the symptom test
 * after blood, and the result after symptom.
 */
package com.galdedor.app;

import static com.galdedor.app.Screens.started;
import static com.galdedor.app.Screens.startedClass;
import static com.galdedor.app.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.galdedor.app.configurations.Configuration;
import com.galdedor.app.test.BloodTestActivity;
import com.galdedor.app.test.ResultActivity;
import com.galdedor.app.test.SymptomTestActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BloodAndSymptomTestTest {

    @Test
    public void bloodTestStoresSumAndOpensSymptomTest() {
        BloodTestActivity activity = Robolectric.buildActivity(BloodTestActivity.class).setup().get();
        // Seeded with -1 so an unchanged value shows the incomplete submit wrote nothing.
        Configuration.getInstance().setTestBlood(-1);
        // Question six is left unanswered, so the toast asks for answers and no screen starts.
        tap(activity, R.id.Option011, R.id.Option021, R.id.Option031, R.id.Option042, R.id.Option051, R.id.sendResult);
        assertEquals(activity.getString(R.string.wording_answer_question), ShadowToast.getTextOfLatestToast());
        assertEquals(-1, Configuration.getInstance().getTestBlood());
        assertNull(started(activity));

        tap(activity, R.id.Option061, R.id.sendResult);
        // Option061 completes the set; in tapping order Option011, 021 and 031 give 1 each,
        // Option042 gives 0, and Option051 and Option061 give 5 each, 13 in all.
        assertEquals(1 + 1 + 1 + 0 + 5 + 5, Configuration.getInstance().getTestBlood());
        assertEquals(SymptomTestActivity.class.getName(), startedClass(activity));
    }

    @Test
    public void symptomTestStoresSumAndOpensResultAsNewTask() {
        SymptomTestActivity activity = Robolectric.buildActivity(SymptomTestActivity.class).setup().get();
        Configuration.getInstance().setTestSymptom(-1);
        tap(activity, R.id.Option011, R.id.Option021, R.id.Option031, R.id.Option042, R.id.Option052, R.id.sendResult);
        assertEquals(activity.getString(R.string.wording_answer_question), ShadowToast.getTextOfLatestToast());
        assertEquals(-1, Configuration.getInstance().getTestSymptom());
        assertNull(started(activity));

        tap(activity, R.id.Option061, R.id.sendResult);
        // In tapping order 4, 3, 5, 0, 0 and 5, a total of 17.
        assertEquals(4 + 3 + 5 + 0 + 0 + 5, Configuration.getInstance().getTestSymptom());
        Intent intent = started(activity);
        assertEquals(ResultActivity.class.getName(), intent.getComponent().getClassName());
        // The result opens as a new task with the old one cleared, and the flags must match
        // exactly, with nothing else set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, intent.getFlags());
    }
}
