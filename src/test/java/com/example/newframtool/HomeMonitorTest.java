/*
 * Robolectric tests of the home screen and its vehicle list. They run against a local ApiServer
 * that is started fresh for every test and stopped after it. Each test first calls home(), which
 * logs in through TestSupport, waits for list rows and clears away the intents the login screen
 * started, so later getNextStartedActivity calls see only what the test caused. The helpers read
 * rows by binding them through the adapter and move time forward on the paused main looper with
 * idle. They change server state behind the app's back with post, which carries the token stored
 * under "code". Tests that stop the server aim the HTTP proxy properties at its closed port, so
 * the app's own requests fail.
 */
package com.example.newframtool;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.newframtool.activity.AppActivity;
import com.example.newframtool.activity.DialogActivity;
import com.example.newframtool.activity.MainActivity;
import com.example.newframtool.activity.MyApplication;
import com.example.newframtool.adapter.FarmAdapter2;
import com.example.newframtool.bean.FarmBean;
import com.example.newframtool.fragment.JianKongFragment;
import com.example.newframtool.fragment.MyFragment;
import com.example.newframtool.fragment.TongjiFragment;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Collections;
import java.util.Scanner;

import stubserver.ApiServer;

import static com.example.newframtool.TestSupport.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Issue 5: the home screen and its monitor tab, logged in as u1 (13 vehicles in group g1). */
@RunWith(RobolectricTestRunner.class)
public class HomeMonitorTest {
    /**
     * setUp and startServerAgain replace this field, and tearDown stops whichever server is
     * current at the end.
     */
    private ApiServer server;
    /**
     * Set by home(), which every test calls before it touches the app.
     */
    private AppActivity app;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    // ---- one test a job ----

    @Test
    public void homeOpensOnMonitorTabSwitchesTabsAndBackTwiceLeaves() {
        home();
        assertTrue(tab(JianKongFragment.class).isVisible());
        click(R.id.tongji_module);
        // Each tab switch checks that the chosen fragment is visible and the previous one hidden.
        // tab() finds all three in the fragment manager, so the fragments stay added rather than
        // being replaced.
        assertTrue(tab(TongjiFragment.class).isVisible() && tab(JianKongFragment.class).isHidden());
        click(R.id.my_module);
        assertTrue(tab(MyFragment.class).isVisible() && tab(TongjiFragment.class).isHidden());
        click(R.id.jiankong_module);
        assertTrue(tab(JianKongFragment.class).isVisible() && tab(MyFragment.class).isHidden());

        // The first back press only shows the exit toast.
        app.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        // After 2.1 s the next press counts as a first press again, so it re-arms the exit without
        // finishing. The third press, made at once, finishes the activity.
        idle(2100);
        app.onBackPressed();
        assertFalse(app.isFinishing());
        app.onBackPressed();
        assertTrue(app.isFinishing());
    }

