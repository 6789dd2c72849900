/*
 * Robolectric tests of the login screen, account activation, password reset, registration, request
 * parameter handling and the update download. Each test runs against its own freshly started
 * ApiServer. Most tests start with checkPhone, which builds MainActivity, enters a phone, presses
 * next and waits until no dialog shows. They then fill fields, click, and wait on toasts, dialog
 * text or the activity finishing. Verification codes are read from server.lastCode. Successful
 * logins are checked with startedLogin, which takes the started AppActivity intent and returns its
 * loginResult extra.
 */
package com.example.newframtool;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.EditText;
import android.widget.TextView;

import com.example.newframtool.activity.AppActivity;
import com.example.newframtool.activity.MainActivity;
import com.example.newframtool.activity.MyApplication;
import com.example.newframtool.activity.RegistActivity;
import com.example.newframtool.bean.LoginResult;
import com.example.newframtool.model.ApiRequest;
import com.example.newframtool.model.ResponseCallback;
import com.example.newframtool.util.CommonUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import stubserver.ApiServer;

import static com.example.newframtool.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs of the login screen (MainActivity / LoginPage) and registration, run against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * Replaced in setUp and stopped in tearDown for every test.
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

    /**
     * Sets the text directly, with no key events.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static boolean shown(Activity a, int id) {
        // isShown also needs every ancestor to be visible, so views inside a hidden panel report
        // false.
        return a.findViewById(id).isShown();
    }

    /** The message of the latest dialog (DialogUtil / LoadingDialog), or null. */
    private static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Null when no dialog exists or the latest one is closed.
        return d == null || !d.isShowing() ? null : ((TextView) d.findViewById(R.id.tv_dialog_msg)).getText().toString();
    }

    private static void waitToast(String text) {
        // Polls because the toast only appears after the server answers.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Launcher screen with the phone checked: "下一步" clicked, waiting until a panel shows. */
    private static MainActivity checkPhone(String phone) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        type(main, R.id.phonevalueEd, phone);
        main.findViewById(R.id.nextStepTv).performClick();
        // Returns as soon as the loading dialog closes. When a phone is refused locally no dialog
        // shows, so it returns at once.
        waitFor(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
        return main;
    }

    private static void passwordLogin(MainActivity main, String password) {
        type(main, R.id.passwordEd, password);
        main.findViewById(R.id.userlogintv).performClick();
    }

    private static LoginResult.DataBean startedLogin(Activity main) {
        // Consumes the next started intent, which must open AppActivity.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(AppActivity.class.getName(), started.getComponent().getClassName());
        return (LoginResult.DataBean) started.getSerializableExtra("loginResult");
    }

    @Test
    public void checkPhoneOpensLoginOrActivationOrSaysUnknown() {
        // An active account opens the login panel with the phone and login name filled in.
        MainActivity active = checkPhone("13800000001");
        assertTrue(shown(active, R.id.ll_loginlayout));
        assertEquals("13800000001", text(active, R.id.phoneEdsms));
        assertEquals("zhang01", text(active, R.id.usernameEd));

        // An account that is not activated gets the activation layout instead of the two-way login
        // layout.
        MainActivity inactive = checkPhone("13800000002");
        assertTrue(shown(inactive, R.id.jihuolayout));
        assertFalse(shown(inactive, R.id.ll_twowayloginlayout));

        // An unknown phone shows a toast and stays on the phone-check layout.
        MainActivity unknown = checkPhone("13900000009");
        assertEquals("用户不存在", ShadowToast.getTextOfLatestToast());
        assertTrue(shown(unknown, R.id.checkphoneloginlayout));
    }

    @Test
    public void emptyOrMalformedPhoneIsRefusedWithoutRequest() {
        // An empty phone is refused with a toast before any request.
        MainActivity main = checkPhone("");
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        // A seven-digit number is refused as malformed.
        type(main, R.id.phonevalueEd, "1380000");
        main.findViewById(R.id.nextStepTv).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertNull(dialogText()); // no loading dialog: no request went out
        assertTrue(shown(main, R.id.checkphoneloginlayout));
    }

    @Test
    public void passwordLoginSavesSessionAndOpensHome() {
        MainActivity main = checkPhone("13800000001");
        passwordLogin(main, "123456");
        // Success finishes the login screen after the session is saved.
        waitFor(main::isFinishing);
        MyApplication app = MyApplication.getInstance();
        // The login fields and the password are kept as settings. The whole LoginResult is also
        // stored as the object "result".
        assertFalse(app.getSetting("code").isEmpty());
        assertEquals("张三", app.getSetting("username"));
        assertEquals("zhang01", app.getSetting("loginName"));
        assertEquals("13800000001", app.getSetting("phone"));
        assertEquals("u1", app.getSetting("userId"));
        assertEquals("g1", app.getSetting("group_id"));
        assertEquals("123456", app.getSetting("password"));
        assertEquals("u1", ((LoginResult.DataBean) CommonUtils.loadObject("result")).getUserId());
        assertEquals("zhang01", startedLogin(main).getLoginName());
    }

    @Test
    public void passwordLoginRefusals() {
        MainActivity main = checkPhone("13800000001");
        // A wrong password shows an error dialog and keeps the screen open.
        passwordLogin(main, "000000");
        waitFor(() -> "用户名或密码错误".equals(dialogText()));
        assertFalse(main.isFinishing());

        MainActivity locked = checkPhone("13800000003");
        passwordLogin(locked, "123456");
        waitFor(() -> "当前用户已锁定，无法登录".equals(dialogText()));

        MainActivity office = checkPhone("13800000004");
        passwordLogin(office, "123456");
        waitFor(() -> "非手机账号，无法登录".equals(dialogText()));
        // The locked account and the non-phone account are refused in the same way. No token is
        // stored, so "code" stays an empty string.
        assertFalse(locked.isFinishing() || office.isFinishing());
        assertEquals("", MyApplication.getInstance().getSetting("code"));
    }

    @Test
    public void smsCodeLogin() {
        MainActivity main = checkPhone("13800000001");
        main.findViewById(R.id.codelogintv).performClick();
        assertTrue(shown(main, R.id.ll_loginsmslayout));
        // Asking for a code makes the server record one, which the test reads back.
        main.findViewById(R.id.verfycodeTv).performClick();
        waitFor(() -> server.lastCode("13800000001") != null);
        // Two seconds into the countdown, the button shows seconds left and stays disabled.
        shadowOf(main.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(text(main, R.id.verfycodeTv).endsWith("s"));
        assertFalse(main.findViewById(R.id.verfycodeTv).isEnabled());
        type(main, R.id.verfycodeEd, server.lastCode("13800000001"));
        main.findViewById(R.id.smslogintv).performClick();
        waitFor(main::isFinishing);
        assertEquals("u1", startedLogin(main).getUserId());
        assertEquals("u1", MyApplication.getInstance().getSetting("userId"));
    }

    @Test
    public void smsCodeRefusals() {
        MainActivity main = checkPhone("13800000001");
        main.findViewById(R.id.codelogintv).performClick();
        main.findViewById(R.id.verfycodeTv).performClick();
        waitFor(() -> server.lastCode("13800000001") != null);
        // The x prefix makes the code wrong, so the login fails.
        type(main, R.id.verfycodeEd, "x" + server.lastCode("13800000001"));
        main.findViewById(R.id.smslogintv).performClick();
        waitFor(() -> "登录失败".equals(dialogText()));

        // For an unregistered phone, the code request is refused and the button keeps its first
        // label.
        type(main, R.id.phoneEdsms, "13900000009");
        main.findViewById(R.id.verfycodeTv).performClick();
        waitFor(() -> "手机号未注册,请先注册".equals(dialogText()));
        assertEquals("获取验证码", text(main, R.id.verfycodeTv));
        assertFalse(main.isFinishing());
    }

    @Test
    public void activationSetsPasswordAndLogsIn() {
        MainActivity main = checkPhone("13800000002");
        // Activation needs a code first; confirming it opens the password layout.
        main.findViewById(R.id.codeTv).performClick();
        waitFor(() -> server.lastCode("13800000002") != null);
        type(main, R.id.codeEd, server.lastCode("13800000002"));
        main.findViewById(R.id.oklayout).performClick();
        waitFor(() -> shown(main, R.id.ll_pwdloginlayout));
        type(main, R.id.pwdEd, "abc123");
        // Mismatched passwords are refused locally with a toast.
        type(main, R.id.pwdagainEd, "abc124");
        main.findViewById(R.id.gologintv).performClick();
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        type(main, R.id.pwdagainEd, "abc123");
        main.findViewById(R.id.gologintv).performClick();
        waitFor(main::isFinishing);
        // Activation logs the account straight in.
        assertEquals("u2", startedLogin(main).getUserId());

        // The same phone now gets the normal login panel, and the new password works.
        MainActivity again = checkPhone("13800000002");
        assertTrue(shown(again, R.id.ll_loginlayout));
        passwordLogin(again, "abc123");
        waitFor(again::isFinishing);
    }

    @Test
    public void activationRefusesWrongCode() {
        MainActivity main = checkPhone("13800000002");
        // An empty code is refused locally; a wrong one needs the server, hence waitToast.
        main.findViewById(R.id.oklayout).performClick();
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        type(main, R.id.codeEd, "999999x");
        main.findViewById(R.id.oklayout).performClick();
        waitToast("验证码错误");
        // After the refusal, the password layout stays hidden.
        assertFalse(shown(main, R.id.ll_pwdloginlayout));
    }

    @Test
    public void forgottenPasswordReplacesOldOne() {
        MainActivity main = checkPhone("13800000005");
        // The forgot-password link opens its own panel, where a code from the server lets a new
        // password be set.
        main.findViewById(R.id.forgetPwdTv).performClick();
        assertTrue(shown(main, R.id.ll_loginforgetlayout));
        type(main, R.id.forgetphoneEd, "13800000005");
        main.findViewById(R.id.forgetverfycodeTv).performClick();
        waitFor(() -> server.lastCode("13800000005") != null);
        type(main, R.id.forgetverfycodeEd, server.lastCode("13800000005"));
        type(main, R.id.forgetpwdEd, "newpw1");
        type(main, R.id.insurepwdEd, "newpw1");
        main.findViewById(R.id.forgetmodifyTv).performClick();
        waitToast("密码重置成功");
        // After the reset, the screen returns to the login panel.
        assertTrue(shown(main, R.id.ll_loginlayout));

        // Another password is refused and only the new one logs in.
        passwordLogin(main, "654321");
        waitFor(() -> "用户名或密码错误".equals(dialogText()));
        passwordLogin(main, "newpw1");
        waitFor(main::isFinishing);
    }

    @Test
    public void aRequestSentWhileAnotherIsOpenCarriesOnlyItsOwnParameters() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        String[] answers = new String[2];
        String[] phones = {"13800000001", "13900000009"};
        // Both requests use the ApiRequest singleton: each adds its phone parameter and then
        // posts. The second is sent before the first is answered.
        for (int i = 0; i < 2; i++) {   // the second is sent before the first is answered
            // A final copy of the index lets the callback write its own slot.
            final int n = i;
            ApiRequest.getInstance().addParam("phone", phones[i]);
            ApiRequest.getInstance().post(main, new ResponseCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    answers[n] = s;
                }

                @Override
                public void onFailure(int errorCode, String msg) {
                }

                @Override
                public void onException() {
                }
            }, "http://testapi.farmapp.example/api/ApiForMobile/GetUserByPhone", "otheraction", main);
        }
        waitFor(() -> answers[0] != null && answers[1] != null);
        // Distinct statuses show that each request carried only its own phone. The first finds an
        // account, the second does not.
        assertTrue(answers[0].contains("\"status\":1"));
        assertTrue(answers[1].contains("\"status\":2"));   // no such user
    }

    @Test
    public void grantedStorageChecksVersionAndDownloadsUpdate() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Creating the screen asks for storage permission at once.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(main).getNextStartedActivity().getAction());
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(request.requestedPermissions);
        // After the grant, the version check shows the update dialog.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals("版本更新", ((TextView) update.findViewById(R.id.tv_dialog_title)).getText().toString());
        update.findViewById(R.id.tv_dialog_ok).performClick();
        // The one-slot array lets the lambda keep the intent it took from the queue.
        Intent[] install = new Intent[1];
        waitFor(() -> (install[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        // Install is an ACTION_VIEW intent whose data path points at a downloaded, non-empty file.
        assertTrue(new File(install[0].getData().getPath()).length() > 0);
    }

    @Test
    public void deniedStorageSaysNoDownload() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(request.requestedPermissions);
        // Denied, with a rationale to show, the screen answers with a toast.
        shadowOf(main.getPackageManager()).setShouldShowRequestPermissionRationale(request.requestedPermissions[0], true);
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("拒绝将无法下载最新APK", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void registrationCreatesUserWhoCanLogIn() {
        // An empty phone only keeps the launcher screen open, from which registration starts.
        MainActivity main = checkPhone("");
        main.findViewById(R.id.registTv).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        RegistActivity reg = Robolectric.buildActivity(RegistActivity.class, intent).setup().get();
        type(reg, R.id.registNameEd, "周八");
        type(reg, R.id.registphoneEd, "13800000008");
        // An 11-digit phone enables the code button; the 10-digit one below leaves it disabled.
        assertTrue(reg.findViewById(R.id.verfycodeTv).isEnabled());
        reg.findViewById(R.id.verfycodeTv).performClick();
        waitFor(() -> server.lastCode("13800000008") != null);
        type(reg, R.id.verfycodeEd, server.lastCode("13800000008"));
        type(reg, R.id.registpwdEd, "pw8888");
        type(reg, R.id.registagainpwdEd, "pw8888");
        reg.findViewById(R.id.submitTv).performClick();
        // Registration finishes its screen; the new account can then log in with its name
        // returned.
        waitFor(reg::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());

        MainActivity login = checkPhone("13800000008");
        passwordLogin(login, "pw8888");
        waitFor(login::isFinishing);
        assertEquals("周八", startedLogin(login).getUserName());
    }

    @Test
    public void registrationChecks() {
        RegistActivity reg = Robolectric.buildActivity(RegistActivity.class).setup().get();
        // Checks run in order: empty fields, then phone format, then matching passwords, then the
        // server's code check. Each fix shows the next refusal.
        reg.findViewById(R.id.submitTv).performClick();
        assertEquals("注册信息不能为空", ShadowToast.getTextOfLatestToast());
        type(reg, R.id.registNameEd, "周八");
        type(reg, R.id.registphoneEd, "1380000000");
        assertFalse(reg.findViewById(R.id.verfycodeTv).isEnabled());
        type(reg, R.id.verfycodeEd, "123456");
        type(reg, R.id.registpwdEd, "pw8888");
        type(reg, R.id.registagainpwdEd, "pw8889");
        reg.findViewById(R.id.submitTv).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(reg, R.id.registphoneEd, "13800000008");
        reg.findViewById(R.id.submitTv).performClick();
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        type(reg, R.id.registagainpwdEd, "pw8888");
        reg.findViewById(R.id.submitTv).performClick();
        // The code check needs a round trip to the server, so the test waits for the toast and the
        // screen stays open.
        waitToast("验证码错误");
        assertFalse(reg.isFinishing());
    }
}
