/*
 * Drives the demo screens under Robolectric against the stub API server. A hub activity started
 * with a user id opens each demo screen. The open helper clicks a hub view, checks the started
 * intent's class and its passed-on user id, then builds that activity from the intent. The tests
 * cover the monitor list's paging, refresh countdown, logged-out exit and reload after an
 * unreadable answer, the location screen's fix title and three-level address picker, the weather
 * map, the calendar screen, and the share dialog. The last test reaches a GIF frame loader by
 * reflection and checks that frames of a two-frame GIF arrive in order at their delays, and what
 * stop and clear leave behind.
 */
package com.example.newframtool;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.bumptech.glide.gifdecoder.GifDecoder;
import com.example.newframtool.activity.MainActivity;
import com.example.newframtool.activity.putong_act.ChartActivity;
import com.example.newframtool.activity.putong_act.Jiankongdemo_Activity;
import com.example.newframtool.activity.putong_act.LocationActivituy;
import com.example.newframtool.activity.putong_act.WeatherActivity;
import com.example.newframtool.activity.putong_act.WorkRiliAct;
import com.example.newframtool.dialog.ShareDialog;
import com.example.newframtool.ui.CalendarDayView;
import com.ldf.calendar.model.CalendarDate;
import com.ldf.calendar.view.MonthPager;
import com.sun.net.httpserver.HttpServer;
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

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.ApiServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Issue 11: the demo screens of putong_act and the GIF frame loader. */
@RunWith(RobolectricTestRunner.class)
public class DemoScreensTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Opened with user u1 so that open can check the same id is passed on to each demo.
     */
    private static ChartActivity hub() {
        return Robolectric.buildActivity(ChartActivity.class, new Intent().putExtra("userId", "u1")).setup().get();
    }

    /** Clicks the view and returns the activity it starts, set up from that intent. */
    private static <T extends Activity> T open(Activity from, int viewId, Class<T> type) {
        from.findViewById(viewId).performClick();
        // getNextStartedActivity removes the oldest recorded start, so every call consumes one
        // intent.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        assertEquals("u1", intent.getStringExtra("userId"));
        // Building from the captured intent gives the new screen exactly the extras a real start
        // would give it.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static RecyclerView rows(Activity a) {
        // The rows live in a RecyclerView inside the pull-to-load wrapper, so the list is taken
        // from the wrapper.
        return ((PullLoadMoreRecyclerView) a.findViewById(R.id.pullLoadMoreRecyclerView)).getRecyclerView();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void idleFor(long ms) {
        // Moves the main looper's clock forward by ms and runs everything posted in that window.
        // This lets the tests check countdowns and delays without sleeping.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static BDLocation fix(String city, String district) {
        BDLocation location = new BDLocation();
        location.setCity(city);
        location.setDistrict(district);
        return location;
    }

    @Test
    public void hubOpensEachDemoScreenAndTheShareDialog() {
        ChartActivity hub = hub();
        // The four clicks queue four starts, and the loop below drains them in click order.
        for (int id : new int[]{R.id.push_list, R.id.intent, R.id.sparetext, R.id.titletext}) {
            hub.findViewById(id).performClick();
        }
        String started = "";
        for (Intent i; (i = shadowOf(hub).getNextStartedActivity()) != null; ) {
            // The pattern strips everything up to the last dot, leaving the simple class name
            // followed by the passed user id.
            started += i.getComponent().getClassName().replaceAll(".*\\.", "") + " " + i.getStringExtra("userId") + ",";
        }
        assertEquals("WorkRiliAct u1,LocationActivituy u1,WeatherActivity u1,Jiankongdemo_Activity u1,", started);

        hub.findViewById(R.id.wx_fx).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share instanceof ShareDialog && share.isShowing());
        share.findViewById(R.id.ll_share_wechat).performClick();
        // The messaging app the share targets is not installed under Robolectric. The share row
        // therefore only raises this toast, and the dialog stays open.
        assertEquals("没有安装微信!", ShadowToast.getTextOfLatestToast());
        assertTrue(share.isShowing());
    }

    @Test
    public void monitorDemoListsGroupVehiclesLoadsMoreAndRefreshes() {
        TestSupport.login("13800000001", "123456");
        Jiankongdemo_Activity demo = open(hub(), R.id.push_list, Jiankongdemo_Activity.class);
        // The first page holds 10 rows. Scrolling to the last of them loads the next page, which
        // adds 3 more.
        TestSupport.waitFor(() -> rows(demo).getAdapter().getItemCount() == 10);
        assertEquals("监控demo", text(demo, R.id.titletext));

        rows(demo).scrollToPosition(9);
        TestSupport.waitFor(() -> rows(demo).getAdapter().getItemCount() == 13);

        View refresh = demo.findViewById(R.id.refreshimg);
        refresh.performClick();
        // Clicking disables the button at once. After the reload the count is back at 10, and
        // idling 5200 ms gives the 5 s countdown 200 ms of slack before the button must be usable
        // again.
        assertFalse(refresh.isEnabled());
        TestSupport.waitFor(() -> rows(demo).getAdapter().getItemCount() == 10);
        idleFor(5200);
        assertTrue("the 5 s countdown gives the button back", refresh.isEnabled() && refresh.isShown());
    }

    @Test
    public void monitorDemoLogsOutWithoutGroupAndReloadsAfterAnUnreadableAnswer() throws Exception {
        ChartActivity hub = hub();
        hub.findViewById(R.id.push_list).performClick();
        // finished in onCreate, so (as on a device) it is never resumed
        ActivityController<Jiankongdemo_Activity> loggedOut = Robolectric.buildActivity(Jiankongdemo_Activity.class, shadowOf(hub).getNextStartedActivity()).create();
        assertEquals("去登录", ShadowToast.getTextOfLatestToast());
        // The logged-out screen's own started intent points at MainActivity, the phone-check
        // screen.
        assertEquals(MainActivity.class.getName(), shadowOf(loggedOut.get()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(loggedOut.get().isFinishing());
        loggedOut.destroy();

        TestSupport.login("13800000001", "123456");
        server.stop();   // its pooled connection goes, so the next request finds the server below
        // Port 0 lets the system pick a free port, which is read back below for the proxy setting.
        HttpServer unreadable = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        unreadable.createContext("/", exchange -> {
            byte[] body = "<html>busy</html>".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        unreadable.start();
        // Pointing the HTTP proxy at this server sends the app's next plain HTTP request here. It
        // then gets an HTML body instead of the JSON it expects.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(unreadable.getAddress().getPort()));
        Jiankongdemo_Activity demo = open(hub(), R.id.push_list, Jiankongdemo_Activity.class);
        TestSupport.waitFor(() -> demo.findViewById(R.id.reloadTv).isShown());
        Dialog error = ShadowDialog.getLatestDialog();
        assertTrue(error.isShowing());
        // The dialog text is compared exactly, including its leading space.
        assertEquals(" getHttpExceptionResult连接服务器异常，请重试", ((TextView) error.findViewById(R.id.tv_dialog_msg)).getText().toString());
        unreadable.stop(0);

        // A fresh stub server and a new login come before the reload, so the retry gets a readable
        // answer.
        server = TestSupport.startServer();
        TestSupport.login("13800000001", "123456");
        demo.findViewById(R.id.reloadTv).performClick();
        // The toast shows that the reload path was entered before the rows come back.
        assertEquals("startReloadData", ShadowToast.getTextOfLatestToast());
        TestSupport.waitFor(() -> rows(demo).getAdapter().getItemCount() == 10);
    }

    /** Sets a level as the user's scroll would, which tells the picker's listener. */
    private static void choose(NumberPicker picker, int value) {
        // setValue on its own does not call the change listener. choose therefore calls the
        // listener itself, passing 0 as the old value, as a user's scroll would.
        picker.setValue(value);
        NumberPicker.OnValueChangeListener listener = shadowOf(picker).getOnValueChangeListener();
        if (listener != null) {
            listener.onValueChange(picker, 0, value);
        }
    }

    /**
     * Walks the tree depth-first. A matching view is added and not searched further, so matches
     * nested inside it are skipped.
     */
    private static <V extends View> void collect(View view, Class<V> type, List<V> out) {
        if (type.isInstance(view)) {
            out.add(type.cast(view));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, out);
            }
        }
    }

    /** Taps the address field; returns the picker's levels. */
    private static List<NumberPicker> openPicker(LocationActivituy location) {
        location.findViewById(R.id.address).performClick();
        List<NumberPicker> levels = new ArrayList<>();
        // The picker dialog's decor view is searched in layout order, which the tests read as
        // province, city and district.
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), NumberPicker.class, levels);
        return levels;
    }

    /** Taps the picker's confirm button; returns the address field's text. */
    private static String confirm(LocationActivituy location) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> true);
        return text(location, R.id.address);
    }

    @Test
    public void locationFixTitlesTheScreenAndPickerWritesTheChosenDistrict() {
        LocationActivituy location = open(hub(), R.id.sparetext, LocationActivituy.class);
        // The fix is delivered through the screen's own locationClient, and the title becomes city
        // followed by district.
        location.locationClient.notifyLocation(fix("哈尔滨市", "南岗区"));
        assertEquals("哈尔滨市南岗区", text(location, R.id.titletext));

        List<NumberPicker> levels = openPicker(location);
        // Index 1 is set on the province and district levels. The city level stays at its first
        // entry, which gives the address asserted below.
        choose(levels.get(0), 1);
        choose(levels.get(2), 1);
        assertEquals("黑龙江省哈尔滨市南岗区", confirm(location));
    }

    @Test
    public void locationFixWithoutPoisTitlesTheScreenAndClosingStopsLocating() {
        ChartActivity hub = hub();
        hub.findViewById(R.id.sparetext).performClick();
        ActivityController<LocationActivituy> screen = Robolectric.buildActivity(LocationActivituy.class, shadowOf(hub).getNextStartedActivity()).setup();
        BDLocation noPois = fix("哈尔滨市", "南岗区");
        noPois.setPoiList(null);   // as a fix without interest points (e.g. a failed one) comes
        screen.get().locationClient.notifyLocation(noPois);
        assertEquals("哈尔滨市南岗区", text(screen.get(), R.id.titletext));
        // The lifecycle is taken down to destroy, after which the client must no longer report
        // itself started.
        screen.pause().stop().destroy();
        assertFalse(screen.get().locationClient.isStarted());
    }

    @Test
    public void pickerLevelsFollowProvinceAndCity() {
        LocationActivituy location = open(hub(), R.id.sparetext, LocationActivituy.class);
        List<NumberPicker> levels = openPicker(location);
        assertEquals(3, levels.size());
        // With no choice made, the lower levels list the children of each level's first entry: the
        // first province's cities and that first city's districts.
        assertArrayEquals(new String[]{"石家庄市", "保定市"}, levels.get(1).getDisplayedValues());
        assertArrayEquals(new String[]{"长安区", "桥西区", "新华区"}, levels.get(2).getDisplayedValues());
        assertEquals("河北省石家庄市长安区", confirm(location));

        levels = openPicker(location);
        // Changing the province replaces the city list, and choosing the third city replaces the
        // district list. Each level follows the one above it.
        choose(levels.get(0), 1);
        assertArrayEquals(new String[]{"哈尔滨市", "齐齐哈尔市", "佳木斯市"}, levels.get(1).getDisplayedValues());
        choose(levels.get(1), 2);
        assertArrayEquals(new String[]{"向阳区", "前进区"}, levels.get(2).getDisplayedValues());
        choose(levels.get(2), 1);
        assertEquals("黑龙江省佳木斯市前进区", confirm(location));
    }

    @Test
    public void weatherMapLocatesAndCalendarSelectsADay() {
        ChartActivity hub = hub();
        WeatherActivity weather = open(hub, R.id.intent, WeatherActivity.class);
        assertNotNull(weather.findViewById(R.id.bmapView));
        // Locating starts as soon as the screen is set up, before any fix arrives.
        assertTrue(weather.locationClient.isStarted());
        weather.locationClient.notifyLocation(fix("济南市", "历下区"));
        assertEquals("济南市历下区", text(weather, R.id.titletext));

        WorkRiliAct rili = open(hub, R.id.titletext, WorkRiliAct.class);
        MonthPager month = (MonthPager) rili.findViewById(R.id.calendar_view);
        // The month pager starts hidden, and the button's click is what shows it.
        assertEquals(View.GONE, month.getVisibility());
        assertEquals("点击跳到日历", text(rili, R.id.rili_btn));
        rili.findViewById(R.id.rili_btn).performClick();
        TestSupport.waitFor(() -> true);
        assertEquals(View.VISIBLE, month.getVisibility());

        CalendarDate today = new CalendarDate();
        // Picks the 15th, or the 16th when today is the 15th, so the tapped cell is never today's.
        String day = today.getDay() == 15 ? "16" : "15";
        List<CalendarDayView> cells = new ArrayList<>();
        // Only cells inside the view tagged with the current item are searched, which keeps day
        // numbers of other pages from being clicked too.
        collect(month.findViewWithTag(month.getCurrentItem()), CalendarDayView.class, cells);
        for (CalendarDayView cell : cells) {
            if (((TextView) cell.findViewById(R.id.date)).getText().toString().equals(day)) {
                cell.performClick();
            }
        }
        // Year, month and day are joined with dashes, with the month exactly as CalendarDate
        // returns it.
        assertEquals(today.getYear() + "-" + today.getMonth() + "-" + day, text(rili, R.id.datatimetext));
    }

    // ---- GIF frame loader (package-private, as Glide's own: reached by reflection) ----

    /** A 2x1 GIF of two frames: red for 100 ms, then blue for 300 ms. */
    private static final byte[] GIF = {
            'G', 'I', 'F', '8', '9', 'a', 2, 0, 1, 0, (byte) 0x80, 0, 0,   // 2x1, 2-colour table
            (byte) 0xFF, 0, 0, 0, 0, (byte) 0xFF,                          // red, blue
            0x21, (byte) 0xF9, 4, 0, 10, 0, 0, 0,                          // delay 10/100 s
            0x2C, 0, 0, 0, 0, 2, 0, 1, 0, 0, 2, 2, 0x04, 0x0A, 0,          // LZW: clear, 0, 0, end
            0x21, (byte) 0xF9, 4, 0, 30, 0, 0, 0,                          // delay 30/100 s
            0x2C, 0, 0, 0, 0, 2, 0, 1, 0, 0, 2, 2, 0x4C, 0x0A, 0,          // LZW: clear, 1, 1, end
            0x3B};

    /**
     * Invokes a no-argument method declared on the target's own class, private or not.
     * getDeclaredMethod does not find inherited methods.
     */
    private static Object call(Object target, String name) throws Exception {
        Method method = target.getClass().getDeclaredMethod(name);
        method.setAccessible(true);
        return method.invoke(target);
    }

    /** Waits until the loaded frame is queued, then checks it is shown exactly delay ms on. */
    private static void nextFrameShownAfter(long delay, Handler handler, List<Integer> frames) {
        // Message 1 on the loader's handler is the loaded frame waiting to be shown. Once it is
        // queued, idling delay minus 1 ms must leave the count unchanged, and one more millisecond
        // must add exactly one frame.
        TestSupport.waitFor(() -> handler.hasMessages(1));
        int shown = frames.size();
        idleFor(delay - 1);
        assertEquals(shown, frames.size());
        idleFor(1);
        assertEquals(shown + 1, frames.size());
    }

    @Test
    public void gifFrameLoaderHandsFramesInOrderAtTheirDelays() throws Exception {
        // Each request gets a fresh bitmap, and release keeps nothing, so decoding needs no pool.
        GifDecoder decoder = new GifDecoder(new GifDecoder.BitmapProvider() {
            public Bitmap obtain(int width, int height, Bitmap.Config config) {
                return Bitmap.createBitmap(width, height, config);
            }

            public void release(Bitmap bitmap) {
            }
        });
        // read parses the whole array. STATUS_OK confirms that the header, the colour table and
        // both frames were accepted.
        assertEquals(GifDecoder.STATUS_OK, decoder.read(GIF));
        decoder.resetFrameIndex();   // before the first frame, so the loader starts at frame 0
        Class<?> loaderType = Class.forName("com.bumptech.glide.load.resource.c.GifFrameLoader");
        Class<?> listenerType = Class.forName("com.bumptech.glide.load.resource.c.GifFrameLoader$FrameCallback");
        final List<Integer> frames = new ArrayList<>();
        // A dynamic proxy implements the callback interface and appends each reported frame index
        // to frames in arrival order.
        Object listener = Proxy.newProxyInstance(listenerType.getClassLoader(), new Class<?>[]{listenerType},
                (proxy, method, args) -> {
                    frames.add((Integer) args[0]);
                    return null;
                });
        Constructor<?> make = loaderType.getDeclaredConstructor(Context.class, listenerType, GifDecoder.class, int.class, int.class);
        make.setAccessible(true);
        // The trailing 2 and 1 are the target width and height, matching the GIF's size.
        Object loader = make.newInstance(RuntimeEnvironment.getApplication(), listener, decoder, 2, 1);

        Field handlerField = loaderType.getDeclaredField("handler");
        handlerField.setAccessible(true);
        // The handler is taken out of the loader so nextFrameShownAfter can see when a frame is
        // queued.
        Handler handler = (Handler) handlerField.get(loader);

        call(loader, "start");
        nextFrameShownAfter(100, handler, frames);
        // getCurrentFrame is read right after a delivery, so the pixel checks the frame that was
        // just reported.
        assertEquals(Color.RED, ((Bitmap) call(loader, "getCurrentFrame")).getPixel(0, 0));
        nextFrameShownAfter(300, handler, frames);
        assertEquals(Color.BLUE, ((Bitmap) call(loader, "getCurrentFrame")).getPixel(0, 0));

        call(loader, "stop");
        // Stopping does not cancel the frame already in flight. The wrap back to frame 0 is still
        // delivered 100 ms later, and the decoder's index stays at 0.
        nextFrameShownAfter(100, handler, frames);
        assertEquals("after stop only the frame already loading arrives", Arrays.asList(0, 1, 0), frames);
        assertEquals("and no further frame is loaded", 0, decoder.getCurrentFrameIndex());

        call(loader, "clear");
        // After clear the loader holds no current frame.
        assertNull(call(loader, "getCurrentFrame"));
    }
}