    @Test
    public void listShowsFirstPageWithStateToolAndOwner() {
        home();
        // Only the first page of the group's 13 vehicles is loaded: 10 rows.
        assertEquals(10, rows());
        View r0 = row(0);   // 黑A12345: driving, deep loosening, u1's own
        assertEquals("黑A12345 主", text(r0, R.id.carnumber) + " " + text(r0, R.id.bindcartv));
        assertTrue((text(r0, R.id.dateTv) + " " + text(r0, R.id.timeTv)).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertTrue(Double.parseDouble(text(r0, R.id.totalarea)) >= Double.parseDouble(text(r0, R.id.todayarea)));
        assertEquals("黑龙江省哈尔滨市道里区新农镇", text(r0, R.id.addressTv));
        // Each state maps to an icon, a colour band and one visible work panel. For example,
        // driving uses state_driving, xingshicolor and sslayout.
        assertRow(r0, R.drawable.state_driving, R.color.xingshicolor, R.id.sslayout);
        assertRow(row(1), R.drawable.state_idle, R.color.normalloginbg, R.id.pylayout);
        assertRow(row(2), R.drawable.state_stopped, R.color.tingzhicolor, R.id.sflayout);
        assertRow(row(3), R.drawable.state_offline, R.color.lixiancolor, R.id.sslayout);
        assertEquals("副", text(row(8), R.id.bindcartv));   // 黑C20003 is u5's, u1 co-owns it
    }

    @Test
    public void pullRefreshAndLoadMoreUntilCount() throws Exception {
        home();
        scrollToEnd();
        // Load more appends the remaining 3 vehicles: 10 + 3 = 13.
        waitFor(() -> rows() == 13);
        assertEquals("黑E40001", text(row(12), R.id.carnumber));
        // With all 13 loaded, a second scroll to the end must add nothing.
        idle(300);
        scrollToEnd();
        assertEquals(13, rows());
        // A pull reloads from page one, so the list shrinks back to 10 rows.
        pull();
        waitFor(() -> rows() == 10);
    }

    @Test
    public void refreshButtonSpinsAndComesBackAfterFiveSeconds() {
        home();
        View refresh = app.findViewById(R.id.refreshimg);
        refresh.performClick();
        // The click starts an animation and disables the button until the cycle ends.
        assertTrue(refresh.getAnimation() != null && !refresh.isEnabled());
        // The idle inside the poll moves the looper 50 ms per check so the animation can run to
        // its end.
        waitFor(() -> { idle(50); return refresh.getAnimation() == null; });
        assertEquals(View.INVISIBLE, refresh.getVisibility());
        // The button is still disabled 4 s after the spin and is enabled and shown again by 5.1 s.
        idle(4000);
        assertFalse(refresh.isEnabled());
        idle(1100);
        assertTrue(refresh.isEnabled() && refresh.isShown());
    }

    @Test
    public void onlineRateCountsVehiclesNotOffline() {
        home();
        // Label plus value: 10 of the 13 vehicles are not offline.
        assertEquals("在线率: 10/13", text(app.getWindow().getDecorView(), R.id.onlinelabel) + text(app.getWindow().getDecorView(), R.id.onlinetv));
    }

    @Test
    public void searchByPlateListsMatchesClearRestoresNoMatchIsEmpty() {
        home();
        // search() waits 300 ms, so the lower-case input is already upper-cased and matches three
        // plates.
        search("b1000");
        assertEquals("B1000", searchBox().getText().toString());
        assertEquals("黑B10001 黑B10002 黑B10003 ", plates());
        // Clearing the box brings back the 10 rows of the normal list.
        searchBox().setText("");
        assertEquals(10, rows());
        // A search with no match leaves an empty list and shows the no-more-data message.
        search("ZZZ");
        assertEquals(0, rows());
        assertEquals("无更多数据", dialogText());
    }

    @Test
    public void tapOnVehicleOpensSingleCar() {
        home();
        assertEquals("黑A23456 u1", tapRow(1));
    }

    @Test
    public void addCarIconOpensAddCar() {
        home();
        click(R.id.addcar_img);
        Intent next = shadowOf(app).getNextStartedActivity();
        // Removing ".activity." from the short class name leaves the bare activity name, which is
        // joined with the userId extra.
        assertEquals("AddCarActivity u1", next.getComponent().getShortClassName().replace(".activity.", "") + " " + next.getStringExtra("userId"));
    }

    @Test
    public void droppedTokenOpensReloginDialogWhoseButtonGoesToLogin() {
        home();
        // The shadowed ActivityManager now reports AppActivity as the top task to any code that
        // asks for running tasks.
        ActivityManager.RunningTaskInfo front = new ActivityManager.RunningTaskInfo();
        front.topActivity = new ComponentName(app, AppActivity.class);   // the app is in front
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(front));
        // Logging out with the current token drops it on the server, so the app's next request is
        // refused.
        post("LoginOut", "");
        searchBox().setText("b1000");
        idle(300);
        searchBox().onEditorAction(EditorInfo.IME_ACTION_DONE);   // one request, answered 410
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(DialogActivity.class.getName(), next.getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedActivity());   // one dialog, not one per fragment
        // The dialog is built from the captured intent; its OK button must start MainActivity and
        // finish itself.
        DialogActivity dialog = Robolectric.buildActivity(DialogActivity.class, next).setup().get();
        dialog.findViewById(R.id.btn_ok).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(dialog).getNextStartedActivity().getComponent().getClassName());
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void monitorTabWithoutLoginBeanLogsOutToLogin() {
        home();
        // A second AppActivity built without the loginResult extra sends the user to MainActivity
        // and finishes both home activities.
        AppActivity bare = Robolectric.buildActivity(AppActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(), shadowOf(bare).getNextStartedActivity().getComponent().getClassName());
        assertTrue(bare.isFinishing() && app.isFinishing());
        waitFor(() -> post("GetWorkRate", "groupid=g1").contains("\"StatusCode\":410"));   // LoginOut dropped the token
    }

