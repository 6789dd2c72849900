/*
 * Drives the single-vehicle screen end to end under Robolectric, against an HTTP server started
 * for each test and a home screen already logged in. Each test opens the screen by tapping a row
 * of the home monitor list, then works one of its four pager pages (real work, calendar history,
 * statistics, vehicle info) through clicks, drags and calls into the web page's JavaScript bridge.
 * It then checks texts, visibility, chart data and started intents. The `car` controller is shared
 * state: `open` sets it, and `close` or `tearDown` destroys it. Answers arrive asynchronously, so
 * checks go through `waitFor`, which advances the main looper each turn, and expected dates are
 * computed from TODAY and the seed's block offsets.
 */
package com.example.newframtool;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.newframtool.activity.AppActivity;
import com.example.newframtool.activity.HisWorkCarActivity;
import com.example.newframtool.activity.MyApplication;
import com.example.newframtool.activity.SingleCarActivity;
import com.example.newframtool.adapter.RiliAdapter;
import com.example.newframtool.bean.HistoryBean;
import com.example.newframtool.bean.RiliDayData;
import com.example.newframtool.fragment.SingleCarTongjiFragment;
import com.example.newframtool.ui.RealWorkPage;
import com.example.newframtool.util.DialogUtil;
import com.example.newframtool.util.LoadingDialog;
import com.example.newframtool.util.MyViewPager;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.ldf.calendar.model.CalendarDate;
import com.ldf.calendar.view.MonthPager;
import com.wuxiaolong.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.DayOfWeek;
import java.time.Duration;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.StringJoiner;
import java.util.TreeSet;
import java.util.function.BooleanSupplier;

