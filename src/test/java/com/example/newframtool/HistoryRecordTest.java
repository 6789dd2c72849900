/*
 * Opens the history record screen for one work block, the way the calendar does. It fetches
 * today's blocks for a terminal from the stub server and copies the block starting at the given
 * time into a HistoryBean. HisWorkCarActivity.start then queues the intent from the home screen
 * reached by logging in. The tests replay the track page's JavaScript call into the bridge, which
 * fills GuijiFragment.trailList, and check the figures, tab and swipe paging, photo grid, analysis
 * chart and photo cache that follow from it. The trail list is static, so setUp clears it before
 * each test.
 */
package com.example.newframtool;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.newframtool.activity.AppActivity;
import com.example.newframtool.activity.HisWorkCarActivity;
import com.example.newframtool.activity.MyApplication;
import com.example.newframtool.bean.HistoryBean;
import com.example.newframtool.bean.ImgFileBean;
import com.example.newframtool.bean.RiliDayData;
import com.example.newframtool.fragment.GuijiFragment;
import com.example.newframtool.fragment.FenxiFragment;
import com.example.newframtool.fragment.HisPhotoFragment;
import com.example.newframtool.present.FragmentPresentImpl;
import com.example.newframtool.ui.PhotoHistoryFragment;
import com.example.newframtool.ui.TrackMapFragment;
import com.example.newframtool.ui.WorkChartFragment;
import com.example.newframtool.util.GsonUtil;
import com.example.newframtool.util.MyViewPager;
import com.example.newframtool.util.cache.BitmapLoader;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.time.Duration;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue #7: the history record screen opened with one work block of the calendar. */
@RunWith(RobolectricTestRunner.class)
public class HistoryRecordTest {
    /**
     * The run's date in ISO form. The tests expect blocks and photo names dated today.
     */
    private static final String TODAY = LocalDate.now().toString();
    private ApiServer server;
    private AppActivity home;
    private HisWorkCarActivity screen;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        home = TestSupport.login("13800000001", "123456").get();
        // The trail list is static and outlives a screen, so points left by an earlier test would
        // otherwise still be there.
        GuijiFragment.trailList.clear();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private String get(String url) throws Exception {
        // Only spaces in the date-time query are escaped. Other characters go out as written.
        HttpURLConnection c = (HttpURLConnection) new URL(url.replace(" ", "%20")).openConnection();
        // Sends the login code stored in the app's settings, URL-encoded, as the Authorization
        // header.
        c.setRequestProperty("Authorization", URLEncoder.encode(MyApplication.getInstance().getSetting("code"), "utf-8"));
        try (InputStream in = c.getInputStream()) {
            // With the \A delimiter the Scanner returns the whole body as one token. An empty body
            // would throw NoSuchElementException.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    /** Opens today's block of the terminal starting at hh:mm as the calendar does (RiliWorkFragment.onDataLoaded, SingleCarActivity.onResult). */
    private void open(String terminal, String start) throws Exception {
        String json = get("http://testapi.farmcloud.example/api/ApiForMobile/GetWorkArealist?deviceId=" + terminal
                + "&dtStart=" + TODAY + " 00:00:00&dtEnd=" + TODAY + " 23:59:59");
        for (RiliDayData.DataBean bean : GsonUtil.getInstance().fromJson(json, RiliDayData.class).getData()) {
            // Only a block that starts exactly at hh:mm:00 today is opened, and every other block
            // is skipped.
            if (!bean.getBlockStartTime().equals(TODAY + " " + start + ":00")) continue;
            HistoryBean h = new HistoryBean();
            h.setBlockArea(bean.getBlockArea());
            h.setBlockStartTime(bean.getBlockStartTime());
            h.setBlockEndTime(bean.getBlockEndTime());
            h.setWidth(bean.getWidth());
            h.setDeviceID(bean.getDeviceID());
            h.setWorkTimeLen(bean.getWorkTimeLen());
            h.setToolName(bean.getToolName());
            h.setLocation(bean.getLocation() == null ? "" : bean.getLocation());
            // The average depth is rounded to a whole number, so 24.6 becomes "25". A missing
            // value is left empty.
            h.setAvgDepth(bean.getAvgDepth() == null ? "" : "" + Math.round(Double.parseDouble(bean.getAvgDepth())));
            // The pass rate is a fraction shown as a percentage with one decimal, so 0.93 becomes
            // "93.0". A missing value shows the unknown marker instead.
            h.setAvgPercentOfPass(bean.getAvgPercentOfPass() == null ? "未知" : new DecimalFormat("0.0").format(Double.parseDouble(bean.getAvgPercentOfPass()) * 100));
            h.setAverageSprayDose(bean.getAverageSprayDose());
            h.setTotalDose(bean.getTotalDose());
            h.setAvgFertilizationRate(bean.getAvgFertilizationRate());
            h.setFertilizationTotal(bean.getFertilizationTotal());
            HisWorkCarActivity.start(home, h, String.valueOf(bean.getVEHICLE_NO()));
        }
        // start only records the intent on home, so the intent is taken from home's shadow and the
        // screen is built from it here.
        Intent intent = shadowOf(home).getNextStartedActivity();
        screen = Robolectric.buildActivity(HisWorkCarActivity.class, intent).setup().get();
        TestSupport.waitFor(() -> true);
    }

    private WebView webView() {
        return screen.findViewById(R.id.webview);
    }

    /** The page at the URL the track WebView was given hands its speeds to the bridge, as a browser would run it. */
    private void trailPageReports() throws Exception {
        String page = get(shadowOf(webView()).getLastLoadedUrl());
        // The bridge's argument is a JSON string literal. The +12 skips the 12 characters of
        // getHisSpeed(, and Gson unquotes the literal before it reaches the bridge.
        String arg = page.substring(page.indexOf("getHisSpeed(") + 12, page.lastIndexOf(")</script>"));
        ((TrackMapFragment.JsBridge) shadowOf(webView()).getJavascriptInterface("webkit")).getHisSpeed(new Gson().fromJson(arg, String.class));
        // The test waits for trailList to fill rather than reading it at once.
        TestSupport.waitFor(() -> !GuijiFragment.trailList.isEmpty());
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private void swipeLeft(View pager) {
        long t = SystemClock.uptimeMillis();
        // The swipe runs at mid-height from 90% to 10% of the pager's width.
        int w = pager.getWidth(), y = pager.getHeight() / 2;
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, w * 0.9f, y, 0));
        // Eight moves, 40 ms apart and each 10% of the width further left, drag the pager far and
        // fast enough to turn one page.
        for (int i = 1; i <= 8; i++) {
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 40 * i, MotionEvent.ACTION_MOVE, w * (0.9f - 0.1f * i), y, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, w * 0.1f, y, 0));
    }

