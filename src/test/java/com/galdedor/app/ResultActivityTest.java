/*
 * Tests the result screen. From the profile and three scores left in Configuration, it pushes one
 * profile under Biodata with status and point filled in, shows a positive or negative status,
 * reports a failed write, and opens its link and article screens.
 */
package com.galdedor.app;

import static com.galdedor.app.Screens.started;
import static com.galdedor.app.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.galdedor.app.articles.CauseActivity;
import com.galdedor.app.articles.InformationActivity;
import com.galdedor.app.articles.PreventionActivity;
import com.galdedor.app.articles.SpreadActivity;
import com.galdedor.app.articles.TreatmentActivity;
import com.galdedor.app.configurations.Configuration;
import com.galdedor.app.model.Profile;
import com.galdedor.app.test.ResultActivity;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ResultActivityTest {

    /** Stores a profile and the three scores, as the earlier screens do, then opens the result. */
    private ActivityController<ResultActivity> result(int behaviour, int blood, int symptom) {
        Configuration configuration = Configuration.getInstance();
        configuration.setProfileItem(new Profile("profile-1", "Budi", "Male", "30", "Jl. Merdeka 1", "01 Jan 2026"));
        configuration.setTestBehaviour(behaviour);
        configuration.setTestBlood(blood);
        configuration.setTestSymptom(symptom);
        // Returns the controller unstarted, so each test chooses create alone or full setup.
        return Robolectric.buildActivity(ResultActivity.class);
    }

    private String status(ResultActivity activity) {
        return ((TextView) activity.findViewById(R.id.statusResult)).getText().toString();
    }

    @Test
    public void uploadsProfileWithStatusAndShowsIt() {
        DatabaseReference biodata = FirebaseDatabase.getInstance().getReference().child("Biodata");
        // A copied snapshot of the Biodata children written so far; comparing against it isolates
        // this screen's push from any earlier writes.
        Map<String, Object> before = new HashMap<>(biodata.getChildValues());
        // With create alone, the progress layer is still visible because queued main-looper work
        // has not run.
        ActivityController<ResultActivity> controller = result(20, 10, 0).create();
        ResultActivity activity = controller.get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progressLayout).getVisibility());
        // Running queued main-looper work lets the upload finish and hide the progress layer.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.findViewById(R.id.progressLayout).getVisibility());

        assertEquals(activity.getString(R.string.title_positive_tes), status(activity));
        assertEquals(activity.getString(R.string.result_tes), activity.getSupportActionBar().getTitle());
        Map<String, Object> pushed = new HashMap<>(biodata.getChildValues());
        // removeAll leaves only the keys that are new since the snapshot.
        pushed.keySet().removeAll(before.keySet());
        assertEquals(1, pushed.size());
        Profile profile = (Profile) pushed.values().iterator().next();
        assertEquals("Budi", profile.getName());
        // Scores 20, 10 and 0 give a positive status, stored as the text "true", and point 30, the
        // sum of the three.
        assertEquals("true", profile.getStatus());
        assertEquals(30, profile.getPoint());

        // Recreated, as on rotation: the status shows again and nothing is pushed twice.
        controller.start().resume().recreate();
        assertEquals(activity.getString(R.string.title_positive_tes), status(controller.get()));
        assertEquals(before.size() + 1, biodata.getChildValues().size());
        // A new screen, unlike a recreated one, pushes again, so the count reaches two past the
        // snapshot.
        result(0, 0, 0).setup();
        assertEquals(before.size() + 2, biodata.getChildValues().size());
    }

    @Test
    public void aFailedUploadHidesProgressAndSaysSo() {
        // While the error is set every write fails; finally clears it so the shared database
        // instance does not break later tests.
        FirebaseDatabase.getInstance().setWriteError(new Exception("Permission denied"));
        try {
            ResultActivity activity = result(0, 0, 0).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.GONE, activity.findViewById(R.id.progressLayout).getVisibility());
            // The toast, not just the hidden progress layer, tells the user the save failed.
            assertEquals(activity.getString(R.string.wording_save_failed), ShadowToast.getTextOfLatestToast());
        } finally {
            FirebaseDatabase.getInstance().setWriteError(null);
        }
    }

    /** The guard, the total threshold and each per-test threshold. */
    @Test
    public void statusFollowsTheRule() {
        // Each row is behaviour, blood, symptom, then 1 for positive: 25/0/0 and 20/5/0 stay
        // negative, while 20/5/10, 30/0/0 and 0/0/15 are positive.
        int[][] cases = {{25, 0, 0, 0}, {20, 5, 0, 0}, {20, 5, 10, 1}, {30, 0, 0, 1}, {0, 0, 15, 1}};
        for (int[] c : cases) {
            ResultActivity activity = result(c[0], c[1], c[2]).setup().get();
            // The message names the failing row as behaviour/blood/symptom.
            assertEquals(c[0] + "/" + c[1] + "/" + c[2],
                    activity.getString(c[3] == 1 ? R.string.title_positive_tes : R.string.title_negative_test), status(activity));
        }
    }

    @Test
    public void linksOpenTheirPages() {
        ResultActivity activity = result(0, 0, 0).setup().get();
        // Views and hosts pair by index; only the host of each ACTION_VIEW link is checked, not
        // its path.
        int[] views = {R.id.imageView2, R.id.tvFB, R.id.tvYT, R.id.tvWA, R.id.tvIG, R.id.tvWB};
        String[] hosts = {"www.google.com", "web.facebook.com", "www.youtube.com", "api.whatsapp.com",
                "instagram.com", "www.organization.example"};
        for (int i = 0; i < views.length; i++) {
            tap(activity, views[i]);
            // started removes the next intent, so each step of the loop reads only the intent its
            // own tap produced.
            Intent intent = started(activity);
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(hosts[i], intent.getData().getHost());
        }
    }

    @Test
    public void articlesOpenShowTheirTextAndGoBack() {
        ResultActivity activity = result(0, 0, 0).setup().get();
        int[] buttons = {R.id.information, R.id.spread, R.id.cause, R.id.prevention, R.id.treatment};
        Class<?>[] screens = {InformationActivity.class, SpreadActivity.class, CauseActivity.class,
                PreventionActivity.class, TreatmentActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            tap(activity, buttons[i]);
            Intent intent = started(activity);
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            @SuppressWarnings("unchecked")
            Activity article = Robolectric.buildActivity((Class<Activity>) screens[i], intent).setup().get();
            // Each article's title must equal the text on the button that opened it.
            assertEquals(((TextView) activity.findViewById(buttons[i])).getText().toString(),
                    ((TextView) article.findViewById(R.id.title)).getText().toString());
            assertTrue(((TextView) article.findViewById(R.id.content)).getText().length() > 0);
            tap(article, R.id.back);
            assertTrue(article.isFinishing());
        }
    }
}