import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SingleCarTest {
    /**
     * Fixed once when the class loads, so every date derived below (workDays, thisYear, cell)
     * agrees on which day is today.
     */
    private static final LocalDate TODAY = LocalDate.now();
    private ApiServer server;
    /**
     * The home screen after login; `open` taps rows of its monitor list, and the unbind test reads
     * its online count.
     */
    private AppActivity home;
    /**
     * Null while no vehicle screen is open; `open` sets it, `close` clears it, so tearDown only
     * destroys a screen still alive.
     */
    private ActivityController<SingleCarActivity> car;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        // The home activity must exist before any test, since every test reaches the vehicle
        // screen through its list.
        home = TestSupport.login("13800000001", "123456").get();
    }

    @After
    public void tearDown() {
        if (car != null) {
            // Lifecycle steps in order, so the screen's close-time work runs inside this test.
            car.pause().stop().destroy();
        }
        // the home list reloads when the car screen closes: its answer comes in this test, not in
        // Robolectric's set-up of the next one, where its failure dialog would find no application
        TestSupport.waitForAnswers();
        LoadingDialog.dismiss();   // held in statics: none may outlive this test's windows
        DialogUtil.dismiss(false, 0);
        server.stop();
    }

    @Test
    public void opensWithPlateTabsSelectPagesBackCloses() {
        SingleCarActivity a = open(0);
        assertEquals("黑A12345", text(a.getWindow().getDecorView(), R.id.titletext));
        MyViewPager pager = a.findViewById(R.id.myviewpager);
        int[] tabs = {R.id.id_realWork_ll, R.id.id_hiswork_ll, R.id.id_singlecar_tongji_ll, R.id.id_carinfo_ll};
        // Clicked from the last tab down to the first, so tab 0 is checked after the pager has
        // left page 0 and its click is not just the start state.
        for (int i = 3; i >= 0; i--) {
            a.findViewById(tabs[i]).performClick();
            assertEquals(i, pager.getCurrentItem());
        }
        a.findViewById(R.id.backImage).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void realWorkShowsLastPointBridgeDataAndRefreshComesBack() {
        View page = realWork(0);
        WebView web = page.findViewById(R.id.webview);
        // The last work point is shown as soon as realWork returns, before any bridge data.
        assertEquals("10.80亩|140分", texts(page, R.id.lastworkareatv, R.id.lastworktimetv));
        // With real() the page gets area 23.3, speed 7.5, time 290, depth 27.1 and pass "0.95".
        // The row below shows these as 23.30, 8, 290 and "27cm 95.0%", with the width 2.5m coming
        // from the vehicle data.
        send(page, real("深松机", "\"RealtimeDepth\":27.1,\"RealtimePercentOfPass\":\"0.95\""));
        String shown = realData(page);
        assertEquals("23.30|8|290|2.5m|深松机|新农镇|2024-05-01 15:20:00|27cm 95.0%", shown);
        // Text that is not JSON leaves every shown value as it was.
        send(page, "has no data");
        assertEquals(shown, realData(page));

        ((TextView) page.findViewById(R.id.lastworkareatv)).setText("");
        send(page, "{\"WORKINGAREA\":1.0}");   // smaller than shown: the last work point is asked again
        waitFor(() -> text(page, R.id.lastworkareatv).equals("10.80亩"));

        page.findViewById(R.id.locatImg).performClick();
        assertEquals("javascript:Relocate()", shadowOf(web).getLastLoadedUrl());
        ImageView refresh = page.findViewById(R.id.shuaxinImg);
        // Refresh asks the page to follow the vehicle and disables the button until data comes
        // back.
        refresh.performClick();
        assertEquals("javascript:FollowFun('1')", shadowOf(web).getLastLoadedUrl());
        assertFalse(refresh.isEnabled());
        send(page, "{\"WORKINGAREA\":23.3}");
        // Within 500 ms of the answer the button is hidden, and 5 s later it is enabled and shown
        // again.
        idle(500);
        assertEquals(View.INVISIBLE, refresh.getVisibility());
        idle(5000);
        assertTrue(refresh.isEnabled() && refresh.isShown());
    }

    @Test
    public void calendarMarksWorkDaysListsBlocksAndOpensOne() {
        open(0).findViewById(R.id.id_hiswork_ll).performClick();
        MonthPager pager = page(1).findViewById(R.id.calendar_view);
        RecyclerView list = page(1).findViewById(R.id.list);
        idle(500);
        // 290 minutes / 60 = 4.833, shown as "4.83" hours in today's cell.
        waitFor(() -> text(cell(pager, TODAY), R.id.timetext).equals("4.83"));   // today: 290 minutes
        Set<Integer> expected = workDays(TODAY);
        expected.remove(TODAY.getDayOfMonth());   // today is not marked
        assertEquals(expected, marked(pager));
        // Today has two blocks in the seed; the first row shows its area, its tool and its depth
        // and pass-rate panel.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("12.50|深松机|25 93.0", texts(list.getChildAt(0), R.id.zuoyemushu, R.id.jijuTV) + "|" + panel(list.getChildAt(0)));

        // The block 35 days ago, moved into this year when it falls in last year.
        LocalDate day = thisYear(TODAY.minusDays(35));
        // Page offset from the current month, e.g. today 20 January: 35 days back is 16 December,
        // moved to this year, so 11 months between the 1sts.
        pager.setCurrentItem(MonthPager.CURRENT_DAY_INDEX + (int) ChronoUnit.MONTHS.between(TODAY.withDayOfMonth(1), day.withDayOfMonth(1)));
        idle(500);
        waitFor(() -> marked(pager).equals(workDays(day)));
        cell(pager, day).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("21.90", text(list.getChildAt(0), R.id.zuoyemushu));
        assertFalse(marked(pager).contains(day.getDayOfMonth()));   // the selected day is not marked
        // Tapping a block starts the history screen with the plate and the block itself as extras.
        list.getChildAt(0).performClick();
        Intent started = shadowOf(car.get()).getNextStartedActivity();
        assertEquals(HisWorkCarActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("黑A12345", started.getStringExtra("carNumber"));
        assertEquals(day + " 08:00:00", ((HistoryBean) started.getSerializableExtra("entity")).getBlockStartTime());

        // A neighbour in the same week row with no work: Saturday is the last column, so it steps
        // back, and any other day steps forward.
        cell(pager, day.getDayOfWeek() == DayOfWeek.SATURDAY ? day.minusDays(1) : day.plusDays(1)).performClick();
        // A day without blocks shows a message dialog and empties the list.
        waitFor(() -> "暂无数据".equals(dialogText()));
        assertEquals(0, list.getAdapter().getItemCount());

        drag(pager, pager.getWidth() * 0.9f, 10, pager.getWidth() * 0.1f, 10);   // folded to a week: no paging
        assertEquals(day.withDayOfMonth(1), shownMonth(pager));
        drag(list, 50, 10, 50, 200);   // pulled down at its top: the whole month again
        // The month view is back to six rows of cells.
        assertEquals(6 * pager.getCellHeight(), pager.getHeight());
        // Unfolded now, so the same drag pages to the next month.
        drag(pager, pager.getWidth() * 0.9f, 10, pager.getWidth() * 0.1f, 10);
        LocalDate next = day.withDayOfMonth(1).plusMonths(1);
        assertEquals(next, shownMonth(pager));
        Set<Integer> nextDays = workDays(next);
        // Removing 0 changes nothing, so this only drops today when the next month is the current
        // one.
        nextDays.remove(next.equals(TODAY.withDayOfMonth(1)) ? TODAY.getDayOfMonth() : 0);   // today is not marked
        waitFor(() -> marked(pager).equals(nextDays));
    }

    @Test
    public void statisticsShowYearTotalAndMonthsInChart() {
        open(0);
        SingleCarTongjiFragment.newInstance("T002");   // another vehicle's page, made before this one loads
        car.get().findViewById(R.id.id_singlecar_tongji_ll).performClick();
        View page = page(2);
        // The year total area; 24 h 30 min below is 24.5 hours, which the monthly bars must add up
        // to.
        waitFor(() -> text(page, R.id.singlecar_tonhji_mushuTv).equals("117.80"));
        assertEquals("24|30", texts(page, R.id.singlecar_tonhji_h_Tv, R.id.singlecar_tonhji_m_Tv));
        CombinedData data = ((CombinedChart) page.findViewById(R.id.singlecar_tongji_combinechart)).getData();
        // The line data set holds each month's area, so their sum is the year total.
        assertEquals(117.8, sum(data.getLineData().getDataSets().get(0).getValues()), 0.01);
        assertEquals(24.5, sum(data.getBarData().getDataSet().getValues()), 0.05);   // hours
        assertEquals(YAxis.AxisDependency.RIGHT, data.getBarData().getDataSet().getAxisDependency());   // on the hours axis
    }

    @Test
    public void aCalendarRowWithoutToolHidesTheDetailItsRecycledViewShowed() {
        open(0).findViewById(R.id.id_hiswork_ll).performClick();
        RecyclerView list = page(1).findViewById(R.id.list);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        RiliAdapter adapter = (RiliAdapter) list.getAdapter();
        // One holder bound twice, as a recycled view would be: first to the tool row, then to a
        // row with no tool.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(holder, 0);   // 深松机: depth and pass rate
        adapter.setData(Collections.singletonList(new RiliDayData.DataBean()));
        adapter.bindViewHolder(holder, 0);
        // The tool text falls back to its default and no panel is visible, so panel() returns an
        // empty string.
        assertEquals("未知|", text(holder.itemView, R.id.jijuTV) + "|" + panel(holder.itemView));
    }

    @Test
    public void carInfoShowsFieldsSubmitsOnlyChangesRefusesAnEmptyPlate() {
        View page = carInfo(0);
        // The seven values in fields() order, as the server sent them.
        assertEquals("东方红|耕整地|深松机|2.5|黑A12345|75|红色", fields(page));
        ImageView stamp = page.findViewById(R.id.bindImg);
        // A bound vehicle shows this stamp drawable.
        assertEquals(R.drawable.zhuyinzhang, shadowOf(stamp.getDrawable()).getCreatedFromResId());
        // Kept to prove below that a submit without changes shows no new toast.
        String toast = ShadowToast.getTextOfLatestToast();
        View submit = page.findViewById(R.id.carinfo_submitTv);
        // The first click starts editing and turns the label into the submit text.
        submit.performClick();
        assertEquals("提交", text(page, R.id.carinfo_submitTv));
        submit.performClick();   // nothing changed: nothing sent
        idle(0);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        // Editing ended without a request, so the plate field is locked again.
        assertFalse(page.findViewById(R.id.chepaiEd).isEnabled());

        submit.performClick();
        ((EditText) page.findViewById(R.id.chepaiEd)).setText("");
        // An empty plate is refused with a toast before anything is sent.
        submit.performClick();
        assertEquals("车牌号不能为空", ShadowToast.getTextOfLatestToast());

        submit.performClick();
        ((EditText) page.findViewById(R.id.chepaiEd)).setText("黑A99999");
        page.findViewById(R.id.choosecolor).performClick();
        // The colour dialog writes the chosen colour into the page.
        ShadowDialog.getLatestDialog().findViewById(R.id.greentv).performClick();
        assertEquals("绿色", text(page, R.id.colortv));
        submit.performClick();
        waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // Kept so a new screen can be built with the same extras once this one is closed.
        Intent opened = car.get().getIntent();
        close();
        car = Robolectric.buildActivity(SingleCarActivity.class, opened).setup();   // the next load
        car.get().findViewById(R.id.id_carinfo_ll).performClick();
        // The terminal field fills only after the vehicle data has loaded.
        waitFor(() -> text(page(3), R.id.zhongduanEd).length() > 0);
        assertEquals("东方红|耕整地|深松机|2.5|黑A99999|75|绿色", fields(page(3)));
    }

    @Test
    public void unbindAfterConfirmationClosesAndLeavesTheMonitorList() {
        // Unbinding asks for confirmation first.
        carInfo(0).findViewById(R.id.deleteTv).performClick();
        assertEquals("确定解除绑定该车辆吗?", dialogText());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_ok).performClick();
        waitFor(car.get()::isFinishing);
        assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());
        close();
        // Closing the screen reloads the home list, whose online text must show the new total.
        waitFor(() -> text(home.getWindow().getDecorView(), R.id.onlinetv).endsWith("/12"));
    }

    // ---- the rules the jobs rest on ----

    @Test
    public void toolPanelFollowsToolNameAndToolNamesFollowWorkType() {
        String[][] cases = {   // row, tool, values the page hands over, real work panel, calendar row panel
                {"1", "喷药机", "\"RealtimeSprayDose\":1.2,\"RealtimeDose\":42.0", "1.20L/ha 42.00L", "1.20 42.00"},
                {"2", "施肥机", "\"RealtimeFertilizationRate\":4.4,\"RealtimeFertilizationTotal\":67.8", "67.80kg 4.40kg/ha", "67.80 4.40"}};
        for (String[] c : cases) {
            // Row index as text, so rows 1 and 2 each bring their own tool.
            View page = realWork(Integer.parseInt(c[0]));
            send(page, real(c[1], c[2]));
            assertEquals(c[3], panel(page));
            // Same values under a tool that has no panel: every panel is hidden.
            send(page, real("旋耕机", c[2]));
            assertEquals("", panel(page));

            car.get().findViewById(R.id.id_hiswork_ll).performClick();
            RecyclerView list = page(1).findViewById(R.id.list);
            waitFor(() -> list.getChildCount() == 1);
            // The calendar row shows the same tool and its panel values in the row format.
            assertEquals(c[1] + " " + c[4], text(list.getChildAt(0), R.id.jijuTV) + " " + panel(list.getChildAt(0)));

            car.get().findViewById(R.id.id_carinfo_ll).performClick();
            waitFor(() -> text(page(3), R.id.jijuEd).equals(c[1]));
            assertEquals("田间管理", text(page(3), R.id.leixingEd));
            // Closed so the next case opens a fresh screen.
            close();
        }
    }

    @Test
    public void statisticsOfAVehicleWithoutWorkShowNoData() throws Exception {
        // Bound first, so the vehicle without work appears in the home list.
        bindT020();
        EditText search = home.findViewById(R.id.searchedittext);
        search.setText("黑F");
        idle(300);
        search.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // The search leaves one row, and that row shows the plate of T020.
        waitFor(() -> monitorList().getAdapter().getItemCount() == 1 && "黑F60001".equals(plate(0)));
        open(0).findViewById(R.id.id_singlecar_tongji_ll).performClick();
        View page = page(2);
        CombinedChart chart = page.findViewById(R.id.singlecar_tongji_combinechart);
        // The no-data text is set only once the empty answer has been handled.
        waitFor(() -> chart.getNoDataText() != null);
        assertEquals("当前无数据展示", chart.getNoDataText());
        assertNull(chart.getData());
        // Area, hours and minutes are zero when there is no work.
        assertEquals("0.00|0|0", texts(page, R.id.singlecar_tonhji_mushuTv, R.id.singlecar_tonhji_h_Tv, R.id.singlecar_tonhji_m_Tv));
    }

    // ---- helpers ----

    private RecyclerView monitorList() {
        // The pull-to-load view wraps the RecyclerView that holds the rows.
        return ((PullLoadMoreRecyclerView) home.findViewById(R.id.pullLoadMoreRecyclerView)).getRecyclerView();
    }

    private String plate(int row) {
        RecyclerView.ViewHolder holder = monitorList().findViewHolderForAdapterPosition(row);
        // Null until the row has been laid out, which is what `open` waits for.
        return holder == null ? null : text(holder.itemView, R.id.carnumber);
    }

    /** Taps the monitor list's row and opens the screen it starts. */
    private SingleCarActivity open(int row) {
        // Lets pending answers reach the home list before it is read.
        TestSupport.waitForAnswers();
        waitFor(() -> monitorList().getAdapter().getItemCount() > row);
        // Scrolled first so the row gets a view holder that can be clicked.
        monitorList().scrollToPosition(row);
        waitFor(() -> plate(row) != null);
        monitorList().findViewHolderForAdapterPosition(row).itemView.performClick();
        // Robolectric records the intent the home screen started instead of starting it, so the
        // screen is built here from that intent.
        car = Robolectric.buildActivity(SingleCarActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        return car.get();
    }

    private void close() {
        car.get().findViewById(R.id.backImage).performClick();
        // Back only marks the activity finishing; the lifecycle calls tear it down, and the null
        // keeps tearDown from doing it again.
        car.pause().stop().destroy();
        car = null;
    }

    private View page(int position) {
        // A FragmentPagerAdapter tags each page "android:switcher:<pager id>:<position>". The page
        // must already exist, or getView is called on null.
        return car.get().getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.myviewpager + ":" + position).getView();
    }

    private View carInfo(int row) {
        open(row).findViewById(R.id.id_carinfo_ll).performClick();
        // The terminal field is filled once the vehicle data is shown.
        waitFor(() -> text(page(3), R.id.zhongduanEd).length() > 0);
        return page(3);
    }

    /** The real work page once its web page has loaded and the last work point is shown. */
    private View realWork(int row) {
        open(row);
        WebView web = page(0).findViewById(R.id.webview);
        String url = shadowOf(web).getLastLoadedUrl();
        // The page URL carries the terminal number of the opened vehicle and app type 0.
        assertTrue(url, url.endsWith("/AppView/Index?TerNo=" + SingleCarActivity.carData.getTerminalno() + "&AppType=0"));
        // Robolectric's WebView loads nothing, so page finished is signalled by hand. The idle
        // lets the delayed work that follows it run.
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        idle(1500);
        waitFor(() -> text(page(0), R.id.lastworkareatv).endsWith("亩"));
        return page(0);
    }

    /** Calls the page's bridge "webkit" as the page does. */
    private static void send(View page, String json) {
        ((RealWorkPage.JsBridge) shadowOf((WebView) page.findViewById(R.id.webview)).getJavascriptInterface("webkit")).javaMethod(json);
        // Runs whatever the bridge call left on the main looper before the caller reads views.
        idle(0);
    }

    private static String real(String tool, String values) {
        // Fixed time, speed, area 23.3 and time 290; only the tool name and its own values vary.
        return "{\"DEVICEID\":\"T001\",\"GPSTIME\":\"2024-05-01 15:20:00\",\"SPEED\":7.5,\"WORKINGAREA\":23.3,\"WORKINGTIME\":290.0,"
                + "\"RealLocation\":\"新农镇\",\"RmachineToolsName\":\"" + tool + "\"," + values + "}";
    }

    private static String realData(View page) {
        return texts(page, R.id.mushutv, R.id.sudutv, R.id.shichangtv, R.id.zuoyekuanfutv, R.id.zuoyejijutv, R.id.dizhitv, R.id.reporttimetv)
                + "|" + panel(page);
    }

    /** The values of the tool panels shown. */
    private static String panel(View root) {
        StringBuilder shown = new StringBuilder();
        // Each entry is the panel layout, then its two value views.
        int[][] panels = {{R.id.sslayout, R.id.shenduTv, R.id.hegeTv}, {R.id.sflayout, R.id.sfTv, R.id.sfSpeedTv}, {R.id.pylayout, R.id.pyTv, R.id.area_pyTv}};
        for (int[] p : panels) {
            if (root.findViewById(p[0]).getVisibility() == View.VISIBLE) {
                // Values of one visible panel are joined by a space, e.g. depth 25 and pass 93.0
                // give "25 93.0"; no visible panel gives "".
                shown.append(text(root, p[1])).append(' ').append(text(root, p[2]));
            }
        }
        return shown.toString();
    }

    private static String fields(View page) {
        return texts(page, R.id.pinpaiEd, R.id.leixingEd, R.id.jijuEd, R.id.kuanfuEd, R.id.chepaiEd, R.id.gonglvEd, R.id.colortv);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String texts(View root, int... ids) {
        // E.g. texts "a" and "b" give "a|b".
        StringJoiner out = new StringJoiner("|");
        for (int id : ids) {
            out.add(text(root, id));
        }
        return out.toString();
    }

    private static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Null when no dialog exists or it has been dismissed, so waits poll until one is showing.
        return d == null || !d.isShowing() ? null : text(d.getWindow().getDecorView(), R.id.tv_dialog_msg);
    }

    /** A finger dragged across the view, then what it starts has run. */
    private static void drag(View view, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        // Ten moves 10 ms apart, each a tenth of the way; from 0.9 to 0.1 of the width that is
        // 0.08 of the width per move.
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x1, y1, 0));
        // Lets the fling or settle the drag started finish.
        idle(1000);
    }

    /** TestSupport.waitFor with a frame each turn, so lists lay out what they were given. */
    private static void waitFor(BooleanSupplier condition) {
        TestSupport.waitFor(() -> {
            // Each check first runs due work and moves the clock 20 ms.
            idle(20);
            return condition.getAsBoolean();
        });
    }

    /** Runs what is due, then lets ms pass. */
    private static void idle(long ms) {
        // Runs what is due now; idleFor then moves the clock, so delayed posts run too.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static float sum(List<? extends Entry> entries) {
        float sum = 0;
        for (Entry e : entries) {
            sum += e.getY();
        }
        return sum;
    }

    /** Binds the seed's T020 (黑F60001, no work) to this user at the server, as the add-car screen would. */
    private void bindT020() throws Exception {
        for (String call : new String[]{"SendCodeForBindVehicle?TerNo=T020&UserId=u1", "BindVehicle?id=v20&userId=u1&authCode="}) {
            // The second call ends in "authCode=", so the code last sent for this phone is
            // appended; the first call gets nothing appended.
            String code = call.endsWith("=") ? server.lastCode("13800000001") : "";
            HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.getPort() + "/api/ApiForMobile/" + call + code).openConnection();
            // Sent with the token the app keeps in its settings, as the app's own requests are.
            c.setRequestProperty("Authorization", MyApplication.getInstance().getSetting("code"));
            assertEquals(200, c.getResponseCode());
        }
    }

    /** The seed moves a block of last year a year on. */
    private static LocalDate thisYear(LocalDate day) {
        // E.g. today 20 January, 35 days ago is 16 December last year, which becomes 16 December
        // this year.
        return day.getYear() < TODAY.getYear() ? day.plusYears(1) : day;
    }

    /** Days of the month with work of T001: the seed's blocks 0, 1, 3, 12, 35, 40, 70 days ago. */
    private static Set<Integer> workDays(LocalDate month) {
        Set<Integer> days = new TreeSet<>();
        // Each offset is mapped into this year, then kept only if it falls in the given month.
        for (int ago : new int[]{0, 1, 3, 12, 35, 40, 70}) {
            LocalDate day = thisYear(TODAY.minusDays(ago));
            if (day.withDayOfMonth(1).equals(month.withDayOfMonth(1))) {
                days.add(day.getDayOfMonth());
            }
        }
        return days;
    }

    /** The 1st of the month page shown. */
    private static LocalDate shownMonth(MonthPager pager) {
        // The adapter reuses three month views, and the current item modulo 3 picks the one shown.
        CalendarDate seed = ((com.ldf.calendar.component.CalendarViewAdapter) pager.getAdapter()).getPagers().get(pager.getCurrentItem() % 3).getSeedDate();
        return LocalDate.of(seed.getYear(), seed.getMonth(), 1);
    }

    /** The day cell of the month page shown: rows of 7 from the Sunday before the 1st. */
    private static View cell(MonthPager pager, LocalDate day) {
        LocalDate first = shownMonth(pager);
        // The Sunday column is 0, since DayOfWeek 7 % 7 is 0. E.g. the 1st on a Wednesday (3) puts
        // the 10th at 9 + 3 = 12, which is row 1, column 5.
        int i = (int) ChronoUnit.DAYS.between(first, day) + first.getDayOfWeek().getValue() % 7;
        ViewGroup month = ((com.ldf.calendar.component.CalendarViewAdapter) pager.getAdapter()).getPagers().get(pager.getCurrentItem() % 3);
        return ((ViewGroup) month.getChildAt(i / 7)).getChildAt(i % 7);
    }

    /** Days of the month shown whose cell shows the work mark. */
    private static Set<Integer> marked(MonthPager pager) {
        Set<Integer> days = new TreeSet<>();
        // Walks from the 1st until the month changes, checking each day's mark.
        for (LocalDate d = shownMonth(pager); d.getMonth() == shownMonth(pager).getMonth(); d = d.plusDays(1)) {
            if (cell(pager, d).findViewById(R.id.maker).getVisibility() == View.VISIBLE) {
                days.add(d.getDayOfMonth());
            }
        }
        return days;
    }
}
