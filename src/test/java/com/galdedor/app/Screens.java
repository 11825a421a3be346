/*
 * Clicks views in order and then runs pending main-looper work once; started and startedClass each
 * remove and return the next queued start intent, and startedClass gives null when nothing was
 * started.
 */
package com.galdedor.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

/** Taps as a user does, and reads which screen a tap opened. */
final class Screens {

    static void tap(Activity activity, int... ids) {
        for (int id : ids) {
            activity.findViewById(id).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    static String startedClass(Activity activity) {
        Intent intent = started(activity);
        return intent == null ? null : intent.getComponent().getClassName();
    }
}
