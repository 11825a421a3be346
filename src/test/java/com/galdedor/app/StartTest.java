/*
 * Resolves the launcher activity through the package manager instead of naming it, builds it with
 * the launch intent, and checks that it is AccountActivity under MainApplication with
 * Configuration already usable. The drawn window is then written out as a PNG, with NATIVE
 * graphics mode rendering real pixels.
 */
package com.galdedor.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.galdedor.app.configurations.Configuration;
import com.galdedor.app.helper.MainApplication;
import com.galdedor.app.test.AccountActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as a launcher would, and saves the first screen to target/screenshots/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    @SuppressWarnings("unchecked")
    public void launcherOpensAccountActivityWithConfigurationReady() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("com.galdedor.app");
        // Resolved from the MAIN/LAUNCHER filter, so a change to which activity launches fails
        // this test.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        assertEquals(AccountActivity.class, activity.getClass());
        assertTrue(activity.getApplication() instanceof MainApplication);
        // Writing and reading back a score would throw if initSharedPreferences had not run,
        // because Configuration's preferences field would still be null.
        Configuration.getInstance().setTestBlood(7);
        assertEquals(7, Configuration.getInstance().getTestBlood());

        View root = activity.getWindow().getDecorView();
        // Layout during setup gives the decor view its size; a zero width or height would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screenshots/start.png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // More than 1000 bytes points to a drawn image rather than an empty frame.
        assertTrue(png.length() > 1000);
    }
}
