/*
 * Robolectric tests of the statistics tab on the home screen. Each test runs against an ApiServer
 * that TestSupport starts fresh and sets as the proxy for the app's HTTP. Most tests call openTab,
 * which logs in through the launcher, taps the tab and waits for the chart, or openList, which
 * then moves to the second page and waits for the first page of vehicle rows. The tests cover the
 * tab indicator, the year totals and monthly chart, the paged vehicle list with its check boxes,
 * the date-range rules and the search screen that the query button starts. Answers come from
 * OkHttp threads and nothing is drawn, so the helpers run the main looper and the pager's scroll
 * by hand. The home and homeController fields are shared by the helpers and hold values only after
 * openTab; query reads the next started activity, which is why openTab first drains the earlier
 * ones.
 */
package com.example.newframtool;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.newframtool.activity.AppActivity;
import com.example.newframtool.activity.TongjiSearchActivity;
import com.example.newframtool.adapter.StatisticsAdapter;
import com.example.newframtool.fragment.AllCarFragment;
import com.example.newframtool.fragment.CustomCarFragment;
import com.example.newframtool.fragment.TongjiFragment;
import com.example.newframtool.model.ResponseCallback;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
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

import java.lang.reflect.Field;
import java.time.Duration;

import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {
    /**
     * A new server for each test, stopped in tearDown; startServer also clears requests that an
     * earlier test left in okhttpfinal's task list.
     */
    private ApiServer server;
    /**
     * Set by openTab and kept so a test can take the home screen through pause, stop and destroy.
     */
    private ActivityController<AppActivity> homeController;
    private AppActivity home;

    @Before
    public void setUp() throws Exception {
        // Runs before the app sends any request, so every call in the test goes to this server.
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Starts on the overview page, taps the second tab, then fake-drags back to check the
     * indicator's margin mid-swipe and after it settles.
     */
    @Test
    public void tabOpensOnOverviewAndTheIndicatorFollowsTapAndSwipe() {
        openTab("13800000001", "123456");
        ViewPager pager = (ViewPager) home.findViewById(R.id.myviewpager);
        assertEquals(0, pager.getCurrentItem());
        assertEquals(color(R.color.statuscoclor), text(R.id.id_tongji_tv).getCurrentTextColor());

        home.findViewById(R.id.id_custom_tongji_ll).performClick();
        // The click only starts a smooth scroll; frames runs it to the end before the page index
        // is read.
        frames(pager);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(color(R.color.statuscoclor), text(R.id.id_custom_tongji_tv).getCurrentTextColor());
        assertEquals(color(R.color.hintbg), text(R.id.id_tongji_tv).getCurrentTextColor());

        pager.beginFakeDrag();   // swipe back: the indicator moves with the finger
        pager.fakeDragBy(pager.getWidth() * 0.6f);
        // Dragging right by 0.6 of the width from page 1 leaves 0.4 of the way back to page 0, and
        // the expectation takes one tab's span as half the pager width (integer division first): a
        // 480 px pager gives 240 × 0.4 = 96 px, within 1 px.
        assertEquals(pager.getWidth() / 2 * 0.4, indicatorMargin(), 1);
        pager.endFakeDrag();
        frames(pager);
        // Ending the drag past halfway settles on page 0, with the colours and margin back on the
        // first tab.
        assertEquals(0, pager.getCurrentItem());
        assertEquals(color(R.color.statuscoclor), text(R.id.id_tongji_tv).getCurrentTextColor());
        assertEquals(color(R.color.hintbg), text(R.id.id_custom_tongji_tv).getCurrentTextColor());
        assertEquals(0, indicatorMargin());
    }

    @Test
    public void yearTotalsOfTheUsersVehiclesAndTheMonthsInTheChart() {
        openTab("13800000001", "123456");
        // u1's vehicles T001-T009: 396.8 mu in 2830 minutes this year
        assertEquals("396.80", text(R.id.tongji_mushuTv).getText().toString());
        // The minutes are split into whole hours and the rest: 2830 = 47 × 60 + 10.
        assertEquals("47", text(R.id.tongji_h_Tv).getText().toString());
        assertEquals("10", text(R.id.tongji_m_Tv).getText().toString());
        CombinedData data = ((CombinedChart) home.findViewById(R.id.singlecar_tongji_combinechart)).getData();
        float area = 0, hours = 0;
        // Line points are monthly areas and bars are monthly hours, so each sum must match the
        // year totals shown above.
        for (Entry e : data.getLineData().getDataSets().get(0).getValues()) area += e.getY();
        for (BarEntry e : data.getBarData().getDataSet().getValues()) hours += e.getY();
        // One bar per month of the year.
        assertEquals(12, data.getBarData().getDataSet().getEntryCount());
        assertEquals(396.8f, area, 0.01f);
        // 2830 / 60 ≈ 47.17 hours; the 0.05 tolerance absorbs float rounding across the twelve
        // bars.
        assertEquals(2830 / 60f, hours, 0.05f);
        assertEquals(YAxis.AxisDependency.RIGHT, data.getBarData().getDataSet().getAxisDependency());   // on the hours axis
    }

    @Test
    public void anAnswerWithoutMonthsShowsNoDataAndTheTabLetsAClosedHomeGo() throws Exception {
        openTab("13800000001", "123456");
        // The overview page is a child fragment of a fragment in the home screen's manager, so
        // both levels are searched.
        for (android.support.v4.app.Fragment f : home.getSupportFragmentManager().getFragments()) {
            for (android.support.v4.app.Fragment page : f.getChildFragmentManager().getFragments()) {
                if (page instanceof AllCarFragment) {
                    // Reads the page's private callback field and hands it an answer whose monthly
                    // Data is null, as though the server had sent it.
                    Field callback = AllCarFragment.class.getDeclaredField("callback");
                    callback.setAccessible(true);
                    ((ResponseCallback<String>) callback.get(page)).onSuccess("{\"StatusCode\":200,\"Data\":{\"total\":{\"Area\":0,\"TimeLen\":0},\"Data\":null}}");
                }
            }
        }
        // A total area of 0 is still shown with two decimals.
        assertEquals("0.00", text(R.id.tongji_mushuTv).getText().toString());
        assertEquals("当前无数据展示", ((CombinedChart) home.findViewById(R.id.singlecar_tongji_combinechart)).getNoDataText());
        // Takes the home screen through its end of life; the static TongjiFragment.activity must
        // be null afterwards, so the tab does not keep a closed home alive.
        homeController.pause().stop().destroy();
        assertNull(TongjiFragment.activity);
    }

    @Test
    public void theListLoadsTheNextPageAtItsEndUntilCount() {
        RecyclerView list = openList("13800000001", "123456");
        // The first page holds 10 rows.
        assertEquals(10, list.getAdapter().getItemCount());
        assertEquals("黑A12345", rowText(list, 0, R.id.carnumber));
        // Scrolling to the last row of the first page makes the list ask for the next page; a
        // total of 13 rows means a second page of 3.
        scrollTo(list, 9);
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 13);
        // T013 worked today only: the same area for the last week and month
        assertEquals("黑E40001", rowText(list, 12, R.id.carnumber));
        assertEquals("9.90", rowText(list, 12, R.id.oneweekArea));
        assertEquals("9.90", rowText(list, 12, R.id.onemonthArea));
        // Reaching the end of all 13 rows adds no further page, and the latest dialog must not be
        // the "无更多数据" message.
        scrollTo(list, 12);
        assertEquals(13, list.getAdapter().getItemCount());
        assertTrue(!"无更多数据".equals(dialogText(ShadowDialog.getLatestDialog())));
    }

    @Test
    public void checkedVehiclesAndPickedDatesOpenTheSearch() {
        RecyclerView list = openList("13800000001", "123456");
        View dateBar = home.findViewById(R.id.rili_layout);
        // The date bar stays hidden until a row is checked.
        assertEquals(View.GONE, dateBar.getVisibility());
        tapRow(list, 0);
        tapRow(list, 1);
        assertEquals(View.VISIBLE, dateBar.getVisibility());
        // Months here are 1-based; pick converts them for the DatePicker.
        pick(R.id.starttimelayout, 2024, 5, 1);
        pick(R.id.endtimelayout, 2024, 5, 31);
        assertEquals("2024-05-01", text(R.id.starttimetv).getText().toString());
        assertEquals("2024-05-31", text(R.id.endtimetv).getText().toString());
        Intent search = query();
        assertEquals(TongjiSearchActivity.class.getName(), search.getComponent().getClassName());
        // The checked vehicles' terminal numbers, joined by commas.
        assertEquals("T001,T002", search.getStringExtra("terminalNos"));
        assertEquals("2024-05-01", search.getStringExtra("startTime"));
        assertEquals("2024-05-31", search.getStringExtra("endTime"));
    }

    @Test
    public void searchShowsTheTotalsAndOneRowPerChosenVehicle() {
        RecyclerView list = openList("13800000001", "123456");
        tapRow(list, 0);
        tapRow(list, 1);
        // today to tomorrow: T001 23.3 mu in 290 min, T002 35.0 mu in 90 min
        TongjiSearchActivity search = Robolectric.buildActivity(TongjiSearchActivity.class, query()).setup().get();
        // 290 + 90 = 380 minutes, shown as 6 hours and 20 minutes; the area is 23.3 + 35.0 = 58.30
        // with its unit.
        TestSupport.waitFor(() -> text(search, R.id.tongjisearch_h_Tv).getText().toString().equals("6"));
        assertEquals("58.30亩", text(search, R.id.tongjisearch_mushuTv).getText().toString());
        assertEquals("20", text(search, R.id.tongjisearch_m_Tv).getText().toString());
        RecyclerView rows = ((PullLoadMoreRecyclerView) search.findViewById(R.id.tongjiSearchRecyclerView)).getRecyclerView();
        assertEquals(2, rows.getAdapter().getItemCount());
        // Each row shows the plate, the area with two decimals and the minutes, one text per line
        // as screenText collects them.
        assertEquals("黑A12345\n23.30\n290\n", TestSupport.screenText(row(rows, 0)));
        assertEquals("黑A23456\n35.00\n90\n", TestSupport.screenText(row(rows, 1)));
    }

    @Test
    public void userWithoutVehiclesSeesNoDataAndAnEmptyPageSaysNoMore() {
        // This account has no vehicles, so the chart gets no data and the totals read zero.
        openTab("13800000006", "666666");
        CombinedChart chart = (CombinedChart) home.findViewById(R.id.singlecar_tongji_combinechart);
        assertEquals("当前无数据展示", chart.getNoDataText());
        assertNull(chart.getData());
        assertEquals("0.00", text(R.id.tongji_mushuTv).getText().toString());
        assertEquals("0", text(R.id.tongji_h_Tv).getText().toString());

        home.findViewById(R.id.id_custom_tongji_ll).performClick();
        // Opening the list page gives an empty first page and the "无更多数据" dialog.
        TestSupport.waitFor(() -> "无更多数据".equals(dialogText(ShadowDialog.getLatestDialog())));
        assertEquals(0, ((PullLoadMoreRecyclerView) home.findViewById(R.id.tongjiRecyclerView)).getRecyclerView().getAdapter().getItemCount());
    }

    @Test
    public void dateSpanRules() {
        RecyclerView list = openList("13800000001", "123456");
        tapRow(list, 0);
        pick(R.id.starttimelayout, 2024, 4, 1);
        // April 1 to September 29 spans 30 + 31 + 30 + 31 + 31 + 28 = 181 days, so the query is
        // refused with a toast.
        pick(R.id.endtimelayout, 2024, 9, 29);   // 181 days
        assertNull(query());
        assertEquals("时间间隔不能超过6个月", ShadowToast.getTextOfLatestToast());
        // One day less, 180 days, is accepted.
        pick(R.id.endtimelayout, 2024, 9, 28);   // 180 days
        assertEquals("2024-04-01", query().getStringExtra("startTime"));
        // An end date before the start date is refused.
        pick(R.id.endtimelayout, 2024, 3, 31);
        assertNull(query());
        assertEquals("开始时间不能大于结束时间", ShadowToast.getTextOfLatestToast());
        // A start and end on the same day are accepted.
        pick(R.id.endtimelayout, 2024, 4, 1);    // the same day
        assertEquals("2024-04-01", query().getStringExtra("endTime"));
    }

    @Test
    public void checkStateOfTheList() {
        RecyclerView list = openList("13800000001", "123456");
        View dateBar = home.findViewById(R.id.rili_layout);
        // Row 0 on, row 2 on, row 0 off: the bar stays up while any row is checked.
        tapRow(list, 0);
        tapRow(list, 2);
        tapRow(list, 0);
        assertTrue(!((CheckBox) row(list, 0).findViewById(R.id.chooseCarCheck)).isChecked());
        assertEquals(View.VISIBLE, dateBar.getVisibility());   // row 2 is still checked
        tapRow(list, 2);
        // Unchecking the last checked row hides the bar again, and a query with nothing checked is
        // refused with a toast.
        assertEquals(View.GONE, dateBar.getVisibility());
        assertNull(query());
        assertEquals("请选择车辆", ShadowToast.getTextOfLatestToast());

        tapRow(list, 1);
        scrollTo(list, 9);   // the next page keeps the checks of the first
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() == 13);
        tapRow(list, 12);
        // Row 1 from the first page and row 12 from the second; the earlier check survives the
        // page load.
        assertEquals("T002,T013", query().getStringExtra("terminalNos"));
        scrollTo(list, 1);
        assertTrue(((CheckBox) row(list, 1).findViewById(R.id.chooseCarCheck)).isChecked());
        // A second adapter for the same screen must not clear or take over this list's checks,
        // which the rebinding below verifies.
        new StatisticsAdapter(home);   // another list's adapter keeps its checks apart
        list.getAdapter().notifyDataSetChanged();
        assertTrue(((CheckBox) row(list, 1).findViewById(R.id.chooseCarCheck)).isChecked());
    }

    // ---- helpers ----

    private void openTab(String phone, String password) {
        // Logs in with the given account and keeps the controller for tests that destroy the home
        // screen.
        homeController = TestSupport.login(phone, password);
        home = homeController.get();
        home.findViewById(R.id.tongji_module).performClick();
        // The tab's views are created after the click, so the chart id is looked up until it
        // exists.
        TestSupport.waitFor(() -> home.findViewById(R.id.singlecar_tongji_combinechart) != null);
        CombinedChart chart = (CombinedChart) home.findViewById(R.id.singlecar_tongji_combinechart);
        // Waits until the chart has data or a no-data text.
        TestSupport.waitFor(() -> chart.getData() != null || chart.getNoDataText() != null);
        // The 100 ms lets the tab lay out; the pager width and indicator margin depend on that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));   // frames: the tab is laid out
        // Each call removes one started intent, so the loop empties the list and later query calls
        // see only the search screen's intent.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // drops what the home screen started before (its permission request)
        }
    }

    private RecyclerView openList(String phone, String password) {
        openTab(phone, password);
        // Created and dropped before the list loads; the tests expect this not to disturb the page
        // that loads afterwards.
        CustomCarFragment.newInstance("g2");   // another group's page, made before this one loads
        home.findViewById(R.id.id_custom_tongji_ll).performClick();
        RecyclerView list = ((PullLoadMoreRecyclerView) home.findViewById(R.id.tongjiRecyclerView)).getRecyclerView();
        // Waits for the first page of rows, then finishes the pager's scroll so the rows get laid
        // out.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() > 0);
        frames((ViewPager) home.findViewById(R.id.myviewpager));
        return list;
    }

    /** Runs the pager's scroll frames: nothing draws here, so computeScroll is called as a frame would. */
    private static void frames(ViewPager pager) {
        // 40 steps of 20 ms give the scroll 800 ms of looper time, calling computeScroll after
        // each step because no frame does.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            pager.computeScroll();
        }
        // A condition that holds at once just idles the looper one more time.
        TestSupport.waitFor(() -> true);
    }

    private static void scrollTo(RecyclerView list, int position) {
        // Idling 100 ms lets the RecyclerView lay out and bind the row at that position.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static View row(RecyclerView list, int position) {
        scrollTo(list, position);
        // The view holder is null if the row is not laid out, and this line would then throw.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    private static void tapRow(RecyclerView list, int position) {
        row(list, position).performClick();
        // Lets work posted by the click run for 600 ms of looper time before the test checks
        // anything.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /** Opens the date field's picker, turns it to the date and taps OK. */
    private void pick(int field, int year, int month, int day) {
        home.findViewById(field).performClick();
        PopupWindow popup = shadowOf(home.getApplication()).getLatestPopupWindow();
        ((DatePicker) popup.getContentView().findViewById(R.id.date_picker)).updateDate(year, month - 1, day);
        popup.getContentView().findViewById(R.id.tOK).performClick();
        // Tapping OK must close the popup.
        assertTrue(!popup.isShowing());
    }

    /** Taps the query button; returns the search the app starts, or null. */
    private Intent query() {
        home.findViewById(R.id.choosetimetv).performClick();
        // Removes and returns the next intent the home screen started, or null if none was
        // started, so a refused query gives null.
        return shadowOf(home).getNextStartedActivity();
    }

    private int indicatorMargin() {
        // The indicator's position is its left margin in the RelativeLayout; 0 is the first tab.
        return ((RelativeLayout.LayoutParams) home.findViewById(R.id.id_tab_line_iv).getLayoutParams()).leftMargin;
    }

    private int color(int id) {
        return home.getResources().getColor(id);
    }

    private TextView text(int id) {
        return text(home, id);
    }

    private static TextView text(android.app.Activity activity, int id) {
        return (TextView) activity.findViewById(id);
    }

    private static String dialogText(Dialog dialog) {
        // A null dialog gives null, so the callers' equals checks against a message still work.
        return dialog == null ? null : ((TextView) dialog.findViewById(R.id.tv_dialog_msg)).getText().toString();
    }
}