    @Test
    public void carAndWorkBroadcastsReloadTheList() {
        home();
        // Each step holds a vehicle id, its plate, the broadcast action and the expected online
        // text. For example, v01 was online (10/13 to 9/12) and v03 was stopped (9/12 to 8/11).
        // v04 was offline, so only the total drops (8/11 to 8/10).
        String[][] steps = {{"v01", "黑A12345", "updatecar", "9/12"}, {"v03", "黑A34567", "updatecarinfo", "8/11"}, {"v04", "黑B10001", "updatework", "8/10"}};
        for (String[] step : steps) {   // each vehicle leaves the group when its only owner unbinds it
            assertTrue(plates().contains(step[1]));
            post("UnBindVehicle", "id=" + step[0]);
            LocalBroadcastManager.getInstance(app).sendBroadcast(new Intent(step[2]));
            // The wait covers both the plate leaving the list and the online count, and the idle
            // lets the reload settle before the next broadcast.
            waitFor(() -> !plates().contains(step[1]) && step[3].equals(text(app.getWindow().getDecorView(), R.id.onlinetv)));
            idle(300);
        }
    }

    // ---- the branches the list rests on ----

    @Test
    public void failedLoadMoreAsksForTheSamePageAgain() {
        home();
        server.stop();   // unreachable: the proxy still points at its closed port
        // These properties route the app's HTTP requests to the closed port. post() opens its
        // connections with Proxy.NO_PROXY, so it ignores them.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        scrollToEnd();
        waitFor(() -> "连接服务器异常，请重试".equals(dialogText()));
        idle(300);
        // The failed load adds nothing, so the list keeps its first 10 rows.
        assertEquals(10, rows());
        // The new server needs a token it issued, which startServerAgain stores.
        startServerAgain();
        scrollToEnd();
        waitFor(() -> rows() == 13);
        assertEquals("黑D30002", text(row(10), R.id.carnumber));   // page 2, not 3
    }

    @Test
    public void searchModeHasItsOwnPagesClicksAndEmptyRefresh() throws Exception {
        home();
        search("黑");   // all 13: the search results page on their own
        scrollToEnd();
        waitFor(() -> rows() == 13);
        // Scrolling gives row 12 an attached view holder; tapRow can only click rows that have
        // one.
        list().scrollToPosition(12);
        idle(300);
        assertEquals("黑E40001 u1", tapRow(12));

        search("B10001");
        assertEquals(1, rows());
        // Unbinding v04 on the server makes the pull below run the same search again with no
        // match.
        post("UnBindVehicle", "id=v04");
        pull();   // refreshes the search, which now finds nothing
        waitFor(() -> rows() == 0);
        assertEquals("无更多数据", dialogText());

        searchBox().setText("");   // back to the list as it was
        assertEquals(10, rows());
        list().scrollToPosition(0);
        idle(300);
        assertEquals("黑A12345 u1", tapRow(0));
    }

