/*
 * Boots the app under Robolectric against a stub API server that is created before and stopped
 * after every test. One test resolves the launcher intent through the package manager, checks that
 * it names MainActivity, and checks that the first step shows the phone field and the next-step
 * button but not the password field. The other test logs in, then opens each activity the package
 * manager reports for the package. It gives each one the extras its starter would pass and builds
 * it through the whole setup. Every screen that throws or leaves the content view empty adds one
 * message to a list, so a single run reports all failing screens at once.
 */
package com.example.newframtool;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.view.ViewGroup;
import android.widget.EditText;

import com.example.newframtool.activity.MainActivity;
import com.example.newframtool.bean.FarmBean;
import com.example.newframtool.bean.HistoryBean;
import com.example.newframtool.bean.PushListBean;
import com.example.newframtool.util.GsonUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The app starts through its manifest, and every activity of the manifest opens with its layout. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /**
     * Assigned in setUp and stopped in tearDown, so each test talks to a server of its own.
     */
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void launcherOpensOnPhoneCheckPanel() {
        // The launch intent comes from the manifest's launcher entry, so this checks the declared
        // entry point and not a class chosen by the test.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        EditText phone = main.findViewById(R.id.phonevalueEd);
        assertTrue(phone.isShown());
        assertTrue(main.findViewById(R.id.nextStepTv).isShown());
        // The password field is in the layout but hidden on the first step, and isShown reports
        // that as false.
        assertFalse(main.findViewById(R.id.passwordEd).isShown());
    }

    @Test
    public void everyActivityOpensWithItsLayout() throws Exception {
        // Logging in first matters because some screens leave when no user is signed in. For
        // example, the monitor demo finishes and goes to login.
        TestSupport.login("13800000001", "123456");
        // GET_ACTIVITIES fills the activities array with every activity the manifest declares for
        // this package.
        ActivityInfo[] infos = RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo(
                RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        List<String> failed = new ArrayList<>();
        for (ActivityInfo info : infos) {
            // asSubclass sits outside the try. A declared name that is not an Activity therefore
            // ends the test with ClassCastException instead of adding to the list.
            Class<? extends Activity> type = Class.forName(info.name).asSubclass(Activity.class);
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
            // The simple name after the last dot chooses the extras. A name without a dot gives
            // index 0, which is the whole name.
            putExtras(info.name.substring(info.name.lastIndexOf('.') + 1), intent);
            try {
                Activity activity = Robolectric.buildActivity(type, intent).setup().get();
                // waitFor gets a condition that is already true, so only whatever waitFor does
                // before its first check runs here.
                TestSupport.waitFor(() -> true);
                ViewGroup content = activity.findViewById(android.R.id.content);
                // setContentView places the layout under android.R.id.content, so having no child
                // there means the screen never set a layout.
                if (content.getChildCount() == 0) {
                    failed.add(info.name + ": no layout");
                }
            } catch (RuntimeException e) {
                // A failure in create, start or resume is recorded with its exception text, and
                // the loop goes on to the remaining activities.
                failed.add(info.name + ": " + e);
            }
        }
        // Comparing the list's text with "[]" makes a failure print every collected message in its
        // assertion output.
        assertEquals("[]", failed.toString());
    }

    /** The extras each screen's own starter puts in. */
    private static void putExtras(String name, Intent intent) {
        // The JSON is turned into bean objects with the app's own Gson, so each extra is built the
        // way the app builds it.
        switch (name) {
            case "AppActivity":
                intent.putExtra("loginResult", GsonUtil.getGson().fromJson(
                        "{\"status\":1,\"UserId\":\"u1\",\"UserName\":\"张三\",\"Phone\":\"13800000001\",\"group_id\":\"g1\"}",
                        com.example.newframtool.bean.LoginResult.DataBean.class));
                break;
            case "SingleCarActivity":
                intent.putExtra("entity", GsonUtil.getGson().fromJson(
                        "{\"VehicleId\":\"v01\",\"Terminalno\":\"T001\",\"CarNum\":\"黑A12345\",\"work_type\":\"2\",\"machine_tools\":\"4\",\"CarOwner\":\"u1\"}",
                        FarmBean.DataBeanX.DataBean.class));
                intent.putExtra("userId", "u1");
                break;
            case "HisWorkCarActivity":
                intent.putExtra("entity", GsonUtil.getGson().fromJson(
                        "{\"DeviceID\":\"T001\",\"BlockStartTime\":\"2026-01-05 08:00:00\",\"BlockEndTime\":\"2026-01-05 10:00:00\",\"ToolName\":\"深松机\"}",
                        HistoryBean.class));
                intent.putExtra("carNumber", "黑A12345");
                break;
            case "PushListDetailActivity":
                intent.putExtra("entity", GsonUtil.getGson().fromJson(
                        "{\"Id\":\"a1\",\"Title\":\"春耕\"}", PushListBean.DataBeanX.ArticleModelBean.class));
                break;
            case "TongjiSearchActivity":
                intent.putExtra("terminalNos", "T001").putExtra("startTime", "2026-01-01").putExtra("endTime", "2026-12-31");
                break;
            case "TestJiguangActivity":
                intent.putExtra("cn.jpush.android.ALERT", "通知");
                break;
            default:
                // Every other activity gets only the user id. Extras that a screen does not read
                // are simply ignored.
                intent.putExtra("userId", "u1");
                break;
        }
    }
}
