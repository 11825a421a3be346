/*
 * Drives the account form in Robolectric. Filling it and tapping followTest stores a Profile
 * through Configuration and raises a dialog, whose exit just closes it and whose next starts the
 * sex test with that profile as the Profile extra. An empty name only shows a toast, and stored
 * values survive a fresh MainApplication onCreate.
 */
package com.galdedor.app;

import static com.galdedor.app.Screens.started;
import static com.galdedor.app.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.galdedor.app.configurations.Configuration;
import com.galdedor.app.helper.MainApplication;
import com.galdedor.app.model.Profile;
import com.galdedor.app.test.AccountActivity;
import com.galdedor.app.test.SexTestActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountActivityTest {

    private AccountActivity activity;

    @Before
    public void setUp() {
        // setup() runs create, start and resume, so views and click listeners exist before any
        // tap.
        activity = Robolectric.buildActivity(AccountActivity.class).setup().get();
    }

    /**
     * Only the name varies; age and address are fixed, the first radio option is the male choice,
     * and followTest is tapped last.
     */
    private void fillAndFollow(String name) {
        ((EditText) activity.findViewById(R.id.etName)).setText(name);
        ((EditText) activity.findViewById(R.id.etAge)).setText("30");
        ((EditText) activity.findViewById(R.id.etAddress)).setText("Jl. Merdeka 1");
        ((RadioGroup) activity.findViewById(R.id.opsi)).getChildAt(0).performClick();
        tap(activity, R.id.followTest);
    }

    @Test
    public void followTestStoresProfileAndNextOpensSexTest() {
        fillAndFollow("Budi");
        Profile stored = Configuration.getInstance().getProfileItem();
        assertEquals("Budi", stored.getName());
        assertEquals(activity.getString(R.string.male), stored.getGender());
        // The key is "profile-", then thirteen digits, then eight letters or digits; the key
        // itself becomes the failure message.
        assertTrue(stored.getKey(), stored.getKey().matches("profile-\\d{13}[a-zA-Z0-9]{8}"));
        // The date is two digits, a word without spaces, then four digits.
        assertTrue(stored.getDate(), stored.getDate().matches("\\d{2} \\S+ \\d{4}"));

        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.exit).performClick();
        assertFalse(dialog.isShowing());
        assertNull(started(activity));

        fillAndFollow("Budi");
        ShadowDialog.getLatestDialog().findViewById(R.id.next).performClick();
        Intent intent = started(activity);
        assertEquals(SexTestActivity.class.getName(), intent.getComponent().getClassName());
        Profile sent = intent.getParcelableExtra("Profile");
        // The extra carries the same key as the stored profile, so the next screen gets what was
        // saved.
        assertEquals(Configuration.getInstance().getProfileItem().getKey(), sent.getKey());
        assertEquals("Male", sent.getGender());
    }

    @Test
    public void missingNameShowsToastAndStoresNothing() {
        fillAndFollow("");
        assertEquals(activity.getString(R.string.wording_send_account_failed), ShadowToast.getTextOfLatestToast());
        // Nothing was stored, so getProfileItem finds no JSON and returns null.
        assertNull(Configuration.getInstance().getProfileItem());

        tap(activity, R.id.back);
        assertTrue(activity.isFinishing());
    }

    /** The stored profile and scores live in SharedPreferences, read again on a later start. */
    @Test
    public void storedDataOutlivesTheScreenAndALaterStart() {
        fillAndFollow("Budi");
        Configuration.getInstance().setTestSymptom(9);
        activity.finish();

        ((MainApplication) RuntimeEnvironment.getApplication()).onCreate();
        assertEquals("Budi", Configuration.getInstance().getProfileItem().getName());
        assertEquals(9, Configuration.getInstance().getTestSymptom());
        // Exactly two keys, the profile and the symptom score; behaviour and blood were never
        // written in this test, so the file holds nothing else.
        assertEquals(2, RuntimeEnvironment.getApplication()
                .getSharedPreferences("configuration", Context.MODE_PRIVATE).getAll().size());
    }
}