    private GridView showPhotos() {
        screen.findViewById(R.id.id_hisphoto_ll).performClick();
        return screen.findViewById(R.id.mygridView);
    }

    private Bitmap shown(ImageView image) {
        // Returns null when nothing is shown. Otherwise it returns the bitmap of the
        // BitmapDrawable the photo views hold.
        return image.getDrawable() == null ? null : ((BitmapDrawable) image.getDrawable()).getBitmap();
    }

    /** What the screen's page of this type shows through (its presenter field), for calls a page makes again. */
    @SuppressWarnings("unchecked")
    private <T> T view(Class<?> page) throws Exception {
        // The presenter field is declared on FragmentPresentImpl, so it is read through that class
        // from the matching fragment.
        Field presenter = FragmentPresentImpl.class.getDeclaredField("presenter");
        presenter.setAccessible(true);
        for (android.support.v4.app.Fragment f : screen.getSupportFragmentManager().getFragments()) {
            // The first fragment of the given class is the one used.
            if (page.isInstance(f)) return (T) presenter.get(f);
        }
        // A missing page fails the test with the page's simple name.
        throw new AssertionError(page.getSimpleName());
    }

    private LineChart showAnalysis() {
        screen.findViewById(R.id.id_fenxi_ll).performClick();
        TestSupport.waitFor(() -> true);
        return screen.findViewById(R.id.linechart);
    }

