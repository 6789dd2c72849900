/*
 * Starts the app as a launcher tap would under Robolectric, with the API server running, then
 * prints the launched activity's class, its application class and the text on screen. The launcher
 * activity is found by asking the package manager for MAIN/LAUNCHER activities of the app's own
 * package and taking the first match.
 */
package com.example.newframtool;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import stubserver.ApiServer;

/**
 * The start command of README: launches the launcher activity of the manifest under Robolectric,
 * with the stand-in server running, and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        ApiServer server = TestSupport.startServer();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        // The first launcher match is loaded by name so Robolectric can build it with the same
        // intent.
        Class<? extends Activity> launcher = Class.forName(launchers.get(0).activityInfo.name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, main).setup().get();
        TestSupport.waitFor(() -> true);
        System.out.println("=== " + launcher.getName() + " (application " + activity.getApplication().getClass().getName() + ") ===");
        System.out.println(TestSupport.screenText(activity.getWindow().getDecorView()));
        server.stop();
    }
}
