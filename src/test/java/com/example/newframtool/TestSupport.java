package com.example.newframtool;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import cn.finalteam.okhttpfinal.HttpTaskHandler;

import com.example.newframtool.activity.AppActivity;
import com.example.newframtool.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubserver.ApiServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared by the tests and StartApp: the stand-in server on a free port as the JVM's HTTP proxy,
 * waiting on the main looper, and the texts a screen shows.
 */
public class TestSupport {

    public static ApiServer startServer() throws java.io.IOException {
        openTasks().clear();   // calls of an earlier test, whose answers went to its own looper
        ApiServer server = ApiServer.start(0);
        server.useAsProxy();
        return server;
    }

    /** Logs in from the launcher with phone and password, as a user would; returns the home screen. */
    public static ActivityController<AppActivity> login(String phone, String password) {
        ActivityController<MainActivity> login = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = login.get();
        ((EditText) main.findViewById(R.id.phonevalueEd)).setText(phone);
        main.findViewById(R.id.nextStepTv).performClick();
        waitFor(() -> main.findViewById(R.id.passwordEd).isShown());
        ((EditText) main.findViewById(R.id.passwordEd)).setText(password);
        main.findViewById(R.id.userlogintv).performClick();
        waitFor(main::isFinishing);
        login.pause().stop().destroy();   // as Android ends a finished activity
        ActivityController<AppActivity> home = Robolectric.buildActivity(AppActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        waitFor(() -> true);
        waitForAnswers();
        return home;
    }

    /**
     * Waits until every request the app sent is answered (okhttpfinal's task list is empty): the
     * static loading dialog is closed by whichever answer comes.
     */
    public static void waitForAnswers() {
        waitFor(() -> {
            synchronized (HttpTaskHandler.getInstance()) {
                return openTasks().isEmpty();
            }
        });
    }

    private static Map<?, ?> openTasks() {
        try {
            Field tasks = HttpTaskHandler.class.getDeclaredField("tasks");
            tasks.setAccessible(true);
            return (Map<?, ?>) tasks.get(HttpTaskHandler.getInstance());
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** Runs the main looper until the condition holds (answers arrive from OkHttp's threads). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not met in 30 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The texts and hints of the visible views under root, one per line. */
    public static String screenText(View root) {
        StringBuilder out = new StringBuilder();
        collect(root, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            if (tv.getText().length() > 0) {
                out.append(tv.getText()).append('\n');
            } else if (tv instanceof EditText && tv.getHint() != null) {
                out.append('[').append(tv.getHint()).append("]\n");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