    @Test
    public void aRowWithoutWorkTypeHidesThePanelsItsRecycledViewShowed() {
        home();
        // One holder is bound twice. First it gets a row with a panel, then a bean with no fields
        // set. Passing 0 as the panel makes assertRow expect all three panels to be GONE.
        FarmAdapter2 adapter = (FarmAdapter2) list().getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list(), 0);
        adapter.bindViewHolder(holder, 0);   // 黑A12345: the deep loosening panel
        adapter.setItems(Collections.singletonList(new FarmBean.DataBeanX.DataBean()));
        adapter.bindViewHolder(holder, 0);
        assertRow(holder.itemView, R.drawable.state_idle, R.color.normalloginbg, 0);
    }

    @Test
    public void failedSearchClosesItsLoadingDialog() {
        home();
        // The same unreachable-server setup as above, this time for the search request.
        server.stop();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        searchBox().setText("B1000");
        idle(300);
        searchBox().onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitFor(() -> "连接服务器异常，请重试".equals(dialogText()));
        idle(1600);   // the message closes itself
        // Both the loading dialog and the message dialog must be closed.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertFalse(d.isShowing());
        }
    }

    // ---- helpers ----

    private void home() {
        // Logs in by phone and password; TestSupport returns the started home activity.
        app = TestSupport.login("13800000001", "123456").get();
        waitFor(() -> rows() > 0);
        idle(300);
        // getNextStartedActivity removes each intent it returns, so this loop empties the queue.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // drop what the login screen started
        }
    }

    private void click(int id) {
        app.findViewById(id).performClick();
        // idle(0) runs the tasks the click posted without moving the clock.
        idle(0);
    }

    private Fragment tab(Class<?> type) {
        for (Fragment f : app.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        // Thrown when no fragment of that type has been added yet.
        throw new AssertionError("no tab " + type.getSimpleName());
    }

    private RecyclerView list() {
        // The library widget wraps the RecyclerView; tests work on the inner view and its adapter.
        return ((PullLoadMoreRecyclerView) app.findViewById(R.id.pullLoadMoreRecyclerView)).getRecyclerView();
    }

    private int rows() {
        return list().getAdapter().getItemCount();
    }

    /** Row pos as the adapter binds it (rows below the screen too). */
    private View row(int pos) {
        RecyclerView.Adapter adapter = list().getAdapter();
        // A fresh holder of view type 0 is created on each call, so reading a row never disturbs
        // the views on screen.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list(), 0);
        adapter.bindViewHolder(holder, pos);
        return holder.itemView;
    }

    private String plates() {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < rows(); i++) {
            // Each plate is followed by a space, which gives the trailing space in the expected
            // strings.
            out.append(text(row(i), R.id.carnumber)).append(' ');
        }
        return out.toString();
    }

    /** Taps a row on screen; returns the plate and user SingleCarActivity is started with. */
    private String tapRow(int pos) {
        // findViewHolderForAdapterPosition returns null for rows without an attached view, so
        // callers scroll the row into view first.
        list().findViewHolderForAdapterPosition(pos).itemView.performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals("com.example.newframtool.activity.SingleCarActivity", next.getComponent().getClassName());
        return ((FarmBean.DataBeanX.DataBean) next.getSerializableExtra("entity")).getCarNum() + " " + next.getStringExtra("userId");
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private void assertRow(View row, int icon, int colour, int panel) {
        // The icon is matched by the resource id the drawable was created from. The colour is
        // matched through the ColorDrawable background of the colour band.
        assertEquals(icon, shadowOf(((ImageView) row.findViewById(R.id.carImg)).getDrawable()).getCreatedFromResId());
        assertEquals(app.getResources().getColor(colour), ((ColorDrawable) row.findViewById(R.id.colorlayout).getBackground()).getColor());
        // Exactly the named panel must be VISIBLE and the other two GONE.
        for (int p : new int[]{R.id.sslayout, R.id.pylayout, R.id.sflayout}) {
            assertEquals(p == panel ? View.VISIBLE : View.GONE, row.findViewById(p).getVisibility());
        }
    }

    private EditText searchBox() {
        return app.findViewById(R.id.searchedittext);
    }

    /** Types the plate part (lower case turns upper after 300 ms), presses search, waits for the answer. */
    private void search(String plate) {
        searchBox().setText(plate);
        idle(300);
        searchBox().onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitFor(() -> !"".equals(dialogText()));   // the loading dialog (no text) is gone
        idle(300);
    }

    /** Scrolls the list to its top and then to its last row. */
    private void scrollToEnd() {
        list().scrollToPosition(0);
        idle(100);
        list().scrollToPosition(rows() - 1);
        idle(100);
    }

    /** A swipe down: the SwipeRefreshLayout calls its listener. */
    private void pull() throws Exception {
        // Reads SwipeRefreshLayout's private listener from the list's parent and calls it
        // directly, as a finished swipe would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(list().getParent())).onRefresh();
    }

    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null when no dialog exists or the latest is closed. Otherwise it returns its
        // message text, which is empty for the loading dialog.
        return dialog == null || !dialog.isShowing() ? null : text(dialog.getWindow().getDecorView(), R.id.tv_dialog_msg);
    }

    private static void idle(long ms) {
        // Moves the paused main looper's clock by ms and runs every task that falls due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** A new server (fresh seed); the app's setting "code" takes a token it issued. */
    private void startServerAgain() {
        try {
            server = TestSupport.startServer();
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
        // The regex keeps only the Token value from the JSON answer. Storing it under "code" makes
        // both the app and post() send a token the new server knows.
        MyApplication.getInstance().putSetting("code", post("AppLogin", "userName=zhang01&password=123456").replaceAll(".*\"Token\":\"([^\"]+)\".*", "$1"));
    }

    /** A call made elsewhere (another screen) with this login's token; returns the answer. */
    private String post(String api, String form) {
        try {
            // Proxy.NO_PROXY keeps these calls working while tests aim the system proxy at a
            // closed port.
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.getPort() + "/api/ApiForMobile/" + api).openConnection(Proxy.NO_PROXY);
            c.setDoOutput(true);
            // The token is sent URL-encoded in the Authorization header.
            c.setRequestProperty("Authorization", URLEncoder.encode(MyApplication.getInstance().getSetting("code"), "utf-8"));
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
            try (Scanner in = new Scanner(c.getInputStream(), "UTF-8")) {
                // The \A delimiter makes next() return the whole body as one token.
                return in.useDelimiter("\\A").next();
            }
        } catch (java.io.IOException e) {
            // An I/O failure, such as an unreachable server, is rethrown unchecked and fails the
            // test.
            throw new RuntimeException(e);
        }
    }
}
