/*
 * Robolectric tests for the push list, its detail screen, the older push list and the notification
 * screen, each run against a local ApiServer. openList logs in, opens the mine tab and taps its
 * entry, then builds Push_listActivity from the captured intent. row scrolls a position into view
 * and idles the main looper so that its view holder exists; count, text, scrollToEnd and
 * openDetail build on it, and pullRefresh calls the refresh listener directly. settle and quiet
 * advance time, so delayed spinner stops run and answers that must not arrive get a chance to.
 * tearDown stops the server and clears Glide's static instance.
 */
package com.example.newframtool;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.graphics.drawable.TransitionDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.newframtool.activity.AppActivity;
import com.example.newframtool.activity.MainActivity;
import com.example.newframtool.activity.putong_act.PushListDetailActivity;
import com.example.newframtool.activity.putong_act.Push_listActivity;
import com.example.newframtool.activity.putong_act.Push_oldListAct;
import com.example.newframtool.jiguang_tuisong_receive.TestJiguangActivity;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.Map;

import stubserver.ApiServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /**
     * The server-down test stops this instance and then replaces it, so tearDown still has one to
     * stop.
     */
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        // Glide keeps a static instance tied to this test's application: drop it as a new process would
        Method glideTearDown = Glide.class.getDeclaredMethod("tearDown");
        glideTearDown.setAccessible(true);
        glideTearDown.invoke(null);
    }

    @Test
    public void pushListShowsFirstPageFromMineTab() {
        Push_listActivity list = openList().get();
        // The first page holds ten rows; row 0 is unread, shows summary and content, and has a
        // push time of 09:00:00 on some date.
        assertEquals(10, count(list));
        String row = text(list, 0);
        assertTrue(row, row.contains("今日深松作业提示\n未读\n摘要:土壤墒情适宜，请及时安排深松作业。\n内容:近期降雨后土壤墒情适宜"));
        assertTrue(row, row.matches("(?s).*推送时间\\d{4}-\\d\\d-\\d\\d 09:00:00\n"));
        ImageView img = (ImageView) row(list, 0).findViewById(R.id.img);
        TestSupport.waitFor(() -> img.getDrawable() instanceof TransitionDrawable); // placeholder fading into the loaded image
        // Layer 0 of the transition is the placeholder, recognised by the resource it was created
        // from.
        assertEquals(R.mipmap.moren_icon, shadowOf(((TransitionDrawable) img.getDrawable()).getDrawable(0)).getCreatedFromResId());
    }

    @Test
    public void articleOpensWithTokenAndReadsAsReadAfterBack() throws Exception {
        ActivityController<Push_listActivity> list = openList();
        PushListDetailActivity detail = openDetail(list.get(), 0);
        assertTrue(TestSupport.screenText(detail.getWindow().getDecorView()).contains("今日深松作业提示"));
        WebView web = (WebView) detail.findViewById(R.id.webView);
        // Robolectric records the URL and headers passed to the WebView without loading them; a1
        // is the first row's article id.
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.endsWith("/article/article/appdetail?articleId=a1"));
        Map<String, String> headers = shadowOf(web).getLastAdditionalHttpHeaders();
        assertFalse(headers.get("Authorization").isEmpty());
        // Sending the same request over HTTP shows that the server answers 200 to the URL with
        // those headers.
        fetchAsWebView(url, headers);
        detail.findViewById(R.id.backImage).performClick();
        assertTrue(detail.isFinishing());
        // Pausing and resuming the list makes it reload, so row 0 now reads as read while row 1
        // stays unread.
        list.pause().resume();
        TestSupport.waitFor(() -> text(list.get(), 0).contains("已读"));
        assertTrue(text(list.get(), 1).contains("未读"));
    }

    @Test
    public void oldPushListListsRefreshesAndLoadsMore() throws Exception {
        TestSupport.login("13800000001", "123456");
        Context app = RuntimeEnvironment.getApplication();
        // Built straight from an intent after login, without going through the mine tab.
        Push_oldListAct old = Robolectric.buildActivity(Push_oldListAct.class, new Intent(app, Push_oldListAct.class)).setup().get();
        TestSupport.waitFor(() -> count(old) == 10);
        assertTrue(text(old, 0).contains("今日深松作业提示"));
        // Scrolling to the end loads the second page, taking the rows from 10 to 12; a
        // pull-refresh brings them back to the first page's 10.
        scrollToEnd(old);
        TestSupport.waitFor(() -> count(old) == 12);
        pullRefresh(old);
        TestSupport.waitFor(() -> count(old) == 10);
    }

    @Test
    public void oldPushListStopsItsSpinnerWhenTheServerIsDown() throws Exception {
        TestSupport.login("13800000001", "123456");
        // The proxy port is read before the server stops and is set again with a loopback host, so
        // requests go to a port that no longer answers.
        String port = System.getProperty("http.proxyPort");
        server.stop();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", port);   // nothing answers there now
        Context app = RuntimeEnvironment.getApplication();
        Push_oldListAct old = Robolectric.buildActivity(Push_oldListAct.class, new Intent(app, Push_oldListAct.class)).setup().get();
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertTrue(TestSupport.screenText(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("连接服务器异常，请重试"));
        // After the connection error dialog appears, the swipe layout, which is the first child of
        // PullLoadMoreRecyclerView, must not still be refreshing.
        assertFalse(((SwipeRefreshLayout) ((PullLoadMoreRecyclerView) old.findViewById(R.id.pullLoadMoreRecyclerView)).getChildAt(0)).isRefreshing());
        server = TestSupport.startServer();
    }

    @Test
    public void notificationMessageShowsAlertAndBackCloses() {
        // The alert text is passed under the push alert extra key, and the screen has to show it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TestJiguangActivity.class)
                .putExtra("cn.jpush.android.ALERT", "明日有大风，请停放好农机");
        TestJiguangActivity screen = Robolectric.buildActivity(TestJiguangActivity.class, intent).setup().get();
        assertTrue(TestSupport.screenText(screen.getWindow().getDecorView()).contains("明日有大风，请停放好农机"));
        screen.findViewById(R.id.toolbar_brack).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void pushListPagesToTotalCountAndPullRefreshReplaces() throws Exception {
        Push_listActivity list = openList().get();
        // The total is 12: page two adds two rows, and the last one, at position 11, is the
        // usage-notes item.
        scrollToEnd(list);
        TestSupport.waitFor(() -> count(list) == 12);
        settle();
        assertTrue(text(list, 11).contains("平台使用说明"));
        pullRefresh(list);
        TestSupport.waitFor(() -> count(list) == 10);
        settle();
        // after a refresh the list stays locked until the 5 s timer shows the refresh button again
        assertFalse(list.findViewById(R.id.refreshimg).isShown());
        scrollToEnd(list);
        // While the list is locked, a scroll loads nothing for half a second; idling the looper
        // for 6 s fires the 5 s timer, after which a scroll loads page two.
        quiet();
        assertEquals(10, count(list));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(list.findViewById(R.id.refreshimg).isShown());
        scrollToEnd(list);
        TestSupport.waitFor(() -> count(list) == 12);
    }

    @Test
    public void returnFromDetailReloadsOnceAndNoNetworkShowsToast() {
        ActivityController<Push_listActivity> list = openList();
        scrollToEnd(list.get());
        TestSupport.waitFor(() -> count(list.get()) == 12);
        settle();
        // The first return from the detail screen reloads page one, so the count drops from 12 to
        // 10; paging to 12 again sets up the check that a later return keeps them.
        openDetail(list.get(), 0).findViewById(R.id.backImage).performClick();
        list.pause().resume();
        TestSupport.waitFor(() -> count(list.get()) == 10);
        settle();
        scrollToEnd(list.get());
        TestSupport.waitFor(() -> count(list.get()) == 12);
        settle();
        list.pause().resume(); // a later return keeps the rows
        quiet();
        assertEquals(12, count(list.get()));

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active default network, opening a detail screen shows the no-network toast and
        // loads no URL.
        shadowOf(cm).setDefaultNetworkActive(false);
        PushListDetailActivity detail = openDetail(list.get(), 1);
        assertEquals("当前没有可用网络，请检查网络设置", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf((WebView) detail.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void pushListWithoutSavedGroupLogsOut() {
        Context app = RuntimeEnvironment.getApplication();
        // Only create is run, without a prior login: the list shows the go-to-login toast, starts
        // MainActivity and finishes.
        Push_listActivity list = Robolectric.buildActivity(Push_listActivity.class, new Intent(app, Push_listActivity.class)).create().get();
        assertEquals("去登录", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        assertTrue(list.isFinishing());
    }

    private ActivityController<Push_listActivity> openList() {
        // Login, the mine tab and its sparetext entry lead to the list; the test waits for the
        // first rows, then settle stops the spinner before the list is returned.
        AppActivity home = TestSupport.login("13800000001", "123456").get();
        home.findViewById(R.id.my_module).performClick();
        TestSupport.waitFor(() -> true);
        home.findViewById(R.id.sparetext).performClick();
        ActivityController<Push_listActivity> list = Robolectric.buildActivity(Push_listActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        TestSupport.waitFor(() -> count(list.get()) > 0);
        settle();
        return list;
    }

    private PushListDetailActivity openDetail(Activity list, int i) {
        // The detail screen is built from the intent the row click started, so it gets the extras
        // the list supplied.
        row(list, i).performClick();
        return Robolectric.buildActivity(PushListDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
    }

    /** What the WebView does with the URL and headers it was given (it does not fetch under Robolectric). */
    private static void fetchAsWebView(String url, Map<String, String> headers) throws Exception {
        // Each header is copied onto the connection before the response code is read.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        for (Map.Entry<String, String> h : headers.entrySet()) {
            c.setRequestProperty(h.getKey(), h.getValue());
        }
        assertEquals(200, c.getResponseCode());
        c.disconnect();
    }

    private static RecyclerView rows(Activity a) {
        // The rows live in the RecyclerView inside PullLoadMoreRecyclerView.
        return ((PullLoadMoreRecyclerView) a.findViewById(R.id.pullLoadMoreRecyclerView)).getRecyclerView();
    }

    /** The row at adapter position i, scrolled into view. */
    private static View row(Activity a, int i) {
        rows(a).scrollToPosition(i);
        // Idling lets layout run; without it, findViewHolderForAdapterPosition would have no
        // holder for a position that was just scrolled to.
        shadowOf(Looper.getMainLooper()).idle();
        return rows(a).findViewHolderForAdapterPosition(i).itemView;
    }

    private static String text(Activity a, int i) {
        return TestSupport.screenText(row(a, i));
    }

    private static int count(Activity a) {
        return rows(a).getAdapter().getItemCount();
    }

    /** Runs the 200 ms delayed stop of the refresh spinner. */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    /** Half a second for an answer that should not come. */
    private static void quiet() {
        // A wall-clock wait: waitFor keeps polling until 500 ms have passed, giving background
        // work time to answer.
        long end = System.currentTimeMillis() + 500;
        TestSupport.waitFor(() -> System.currentTimeMillis() > end);
    }

    /** Scrolls to the last row (from the top, so the list sees a scroll even when it was there). */
    private static void scrollToEnd(Activity a) {
        row(a, 0);
        // With 12 rows this scrolls to 0 and then to 11.
        row(a, count(a) - 1);
    }

    private static void pullRefresh(Activity a) throws Exception {
        // SwipeRefreshLayout offers no public way to fire its listener, so the private mListener
        // field is read and onRefresh is called, which stands for a pull without a gesture.
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(((PullLoadMoreRecyclerView) a.findViewById(R.id.pullLoadMoreRecyclerView)).getChildAt(0))).onRefresh();
    }
}
