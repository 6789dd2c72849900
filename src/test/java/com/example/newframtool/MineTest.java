/*
 * Robolectric tests that drive the mine tab of the home screen and the account screens it opens,
 * against a local ApiServer started before each test and stopped after it. Each test logs in
 * through mineTab, which also empties the home screen's queue of started intents, then taps rows
 * of the tab. The open helper asserts which screen a tap started and builds that screen from the
 * captured intent. Small helpers read text, type and click by view id, read the latest dialog and
 * toast, and poll with waitFor until asynchronous answers arrive. Receivers added by listen record
 * local broadcast actions in broadcasts, so a test can count how often a change was announced.
 */
package com.example.newframtool;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.newframtool.activity.AddCarActivity;
import com.example.newframtool.activity.AppActivity;
import com.example.newframtool.activity.ChangePhoneActivity;
import com.example.newframtool.activity.MainActivity;
import com.example.newframtool.activity.ModifyPwdActivity;
import com.example.newframtool.activity.MyinfoActivity;
import com.example.newframtool.fragment.JianKongFragment;
import com.example.newframtool.fragment.MyFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import stubserver.ApiServer;
import zxing.CaptureActivity;

import static com.example.newframtool.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Mine tab and the account screens it opens. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {
    /**
     * Login phone for most tests, and also the number whose last sent code server.lastCode is
     * asked for.
     */
    private static final String PHONE = "13800000001";
    /**
     * Started in setUp and stopped in tearDown, so each test talks to its own server instance.
     */
    private ApiServer server;
    /**
     * Home screen from the latest mineTab call; open, tab and listen use it as the source
     * activity, the fragment host and the broadcast context.
     */
    private AppActivity home;
    /**
     * Actions received by listen's receivers, in arrival order; tests assert its size to count how
     * many announcements were made.
     */
    private final List<String> broadcasts = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Logs in and taps the mine tab; returns the tab's view. */
    private View mineTab(String phone, String password) {
        // The activity from the login controller becomes the home that every later open and tab
        // lookup works from.
        home = TestSupport.login(phone, password).get();
        // getNextStartedActivity removes each intent it returns, so looping until null empties the
        // queue; without this, the first open would read the home screen's own start intent
        // instead of the one the tapped row started.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // drops the home screen's own permission request
        }
        // Selecting the tab attaches MyFragment; the always-true waitFor is a settle step after
        // the click, before the fragment's view is looked up.
        home.findViewById(R.id.my_module).performClick();
        waitFor(() -> true);
        return tab(MyFragment.class);
    }

    /**
     * Returns the view of the first attached fragment of the given type, and throws an
     * AssertionError naming the class if none is attached, so a missing tab fails with a clear
     * message.
     */
    private View tab(Class<?> cls) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + cls);
    }

    /** Taps a view and opens the screen it starts. */
    private <T extends Activity> ActivityController<T> open(Activity from, View root, int id, Class<T> cls) {
        // Clicks the view found under root, asserts that the next started intent targets cls, and
        // then builds cls from that same intent, so any extras the app put in reach the new
        // screen.
        root.findViewById(id).performClick();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // setup drives the screen through create, start and resume, so it has sent its first
        // requests before the controller is returned.
        ActivityController<T> screen = Robolectric.buildActivity(cls, intent).setup();
        waitFor(() -> true);
        return screen;
    }

    /**
     * Overload for views on another screen: it searches that screen's whole window instead of a
     * tab view.
     */
    private <T extends Activity> ActivityController<T> open(Activity from, int id, Class<T> cls) {
        return open(from, from.getWindow().getDecorView(), id, cls);
    }

    private MyinfoActivity openInfo(View tab) {
        MyinfoActivity info = open(home, tab, R.id.wode_rel, MyinfoActivity.class).get();
        // The phone field fills only once the profile answer has been applied, so waiting for it
        // to be non-empty means the screen is loaded.
        waitFor(() -> !text(info, R.id.myphoneEd).isEmpty());
        return info;
    }

    /** Types the terminal into the scanner stand-in and hands its result back. */
    private void scan(AddCarActivity addCar, String terminal) {
        // Tapping the scan icon starts the capture screen for a result; the request is read back
        // so that its intent both builds CaptureActivity and is matched when the result is
        // delivered.
        click(addCar, R.id.scanImg);
        ShadowActivity.IntentForResult request = shadowOf(addCar).getNextStartedActivityForResult();
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, request.intent).setup().get();
        // The test relies on child order: the content root's first child is a form whose child 0
        // is the text field and child 1 the confirm button.
        ViewGroup form = (ViewGroup) ((ViewGroup) capture.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText(terminal);
        form.getChildAt(1).performClick();
        // Once the capture screen is finishing, its result code and data are read and delivered to
        // AddCarActivity through receiveResult, the way the system does when a screen returns.
        waitFor(capture::isFinishing);
        shadowOf(addCar).receiveResult(request.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
    }

    private void listen(String action) {
        LocalBroadcastManager.getInstance(home).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent.getAction());
            }
        }, new IntentFilter(action));
    }

    private static void cacheFile() throws Exception {
        // Writes 2048 zero bytes to img.cache in the app cache directory; the tab shows this as
        // 2.00KB (2048 / 1024 = 2.00).
        try (FileOutputStream out = new FileOutputStream(new File(RuntimeEnvironment.getApplication().getCacheDir(), "img.cache"))) {
            out.write(new byte[2048]);
        }
    }

    private static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    private static void type(Activity screen, int id, String value) {
        ((EditText) screen.findViewById(id)).setText(value);
    }

    /**
     * Reads a text view in the most recently shown dialog; the tests expect the app's dialogs to
     * share the title, message and ok ids.
     */
    private static String dialogText(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    private static void clickDialogOk() {
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_ok).performClick();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Polls rather than asserting at once, because toasts that follow a server answer appear only
     * after the request completes.
     */
    private static void toastIs(String expected) {
        waitFor(() -> expected.equals(toast()));
    }

    @Test
    public void tabShowsUserPhoneCacheAndVersion() throws Exception {
        // The cache file is written before login, so the tab's first size calculation already
        // counts it.
        cacheFile();
        View tab = mineTab(PHONE, "123456");
        assertEquals("张三", text(tab, R.id.username));
        assertEquals(PHONE, text(tab, R.id.myphone));
        assertEquals("2.00KB", text(tab, R.id.cacheTv));
        assertEquals("V1.0", text(tab, R.id.versionTv));
    }

    @Test
    public void checkUpdateDownloadsNewerApkOrSaysLatest() {
        View tab = mineTab(PHONE, "123456");
        // The dialog is taken before the tap, so the wait can tell the new update dialog apart
        // from any dialog shown earlier.
        Dialog before = ShadowDialog.getLatestDialog();
        tab.findViewById(R.id.update_rel).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != before);
        assertEquals("版本更新", dialogText(R.id.tv_dialog_title));
        clickDialogOk();
        // Confirming the dialog starts an install intent with the package-archive type, and its
        // data path points at a downloaded file that is not empty.
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent install = shadowOf(home).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(new File(install.getData().getPath()).length() > 0);

        // Once the server reports version code 1, the same tap gives the already-latest toast
        // instead of a dialog.
        server.setVersionCode(1);
        tab.findViewById(R.id.update_rel).performClick();
        toastIs("当前已是最新版");
    }

    @Test
    public void clearCacheEmptiesItOrSaysThereIsNone() throws Exception {
        cacheFile();
        View tab = mineTab(PHONE, "123456");
        tab.findViewById(R.id.clearcache_rel).performClick();
        // The confirm message carries the same 2.00KB figure; after ok, the label reads 0B and a
        // second tap reports that there is nothing to clear.
        assertEquals("缓存大小为2.00KB,确定清除全部缓存?", dialogText(R.id.tv_dialog_msg));
        clickDialogOk();
        assertEquals("清除成功", dialogText(R.id.tv_dialog_msg));
        assertEquals("0B", text(tab, R.id.cacheTv));

        tab.findViewById(R.id.clearcache_rel).performClick();
        assertEquals("暂无可清理的缓存", dialogText(R.id.tv_dialog_msg));
    }

    @Test
    public void myInfoShowsAndSavesTheUser() {
        View tab = mineTab(PHONE, "123456");
        MyinfoActivity info = openInfo(tab);
        assertEquals("张三", text(info, R.id.nameEd));
        assertEquals(PHONE, text(info, R.id.myphoneEd));
        assertTrue(((RadioButton) info.findViewById(R.id.mail)).isChecked());
        // The id number is masked while the field is unfocused;
        // checksRefuseBadInputAndUnknownOldPhone shows that focus reveals the full value.
        assertEquals("23*******00101****", text(info, R.id.idCardEd));

        // The rename and the switch to the female button are submitted together, and the tab's
        // name label updates without the tab being reopened.
        type(info, R.id.nameEd, "张三丰");
        click(info, R.id.femail);
        click(info, R.id.tijiaotv);
        toastIs("修改成功");
        assertEquals("张三丰", text(tab, R.id.username));

        // A freshly opened profile screen shows the saved name and gender.
        MyinfoActivity again = openInfo(tab);
        assertEquals("张三丰", text(again, R.id.myusernameEd));
        assertTrue(((RadioButton) again.findViewById(R.id.femail)).isChecked());
        // The edit icon passes the current phone to the change-phone screen, which shows it as the
        // old number.
        ChangePhoneActivity change = open(again, R.id.editImg, ChangePhoneActivity.class).get();
        assertEquals(PHONE, text(change, R.id.oldphoneEd));
    }

    @Test
    public void changePhoneWithCodeToOldPhone() throws Exception {
        View tab = mineTab(PHONE, "123456");
        MyinfoActivity info = openInfo(tab);
        ActivityController<ChangePhoneActivity> controller = open(info, R.id.editImg, ChangePhoneActivity.class);
        ChangePhoneActivity change = controller.get();
        type(change, R.id.newphonedEd, "13900000009");
        // The change code is read for PHONE, the old number, and not for the new one.
        click(change, R.id.changeverfycodeTv);
        TestSupport.waitForAnswers();
        type(change, R.id.changeverfycodeEd, server.lastCode(PHONE));
        click(change, R.id.phonemodifyTv);
        toastIs("手机号修改成功");
        // Only after the change screen is destroyed do both the tab and the still-open profile
        // screen show the new number.
        controller.pause().stop().destroy();
        waitFor(() -> true);
        assertEquals("13900000009", text(tab, R.id.myphone));
        assertEquals("13900000009", text(info, R.id.myphoneEd));
        // The password screen now prefills the new number, and its code is read for that number.
        ModifyPwdActivity modify = open(home, tab, R.id.xiugaimima_rel, ModifyPwdActivity.class).get();
        assertEquals("13900000009", text(modify, R.id.modifyphoneEd));
        click(modify, R.id.modifyverfycodeTv);
        TestSupport.waitForAnswers();
        type(modify, R.id.modify_verfycodeEd, server.lastCode("13900000009"));
        type(modify, R.id.modify_pwdEd, "abc789");
        type(modify, R.id.modify_insure_pwdEd, "abc789");
        click(modify, R.id.modifyTv);
        toastIs("修改成功");

        // A fresh login with both the new phone and the new password has to succeed for the tab to
        // show the number.
        assertEquals("13900000009", text(mineTab("13900000009", "abc789"), R.id.myphone));
    }

    @Test
    public void changePasswordWithCode() throws Exception {
        View tab = mineTab(PHONE, "123456");
        ModifyPwdActivity modify = open(home, tab, R.id.xiugaimima_rel, ModifyPwdActivity.class).get();
        assertEquals(PHONE, text(modify, R.id.modifyphoneEd));
        click(modify, R.id.modifyverfycodeTv);
        TestSupport.waitForAnswers();
        type(modify, R.id.modify_verfycodeEd, server.lastCode(PHONE));
        type(modify, R.id.modify_pwdEd, "abc789");
        type(modify, R.id.modify_insure_pwdEd, "abc789");
        click(modify, R.id.modifyTv);
        toastIs("修改成功");

        // Logging in again with the new password has to reach the tab for the user's name to be
        // read.
        assertEquals("张三", text(mineTab(PHONE, "abc789"), R.id.username));
    }

    @Test
    public void addVehicleByScanAndCode() {
        View tab = mineTab(PHONE, "123456");
        // The receiver is registered before the bind screen opens, so the updatecar broadcast sent
        // by a successful bind is counted.
        listen("updatecar");
        ActivityController<AddCarActivity> controller = open(home, tab, R.id.chelaing_rel, AddCarActivity.class);
        AddCarActivity addCar = controller.get();
        // Scanning an unbound terminal fills in its plate and colour from the server; picking
        // green in the colour dialog then replaces the colour.
        scan(addCar, "T020");
        assertEquals("T020", text(addCar, R.id.zhongduanEd));
        assertEquals("黑F60001", text(addCar, R.id.chepaiEd));
        assertEquals("红色", text(addCar, R.id.colortv));
        click(addCar, R.id.choosecolor);
        ShadowDialog.getLatestDialog().findViewById(R.id.greentv).performClick();
        assertEquals("绿色", text(addCar, R.id.colortv));

        // The bind code is sent to the logged-in phone, so lastCode is read for PHONE.
        click(addCar, R.id.getCodeTv);
        toastIs("验证码已发送");
        type(addCar, R.id.bind_verfycodeEd, server.lastCode(PHONE));
        click(addCar, R.id.submitTv);
        toastIs("绑定成功");
        controller.pause().stop().destroy();
        // After the bind screen is destroyed, the monitor tab's online label gains a /14 total,
        // and exactly one updatecar broadcast has arrived.
        waitFor(() -> text(tab(JianKongFragment.class), R.id.onlinetv).contains("/14"));
        assertEquals(1, broadcasts.size());

        // a later screen closed without a bind tells nobody
        ActivityController<AddCarActivity> later = open(home, tab, R.id.chelaing_rel, AddCarActivity.class);
        later.get().findViewById(R.id.backImage).performClick();
        later.pause().stop().destroy();
        waitFor(() -> true);
        assertEquals(1, broadcasts.size());
    }

    @Test
    public void logoutDropsTheToken() {
        View tab = mineTab(PHONE, "123456");
        // Confirming logout starts MainActivity, finishes home and shows a toast.
        tab.findViewById(R.id.loginext).performClick();
        assertEquals("确定退出当前账号吗?", dialogText(R.id.tv_dialog_title));
        clickDialogOk();
        assertEquals(MainActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
        toastIs("退出成功");

        // Without a token, opening the profile leads to the token_invalid broadcast and leaves the
        // name field empty.
        listen("com.example.farmtool.app.token_invalid");
        MyinfoActivity info = open(home, tab, R.id.wode_rel, MyinfoActivity.class).get();
        waitFor(() -> !broadcasts.isEmpty());
        assertEquals("", text(info, R.id.myusernameEd));
    }

    @Test
    public void checksRefuseBadInputAndUnknownOldPhone() {
        View tab = mineTab(PHONE, "123456");
        MyinfoActivity info = openInfo(tab);
        EditText idCard = (EditText) info.findViewById(R.id.idCardEd);
        // Focus reveals the full 18-character id; a 14-digit value is refused on submit with a
        // toast.
        idCard.requestFocus();
        assertEquals("230102199001011234", idCard.getText().toString());
        idCard.setText("23010219900101");
        click(info, R.id.tijiaotv);
        assertEquals("请填写正确的身份证号", toast());

        ChangePhoneActivity change = open(info, R.id.editImg, ChangePhoneActivity.class).get();
        click(change, R.id.phonemodifyTv);
        assertEquals("新手机号不能为空", toast());
        // An 11-digit number that starts with 12 keeps the code button disabled and is refused as
        // a phone, while one that starts with 139 enables the button.
        type(change, R.id.newphonedEd, "12345678901");
        assertFalse(change.findViewById(R.id.changeverfycodeTv).isEnabled());
        click(change, R.id.phonemodifyTv);
        assertEquals("请填写正确的手机号", toast());
        type(change, R.id.newphonedEd, "13900000009");
        assertTrue(change.findViewById(R.id.changeverfycodeTv).isEnabled());
        click(change, R.id.phonemodifyTv);
        assertEquals("验证码不能为空", toast());
        // The edit icon starts the change screen again; its phonenumber extra is replaced with a
        // number the server lacks, so asking for a code reports that the old phone does not exist.
        click(info, R.id.editImg);
        Intent unknown = shadowOf(info).getNextStartedActivity().putExtra("phonenumber", "13811112222");
        change = Robolectric.buildActivity(ChangePhoneActivity.class, unknown).setup().get();
        type(change, R.id.newphonedEd, "13900000009");
        click(change, R.id.changeverfycodeTv);
        toastIs("原手机号不存在");

        ModifyPwdActivity modify = open(home, tab, R.id.xiugaimima_rel, ModifyPwdActivity.class).get();
        click(modify, R.id.modifyTv);
        assertEquals("验证码不能为空", toast());
        // Mismatched passwords are refused before any request is made; with matching ones, the
        // made-up code is sent and refused, and the screen stays open.
        type(modify, R.id.modify_verfycodeEd, "123456");
        type(modify, R.id.modify_pwdEd, "abc789");
        type(modify, R.id.modify_insure_pwdEd, "abc788");
        click(modify, R.id.modifyTv);
        assertEquals("两次密码不一致", toast());
        type(modify, R.id.modify_insure_pwdEd, "abc789");
        click(modify, R.id.modifyTv);
        toastIs("验证码错误");
        assertFalse(modify.isFinishing());
    }

    @Test
    public void scanRefusesBoundFullOrUnknownTerminals() {
        mineTab(PHONE, "123456");
        // Here the add-car screen is opened from the monitor tab's add icon instead of from the
        // mine tab.
        AddCarActivity addCar = open(home, tab(JianKongFragment.class), R.id.addcar_img, AddCarActivity.class).get();
        // T001 is already bound, T010 has reached the secondary-binding limit and T999 is unknown;
        // after the first refusal the code button is disabled.
        scan(addCar, "T001");
        toastIs("您已经绑定此车辆");
        assertFalse(addCar.findViewById(R.id.getCodeTv).isEnabled());
        scan(addCar, "T010");
        toastIs("副绑数量已达到上限，无法绑定");
        scan(addCar, "T999");
        toastIs("终端编号无效");

        // An acceptable terminal enables the code button; an empty plate is refused, and clearing
        // the code disables submit.
        scan(addCar, "T021");
        assertTrue(addCar.findViewById(R.id.getCodeTv).isEnabled());
        type(addCar, R.id.bind_verfycodeEd, "123456");
        type(addCar, R.id.chepaiEd, "");
        click(addCar, R.id.submitTv);
        assertEquals("车牌号不能为空", toast());
        type(addCar, R.id.bind_verfycodeEd, "");
        assertFalse(addCar.findViewById(R.id.submitTv).isEnabled());
    }
}