    @Test
    public void opensTitledWithPlateLoadingUntilTrackReportsAndPagesByTabAndSwipe() throws Exception {
        open("T001", "08:00");
        assertEquals("黑A12345", text(R.id.titletext));
        Dialog loading = ShadowDialog.getLatestDialog();
        assertEquals("加载中...", ((TextView) loading.findViewById(R.id.tv_dialog_msg)).getText().toString());
        assertTrue(loading.isShowing());
        trailPageReports();
        assertFalse(loading.isShowing());
        MyViewPager pager = screen.findViewById(R.id.myviewpager);
        swipeLeft(pager);
        assertEquals(1, pager.getCurrentItem());
        screen.findViewById(R.id.id_fenxi_ll).performClick();
        assertEquals(2, pager.getCurrentItem());
        screen.findViewById(R.id.id_guiji_ll).performClick();
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void trackPageShowsBlockFiguresWhenThePageReportsItsSpeeds() throws Exception {
        open("T001", "08:00");
        assertEquals("http://api.farmtool.example/AppView/HistoryTrail?terminalNum=T001&AppType=0&startTime=" + TODAY
                + " 08:00:00&endTime=" + TODAY + " 10:30:00", shadowOf(webView()).getLastLoadedUrl());
        // The area stays empty until the page reports its speeds.
        assertEquals("", text(R.id.mushutv));
        trailPageReports();
        // After the report the summary shows the block's area and duration in minutes, plus depth
        // with cm and the pass rate with %.
        assertEquals("12.50", text(R.id.mushutv));
        assertEquals("150", text(R.id.shichangtv));
        assertEquals("深松机", text(R.id.zuoyejijutv));
        assertEquals("25cm", text(R.id.shenduTv));
        assertEquals("93.0%", text(R.id.hegeTv));
        assertEquals(TODAY + " 10:30:00", text(R.id.endtimetv));
        // The trail holds 16 points, and the last one's time equals the block's end time.
        assertEquals(16, GuijiFragment.trailList.size());
        assertEquals(TODAY + " 10:30:00", GuijiFragment.trailList.get(15).getRTIME());
    }

    @Test
    public void photosPageShowsTheBlockPhotosAndATappedOneLarge() throws Exception {
        open("T001", "08:00");
        GridView grid = showPhotos();
        // Each photo name is the terminal, an underscore, then the date and time digits with no
        // separators.
        String[] names = {"T001_" + TODAY.replace("-", "") + "083700.jpg", "T001_" + TODAY.replace("-", "") + "091400.jpg", "T001_" + TODAY.replace("-", "") + "095100.jpg"};
        // imageTimes fills as photos load, and the grid adapter is set separately, so both are
        // awaited.
        TestSupport.waitFor(() -> HisPhotoFragment.imageTimes.keySet().containsAll(Arrays.asList(names)) && grid.getAdapter() != null);
        assertEquals(3, grid.getAdapter().getCount());
        for (int i = 0; i < 3; i++) {
            ImageView thumb = grid.getAdapter().getView(i, null, grid).findViewById(R.id.id_index_gallery_item_image);
            // Each thumbnail holds a bitmap 64 pixels wide.
            assertEquals(64, shown(thumb).getWidth());
        }
        // Tapping position 1 shows the second photo large with its details. Its GPS time matches
        // the time part of that photo's name.
        grid.performItemClick(null, 1, 1);
        assertEquals(64, shown((ImageView) screen.findViewById(R.id.displayImg)).getWidth());
        assertEquals("黑A12345", text(R.id.chepaitv));
        // The block label is the plate, an underscore, and the block start as date and time
        // digits.
        assertEquals("黑A12345_" + TODAY.replace("-", "") + "080000", text(R.id.dikuaitv));
        assertEquals("黑龙江省哈尔滨市道里区新农镇", text(R.id.weizhitv));
        assertEquals(TODAY + " 09:14:00", text(R.id.gpstimetv));
        assertEquals(View.GONE, screen.findViewById(R.id.nodataTv).getVisibility());

        // The grid grows by one column's share, so 300 becomes 300 / 3 * 4 = 400. The division is
        // done first, in integers.
        int width = grid.getLayoutParams().width;   // a rebind with a fourth photo: still one row
        ImgFileBean four = new ImgFileBean();
        four.setData(Arrays.asList(names[0], names[1], names[2], names[0]));
        HistoryBean h = new HistoryBean();
        h.setBlockStartTime(TODAY + " 08:00:00");
        // bindData is called directly on the page's view to rebind it with four names.
        this.<PhotoHistoryFragment>view(HisPhotoFragment.class).bindData(four, h);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));   // laid out again
        assertEquals(4, grid.getNumColumns());
        assertEquals(width / 3 * 4, grid.getLayoutParams().width);
    }

    @Test
    public void photosPageOfABlockWithoutPhotosShowsNoData() throws Exception {
        open("T008", "06:50");
        showPhotos();
        // A block with no photos makes the page show its no-data text instead of the grid.
        TestSupport.waitFor(() -> screen.findViewById(R.id.nodataTv).getVisibility() == View.VISIBLE);
    }

    @Test
    public void analysisPageShowsSummaryAndSpeedAndDepthChartFromTheTrail() throws Exception {
        open("T001", "08:00");
        trailPageReports();
        LineChart chart = showAnalysis();
        assertEquals("12.50", text(R.id.fenximushuTv));
        // The duration of 150 minutes is split into 2 hours and 30 minutes.
        assertEquals("2", text(R.id.fenxi_h_Tv));
        assertEquals("30", text(R.id.fenxi_m_Tv));
        List<ILineDataSet> sets = chart.getData().getDataSets();
        assertEquals(2, sets.size());
        LineDataSet speed = (LineDataSet) sets.get(0), depth = (LineDataSet) sets.get(1);
        // Speed is drawn against the left axis and the tool's value against the right axis.
        assertEquals(YAxis.AxisDependency.LEFT, speed.getAxisDependency());
        assertEquals(16, speed.getEntryCount());
        assertEquals(6.5f, speed.getValues().get(1).getY(), 0.001);
        assertEquals(YAxis.AxisDependency.RIGHT, depth.getAxisDependency());
        assertEquals(25.3f, depth.getValues().get(1).getY(), 0.001);
        // The right axis shows depth as whole centimetres, and 25.8 shows as 25cm, so the fraction
        // is cut off, not rounded.
        assertEquals("25cm", chart.getAxisRight().getValueFormatter().getFormattedValue(25.8f, null));
        // X values are point indexes, and index 1 is labelled with the second point's time.
        assertEquals("08:10:00", chart.getXAxis().getValueFormatter().getFormattedValue(1f, null));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        WorkChartFragment view = view(FenxiFragment.class);   // later summaries and no data on the same chart
        // The first summary leaves one limit line on the right axis. A summary for another tool
        // removes it, and a later one for the first tool with a depth value brings one back.
        assertEquals(1, chart.getAxisRight().getLimitLines().size());
        view.updateSummary("1.00", "60", "施肥机", "", "", "", "");
        assertTrue(chart.getAxisRight().getLimitLines().isEmpty());
        view.updateSummary("1.00", "60", "旋耕机", "", "", "", "");
        view.updateSummary("1.00", "60", "深松机", "", "", "24", "");
        assertTrue(chart.getAxisRight().isEnabled());
        assertEquals(1, chart.getAxisRight().getLimitLines().size());
        // showNoData removes the chart data entirely.
        view.showNoData();
        assertNull(chart.getData());
    }

    private LineDataSet rightSetAfterTrail(String terminal, String start) throws Exception {
        open(terminal, start);
        trailPageReports();
        List<ILineDataSet> sets = showAnalysis().getData().getDataSets();
        // Back is clicked on this screen before the next block is opened.
        screen.findViewById(R.id.backImage).performClick();
        // The right-axis set is the last one in the list.
        return (LineDataSet) sets.get(sets.size() - 1);
    }

    @Test
    public void chartRightAxisFollowsTheToolAndNoTrailShowsNoData() throws Exception {
        LineDataSet spray = rightSetAfterTrail("T002", "07:40");
        assertEquals(YAxis.AxisDependency.RIGHT, spray.getAxisDependency());
        assertEquals(1.2f, spray.getValues().get(0).getY(), 0.001);
        LineChart chart = screen.findViewById(R.id.linechart);
        // The spray dose is shown with one decimal and L/ha, so 1.23 becomes 1.2L/ha.
        assertEquals("1.2L/ha", chart.getAxisRight().getValueFormatter().getFormattedValue(1.23f, null));
        // The red line stays hidden for the spray tool.
        assertEquals(View.GONE, screen.findViewById(R.id.redline).getVisibility());

        LineDataSet fertiliser = rightSetAfterTrail("T003", "09:00");
        assertEquals(4.4f, fertiliser.getValues().get(0).getY(), 0.001);
        chart = screen.findViewById(R.id.linechart);
        // The fertiliser rate uses one decimal with kg/ha.
        assertEquals("4.4kg/ha", chart.getAxisRight().getValueFormatter().getFormattedValue(4.4f, null));

        // No trail is reported this time, so the chart shows its no-data text while the area still
        // comes from the block.
        open("T001", "08:00");
        chart = showAnalysis();
        assertNull(chart.getData());
        assertEquals("当前无数据展示", chart.getNoDataText());
        assertEquals("12.50", text(R.id.fenximushuTv));
    }

    @Test
    public void cachedPhotosAreNotAskedAgainAndFetchedOnesAreStoredForThePage() throws Exception {
        String day = TODAY.replace("-", "");
        String cached = "T001_" + day + "134600.jpg", fetched = "T001_" + day + "143200.jpg";
        Bitmap marker = Bitmap.createBitmap(7, 7, Bitmap.Config.ARGB_8888);
        // The cache is initialised with the home screen as its context before anything is put into
        // it.
        BitmapLoader.init(home);
        // A 7x7 marker stored under the cached name lets assertSame tell a cache hit from a
        // download.
        BitmapLoader.putBitmap(cached, marker);
        open("T001", "13:00");
        GridView grid = showPhotos();
        TestSupport.waitFor(() -> HisPhotoFragment.imageTimes.containsKey(fetched));
        assertSame(marker, shown((ImageView) screen.findViewById(R.id.displayImg)));
        assertSame(marker, BitmapLoader.getBitmap(cached));
        // imageTimes gets entries only for photos fetched from the server, so the cached one was
        // never requested.
        assertFalse(HisPhotoFragment.imageTimes.containsKey(cached));
        assertEquals(64, shown((ImageView) grid.getAdapter().getView(1, null, grid).findViewById(R.id.id_index_gallery_item_image)).getWidth());
        // The fetched photo is also written under bitmap/ in the cache directory, keeping its
        // name.
        TestSupport.waitFor(() -> new File(screen.getCacheDir(), "bitmap/" + fetched).exists());
    }
}
