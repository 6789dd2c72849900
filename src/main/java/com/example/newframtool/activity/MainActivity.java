/*
 * Runs the phone-based sign-in screens. These cover a phone lookup step, password login, SMS-code
 * login, setting a password for an inactive account and resetting a forgotten password, plus an
 * app version check and an APK download. Clicks arrive in onClick, which reads inputs through the
 * presenter, adds parameters to the shared ApiRequest singleton and posts them with one of the
 * ResponseCallback fields. Each callback parses the JSON reply with Gson and then tells the
 * presenter to switch panels, reset buttons or show messages. The three code-sending buttons share
 * one countdown timer, and currentViewId records which button the ticks and replies belong to.
 * Fields captured in one step, such as phoneNumber and loginName from the lookup, are read by
 * later requests, so the lookup has to complete before code validation, password setting or
 * password login.
 */
package com.example.newframtool.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;

import com.example.newframtool.R;
import com.example.newframtool.bean.ActiveBean;
import com.example.newframtool.bean.CommonBean;
import com.example.newframtool.bean.LoginResult;
import com.example.newframtool.bean.VersionBean;
import com.example.newframtool.ui.LoginPage;
import com.example.newframtool.model.ResponseCallback;
import com.example.newframtool.model.ApiRequest;
import com.example.newframtool.present.ActivityPresentImpl;
import com.example.newframtool.util.DialogUtil;
import com.example.newframtool.util.ApkDownloadTask;
import com.example.newframtool.util.GsonUtil;
import com.example.newframtool.util.LogUtil;
import com.example.newframtool.util.DialogBuilder;
import com.example.newframtool.util.CountDown;
import com.example.newframtool.util.ToastUtil;
import com.example.newframtool.util.CommonUtils;
import com.example.newframtool.util.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

/**
 * The class listens for both clicks and focus changes on its views. onClick dispatches on view id,
 * and onFocusChange starts keyboard watching when an input gains focus.
 */
public class MainActivity extends ActivityPresentImpl<LoginPage> implements View.OnClickListener, View.OnFocusChangeListener {
    /**
     * It is static so start() can set it before the activity exists. onInit reads it to decide
     * whether to ask for storage permission, and onDestroy sets it back to true, so a launch that
     * does not go through start() asks again.
     */
    private static boolean isFirstLaunch = true;
    /**
     * The handler is bound to the looper of the thread that constructs the activity.
     * onKeyboardShown posts the scroll through it, and onDestroy removes anything still pending.
     */
    private Handler handler = new Handler();
    /**
     * One timer is shared by verfycodeTv, forgetverfycodeTv and codeTv. Whenever it is cancelled
     * it is also set to null, and the next code click rebuilds it, so null means no countdown
     * object exists.
     */
    private CountDown countDownTimer;
    /**
     * Holds the id of the code button that last started the countdown. onTick, onFinish and
     * codeSendCallback update or reset that button, and sendCode picks the phone source from it.
     */
    private int currentViewId;
    private String apkUrl;
    /**
     * Holds the number entered on the lookup step, set by checkPhone. Code sending from codeTv,
     * code validation and password setting read it instead of the input field.
     */
    private String phoneNumber;
    /**
     * Holds the number used by the latest code-send or SMS login request.
     */
    private String phone;
    private String verifyCode;
    /**
     * Holds the last password read from an input. Both login callbacks store it in the app
     * settings after a successful login.
     */
    private String password;
    /**
     * Holds the login name returned by the phone lookup. pwdLogin and autoLogin send it as the
     * userName parameter.
     */
    private String loginName;
    private DialogBuilder updateDialog;

    @Override
    public void onClick(View view) {
        // Every input field id goes to watchKeyboard so the form can scroll once the keyboard
        // opens. The three code buttons follow the same pattern: create the timer if it is null,
        // then start the countdown and send.
        switch (view.getId()) {
            // 点击输入框时监听软键盘
            case R.id.verfycodeEd:
            case R.id.phonevalueEd:
            case R.id.forgetphoneEd:
            case R.id.forgetverfycodeEd:
            case R.id.forgetpwdEd:
            case R.id.insurepwdEd:
            case R.id.pwdEd:
            case R.id.pwdagainEd:
            case R.id.usernameEd:
            case R.id.passwordEd:
                watchKeyboard();
                break;
            // 获取验证码按钮
            case R.id.verfycodeTv:
                // The timer is nulled when a panel is left or a send reports an unregistered
                // number, so it must be rebuilt before it can start.
                if (countDownTimer == null) {
                    createCountDownTimer();
                }
                startCountdown(R.id.verfycodeTv);
                break;
            // 下一步按钮
            case R.id.nextStepTv:
                // The presenter checks the phone field first, and the lookup request is sent only
                // when that check passes.
                boolean isValid = presenter.isPhoneInputValid(R.id.phonevalueEd);
                if (isValid) {
                    checkPhone();
                }
                break;
            // 注册账号按钮
            case R.id.registTv:
                RegistActivity.start(this);
                break;
            // 忘记密码--完成注册页面返回
            case R.id.back_forgetlayout:
                presenter.switchPanel(R.id.back_forgetlayout);
                // Leaving the forgot-password panel stops the countdown so its ticks no longer
                // update a hidden button. Nulling the timer makes the next code click build a
                // fresh one.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
                break;
            // 忘记密码页面验证码
            case R.id.forgetverfycodeTv:
                if (countDownTimer == null) {
                    createCountDownTimer();
                }
                startCountdown(R.id.forgetverfycodeTv);
                break;
            // 忘记密码页面手机号码点击获取验证码成功后的完成跳转
            case R.id.forgetmodifyTv:
                // The forgot-password form is handed to the presenter here. The reset request
                // itself is posted from onSessionInfo.
                presenter.submitRegister();
                break;
            // 手机号登录页面返回
            case R.id.back_codelayout:
                presenter.switchPanel(R.id.back_codelayout);
                break;
            case R.id.gologintv:
                // The new password is sent only after the presenter accepts the password inputs.
                boolean loginTfFlag = presenter.isPasswordInputValid();
                if (loginTfFlag) {
                    loginWithSetPassword();
                }
                break;
            case R.id.smslogintv:
                smsLogin();
                break;
            case R.id.myback_layout:
                presenter.switchPanel(R.id.myback_layout);
                break;
            case R.id.codelogintv:
                presenter.switchPanel(R.id.codelogintv);
                break;
            case R.id.pwdlogintv:
                presenter.switchPanel(R.id.pwdlogintv);
                break;
            case R.id.userlogintv:
                pwdLogin();
                break;
            case R.id.forgetPwdTv:
                presenter.switchPanel(R.id.forgetPwdTv);
                // This creates the timer without starting it. The countdown only begins when
                // forgetverfycodeTv is clicked.
                if (countDownTimer == null) {
                    createCountDownTimer();
                }
                break;
            case R.id.back_phonelayout:
                presenter.switchPanel(R.id.back_phonelayout);
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
                break;
            case R.id.codeTv:
                if (countDownTimer == null) {
                    createCountDownTimer();
                }
                startCountdown(R.id.codeTv);
                break;
            case R.id.oklayout:
                // Code validation is posted only after the presenter accepts the entered code.
                boolean agreeFlag = presenter.isVerifyCodeValid();
                if (agreeFlag) {
                    // 提交验证码校验请求
                    validateLoginCode();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Registers a global layout listener on the decor view that compares the full screen height
     * with the height of the visible frame on every layout pass. For example, a screen height of
     * 1920 and a visible frame of 1100 give a shrink of 820. That is more than 1920 / 3 = 640, so
     * the keyboard counts as shown. Each call adds its own listener, and each listener removes
     * itself only after it sees such a shrink.
     */
    private void watchKeyboard() {
        ViewTreeObserver viewTreeObserver = getWindow().getDecorView().getViewTreeObserver();
        viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int oldH = CommonUtils.getScreenHeight(MainActivity.this);
                Rect rect = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                int newH = rect.bottom - rect.top;
                if (oldH - newH > oldH / 3) {// 可见区域缩小超过屏幕高度的三分之一视为软键盘弹出
                    onKeyboardShown();
                    // removeOnGlobalLayoutListener exists from API 16 on. Older versions need the
                    // deprecated removeGlobalOnLayoutListener.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        getWindow().getDecorView().getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                }
            }
        });
    }

    private void onKeyboardShown() {
        // Posting puts the scroll behind the current layout pass in the message queue, so it runs
        // after the resized layout is in place.
        handler.post(new Runnable() {
            @Override
            public void run() {
                presenter.scrollToBottom();
            }
        });
    }

    // 计时器
    private void startCountdown(int viewId) {
        // When the timer exists, it is started and the pressed button is recorded. sendCode always
        // receives currentViewId, so the request goes out with the id recorded last.
        if (countDownTimer != null) {
            countDownTimer.start();
            this.currentViewId = viewId;
        }
        sendCode(currentViewId);
    }

    private void sendCode(int viewId) {
        // The phone source depends on the button: the SMS login field, the forgot-password field,
        // or phoneNumber from the lookup. The tpL value also differs by button as written. An id
        // matching none of the three leaves phone unchanged.
        if (viewId == R.id.verfycodeTv) {
            phone = presenter.getInputText(R.id.phoneEdsms);
            ApiRequest.getInstance().addParam("tpL", "4");
        } else if (viewId == R.id.forgetverfycodeTv) {
            phone = presenter.getInputText(R.id.forgetphoneEd);
            ApiRequest.getInstance().addParam("tpL", "5");
        } else if (viewId == R.id.codeTv) {
            phone = phoneNumber;
            ApiRequest.getInstance().addParam("tpL", "4");
        }
        // All parameters are added to the shared ApiRequest singleton before post, so each one
        // must be in place before this call.
        ApiRequest.getInstance().addParam("phone", phone);
        ApiRequest.getInstance().post(this, codeSendCallback, "http://testapi.farmapp.example/api/ApiForMobile/SendLoginCode", "otheraction", this);
    }

    /**
     * Accepts a login only when status is 1, role_id is "2" and islock is not "1". On success it
     * stores the token and user fields in app settings, saves the data object, opens AppActivity,
     * initialises the calendar utilities, logs an analytics event with the phone and finishes this
     * activity. A reply whose data is null only dismisses the loading dialog.
     */
    private ResponseCallback smsLoginCallback = new ResponseCallback<String>() {
        @Override
        public void onSuccess(String s) {
            LogUtil.debug("dfy", "短信登录返回结果:" + s);
            LoadingDialog.dismiss();
            LoginResult loginResult = GsonUtil.getGson().fromJson(s, LoginResult.class);
            if (loginResult.getData() != null) {
                if (loginResult.getData().getStatus() == 1) {
                    if (loginResult.getData().getRole_id().equals("2")) {
                        // An empty or missing islock counts as unlocked. Only the exact value "1"
                        // blocks the login.
                        if (!TextUtils.isEmpty(loginResult.getData().getIslock()) && loginResult.getData().getIslock().equals("1")) {
                            DialogUtil.showDialog(MainActivity.this, "当前用户已锁定，无法登录", true, null, R.layout.nocache_dialog);
                            DialogUtil.dismissDelayed(true, 1500);
                        } else {
                            MyApplication.getInstance().putSetting("code", loginResult.getData().getToken());
                            MyApplication.getInstance().putSetting("username", loginResult.getData().getUserName());
                            MyApplication.getInstance().putSetting("loginName", loginResult.getData().getLoginName());
                            MyApplication.getInstance().putSetting("userId", loginResult.getData().getUserId());
                            MyApplication.getInstance().putSetting("group_id", loginResult.getData().getGroup_id());
                            MyApplication.getInstance().putSetting("password", password);
                            MyApplication.getInstance().putSetting("isFirstEnter", "NO");
                            CommonUtils.saveObject("result", loginResult.getData());
                            AppActivity.start(MainActivity.this, loginResult.getData());
                            com.ldf.calendar.Utils.init(MainActivity.this);
                            MobclickAgent.onEvent(MainActivity.this, "nongjihuiyan_anzhuo_zs", loginResult.getData().getPhone());
                            // Finishing removes the login screen from the back stack, so leaving
                            // AppActivity does not return here.
                            finish();
                        }
                    } else {
                        DialogUtil.showDialog(MainActivity.this, "非手机账号，无法登录", true, null, R.layout.nocache_dialog);
                        DialogUtil.dismissDelayed(true, 1500);
                    }
                } else {
                    DialogUtil.showDialog(MainActivity.this, "登录失败", true, null, R.layout.nocache_dialog);
                    DialogUtil.dismissDelayed(true, 1500);
                }
            }
        }

        @Override
        public void onFailure(int i, String s) {
            LoadingDialog.dismiss();
            DialogUtil.showDialog(MainActivity.this, "连接服务器异常，请重试", false, null, R.layout.nocache_dialog);
            DialogUtil.dismissDelayed(true, 1500);
        }

        @Override
        public void onException() {
            LoadingDialog.dismiss();
            DialogUtil.showDialog(MainActivity.this, "连接服务器异常，请重试", false, null, R.layout.nocache_dialog);
            DialogUtil.dismissDelayed(true, 1500);
        }
    };

    /**
     * Uses the same acceptance rules as smsLoginCallback, with two differences: it also stores the
     * phone in settings, and a status other than 1 shows the wrong user name or password message.
     * autoLogin posts with this callback too, so a newly set password ends in the same login
     * handling.
     */
    private ResponseCallback pwdLoginCallback = new ResponseCallback<String>() {
        @Override
        public void onSuccess(String s) {
            LoadingDialog.dismiss();
            LogUtil.debug("dfy", "str = " + s);
            LoginResult loginResult = GsonUtil.getGson().fromJson(s, LoginResult.class);
            if (loginResult.getData() != null) {
                if (loginResult.getData().getStatus() == 1) {
                    if (loginResult.getData().getRole_id().equals("2")) {
                        if (!TextUtils.isEmpty(loginResult.getData().getIslock()) && loginResult.getData().getIslock().equals("1")) {
                            DialogUtil.showDialog(MainActivity.this, "当前用户已锁定，无法登录", true, null, R.layout.nocache_dialog);
                            DialogUtil.dismissDelayed(true, 1500);
                        } else {
                            MyApplication.getInstance().putSetting("code", loginResult.getData().getToken());
                            MyApplication.getInstance().putSetting("username", loginResult.getData().getUserName());
                            MyApplication.getInstance().putSetting("loginName", loginResult.getData().getLoginName());
                            MyApplication.getInstance().putSetting("phone", loginResult.getData().getPhone());
                            MyApplication.getInstance().putSetting("userId", loginResult.getData().getUserId());
                            MyApplication.getInstance().putSetting("password", password);
                            MyApplication.getInstance().putSetting("group_id", loginResult.getData().getGroup_id());
                            CommonUtils.saveObject("result", loginResult.getData());

                            MyApplication.getInstance().putSetting("isFirstEnter", "NO");
                            AppActivity.start(MainActivity.this, loginResult.getData());
                            com.ldf.calendar.Utils.init(MainActivity.this);
                            MobclickAgent.onEvent(MainActivity.this, "nongjihuiyan_anzhuo_zs", loginResult.getData().getPhone());
                            finish();
                        }
                    } else {
                        DialogUtil.showDialog(MainActivity.this, "非手机账号，无法登录", true, null, R.layout.nocache_dialog);
                        DialogUtil.dismissDelayed(true, 1500);
                    }
                } else {
                    DialogUtil.showDialog(MainActivity.this, "用户名或密码错误", true, null, R.layout.nocache_dialog);
                    DialogUtil.dismissDelayed(true, 1500);
                }
            }
        }

        @Override
        public void onFailure(int i, String s) {
            LoadingDialog.dismiss();
            DialogUtil.showDialog(MainActivity.this, "连接服务器异常，请重试", false, null, R.layout.nocache_dialog);
            DialogUtil.dismissDelayed(true, 1500);
        }

        @Override
        public void onException() {
            LoadingDialog.dismiss();
            DialogUtil.showDialog(MainActivity.this, "连接服务器异常，请重试", false, null, R.layout.nocache_dialog);
            DialogUtil.dismissDelayed(true, 1500);
        }
    };

    /**
     * Acts only on status 2, which shows the not-registered message. In that case it cancels and
     * nulls the countdown, clears the forgot-password phone if that page sent the code, and resets
     * the button recorded in currentViewId. Any other status, a failure or an exception leaves the
     * countdown running.
     */
    ResponseCallback<String> codeSendCallback = new ResponseCallback<String>() {
        @Override
        public void onSuccess(String s) {
            LogUtil.debug("dfy", "短信登录s = " + s);
            CommonBean bean = GsonUtil.getGson().fromJson(s, CommonBean.class);
            if (bean != null && bean.getData() != null) {
                if (bean.getData().getStatus() == 2) {

                    DialogUtil.showDialog(MainActivity.this, "手机号未注册,请先注册", false, null, R.layout.nocache_dialog);
                    DialogUtil.dismissDelayed(true, 1500);
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                        countDownTimer = null;
                    }
                    if (currentViewId == R.id.forgetverfycodeTv) {
                        presenter.clearForgetPhone(R.id.forgetphoneEd);
                    }
                    presenter.resetVerifyButton(currentViewId);
                }
            }
        }

        @Override
        public void onFailure(int i, String s) {
            DialogUtil.showDialog(MainActivity.this, "连接服务器异常，请重试", false, null, R.layout.nocache_dialog);
            DialogUtil.dismissDelayed(true, 1500);
        }

        @Override
        public void onException() {
            DialogUtil.showDialog(MainActivity.this, "连接服务器异常，请重试", false, null, R.layout.nocache_dialog);
            DialogUtil.dismissDelayed(true, 1500);
        }
    };

    /**
     * Status 1 advances to the panel behind oklayout. Any other status shows the server's value
     * text as a toast.
     */
    private ResponseCallback validCodeCallback = new ResponseCallback<String>() {
        @Override
        public void onSuccess(String s) {
            LoadingDialog.dismiss();
            CommonBean bean = GsonUtil.getGson().fromJson(s, CommonBean.class);
            if (bean != null) {
                if (bean.getData().getStatus() == 1) {
                    presenter.switchPanel(R.id.oklayout);
                } else {
                    ToastUtil.show(getApplicationContext(), bean.getData().getValue());
                }
            }
        }

        @Override
        public void onFailure(int i, String s) {
            LoadingDialog.dismiss();
            DialogUtil.showDialog(MainActivity.this, "连接服务器异常，请重试", false, null, R.layout.nocache_dialog);
            DialogUtil.dismissDelayed(true, 1500);
        }

        @Override
        public void onException() {
            LoadingDialog.dismiss();
            DialogUtil.showDialog(MainActivity.this, "连接服务器异常，请重试", false, null, R.layout.nocache_dialog);
            DialogUtil.dismissDelayed(true, 1500);
        }
    };

    /**
     * Handles the reply to setting a password. Status 1 calls autoLogin, which logs in with the
     * stored loginName and the new password. Any other status shows the server's value text.
     */
    private ResponseCallback autoLoginCallback = new ResponseCallback<String>() {
        @Override
        public void onSuccess(String s) {
            LoadingDialog.dismiss();
            LogUtil.debug("dfy", "loginCommand = " + s);
            Log.i("MainActivity", "startAutoLogin: 6666666666666666666666666666666666666=+Str==" + s);
            CommonBean loginCommand = GsonUtil.getGson().fromJson(s, CommonBean.class);
            if (loginCommand.getData() != null) {
                if (loginCommand.getData().getStatus() == 1) {
                    autoLogin();
                } else {
                    ToastUtil.show(getApplicationContext(), loginCommand.getData().getValue());
                }
            }
        }

        @Override
        public void onFailure(int i, String s) {
            LoadingDialog.dismiss();
            DialogUtil.showDialog(MainActivity.this, "连接服务器异常，请重试", false, null, R.layout.nocache_dialog);
            DialogUtil.dismissDelayed(true, 1500);
        }

        @Override
        public void onException() {
            LoadingDialog.dismiss();
            DialogUtil.showDialog(MainActivity.this, "连接服务器异常，请重试", false, null, R.layout.nocache_dialog);
            DialogUtil.dismissDelayed(true, 1500);
        }
    };

    /**
     * Shows the server's message for every reply. On status 1 it returns to the login panel
     * through back_forgetlayout, stops and nulls the countdown, and resets the forgot-password
     * code button.
     */
    ResponseCallback<String> resetPwdCallback = new ResponseCallback<String>() {
        @Override
        public void onSuccess(String s) {
            LoadingDialog.dismiss();
            CommonBean bean = GsonUtil.getGson().fromJson(s, CommonBean.class);
            ToastUtil.show(getApplicationContext(), bean.getData().getValue());
            if (bean.getData().getStatus() == 1) {
                presenter.switchPanel(R.id.back_forgetlayout);
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
                presenter.resetVerifyButton(R.id.forgetverfycodeTv);
            }
        }

        @Override
        public void onFailure(int i, String s) {
            LoadingDialog.dismiss();
            DialogUtil.showDialog(MainActivity.this, "连接服务器异常，请重试", false, null, R.layout.nocache_dialog);
            DialogUtil.dismissDelayed(true, 1500);
        }

        @Override
        public void onException() {
            LoadingDialog.dismiss();
            DialogUtil.showDialog(MainActivity.this, "连接服务器异常，请重试", false, null, R.layout.nocache_dialog);
            DialogUtil.dismissDelayed(true, 1500);
        }
    };
    /**
     * Compares the stored appVersionNo setting, parsed as an int, with the server's versionCode.
     * For example, a stored "12" and a server value of 13 give 12 < 13, so apkUrl is saved and the
     * update dialog opens. An equal or lower server code does nothing. Failures and exceptions are
     * ignored, so a failed check stays silent.
     */
    ResponseCallback<String> versionCallback = new ResponseCallback<String>() {
        @Override
        public void onSuccess(String s) {
            LogUtil.debug("dfy", "版本更新s = " + s);
            VersionBean bean = GsonUtil.getGson().fromJson(s, VersionBean.class);
            VersionBean.DataBean data = bean.getData();
            if (data != null) {
                if (Integer.parseInt(MyApplication.getInstance().getSetting("appVersionNo")) < data.getVersionCode()) {
                    apkUrl = (String) data.getDownloadUrl();
                    showUpdateDialog();
                }
            }
        }

        @Override
        public void onFailure(int i, String s) {

        }

        @Override
        public void onException() {

        }
    };

    /**
     * Any status except 2 takes login_name and then branches on isActive. "1" and "0" tell the
     * presenter whether the account is active, null counts as inactive, and a present but empty
     * value shows the connection error. Other values only dismiss the loading dialog. Status 2
     * shows that the user does not exist.
     */
    ResponseCallback<String> checkUserCallback = new ResponseCallback<String>() {
        @Override
        public void onSuccess(String s) {
            LogUtil.debug("dfy", "s = " + s);
            LoadingDialog.dismiss();
            ActiveBean activeBean = GsonUtil.getGson().fromJson(s, ActiveBean.class);
            if (activeBean != null) {
                if (activeBean.getData() != null) {
                    if (activeBean.getData().getStatus() != 2) {
                        // loginName is assigned before the isActive checks, so every later
                        // password login or password setting uses the name from this reply.
                        loginName = activeBean.getData().getLogin_name();
                        String isActive = activeBean.getData().getIsActive();
                        if (isActive != null && !TextUtils.isEmpty(isActive)) {
                            if (isActive.equals("1")) {
                                presenter.onStepResult(R.id.nextStepTv, true, phoneNumber, loginName);
                            } else if (isActive.equals("0")) {
                                presenter.onStepResult(R.id.nextStepTv, false, phoneNumber, loginName);
                            }
                        } else {
                            if (isActive == null) {
                                presenter.onStepResult(R.id.nextStepTv, false, phoneNumber, loginName);
                            } else {
                                LoadingDialog.dismiss();
                                DialogUtil.showDialog(MainActivity.this, "连接服务器异常，请重试", false, null, R.layout.nocache_dialog);
                                DialogUtil.dismissDelayed(true, 1500);
                            }
                        }

                    } else {
                        ToastUtil.show(getApplicationContext(), "用户不存在");
                    }
                }
            } else {
                LoadingDialog.dismiss();
                DialogUtil.showDialog(MainActivity.this, "连接服务器异常，请重试", false, null, R.layout.nocache_dialog);
                DialogUtil.dismissDelayed(true, 1500);
            }

        }

        @Override
        public void onFailure(int i, String s) {
            LoadingDialog.dismiss();
            DialogUtil.showDialog(MainActivity.this, "连接服务器异常，请重试", false, null, R.layout.nocache_dialog);
            DialogUtil.dismissDelayed(true, 1500);
        }

        @Override
        public void onException() {
            LoadingDialog.dismiss();
            DialogUtil.showDialog(MainActivity.this, "连接服务器异常，请重试", false, null, R.layout.nocache_dialog);
            DialogUtil.dismissDelayed(true, 1500);
        }
    };

    /**
     * Both values come from the SMS login panel, not from the lookup step. The code is sent under
     * the password parameter name.
     */
    private void smsLogin() {
        LoadingDialog.show(MainActivity.this, "登录中...", false, null, R.layout.logindialog);
        phone = presenter.getInputText(R.id.phoneEdsms);
        verifyCode = presenter.getInputText(R.id.verfycodeEd);
        LogUtil.debug("dfy", "phone = " + phone);
        ApiRequest.getInstance().addParam("phone", phone);
        ApiRequest.getInstance().addParam("password", verifyCode);
        ApiRequest.getInstance().post(this, smsLoginCallback, "http://testapi.farmapp.example/api/ApiForMobile/AppAuthCodeLogin", "loginaction", this);
    }

    /**
     * The user name comes from loginName, set by the lookup, not from an input field. The password
     * read here is what pwdLoginCallback stores on success.
     */
    private void pwdLogin() {
        LoadingDialog.show(MainActivity.this, "登录中...", false, null, R.layout.logindialog);
        password = presenter.getInputText(R.id.passwordEd);
        LogUtil.debug("dfy", "userName = " + loginName);
        ApiRequest.getInstance().addParam("userName", loginName);
        ApiRequest.getInstance().addParam("password", password);
        ApiRequest.getInstance().post(this, pwdLoginCallback, "http://testapi.farmapp.example/api/ApiForMobile/AppLogin", "loginaction", this);
    }

    @Override
    public void onSessionInfo(String phoneInput, String codeInput, String pwdInput, String extra1, String extra2) {
        super.onSessionInfo(phoneInput, codeInput, pwdInput, extra1, extra2);
        resetPassword(phoneInput, codeInput, pwdInput);
    }

    /**
     * The loading dialog opened here is dismissed by every branch of resetPwdCallback.
     */
    private void resetPassword(String phone, String authcode, String pwdstr) {
        LoadingDialog.show(MainActivity.this, "", false, null, R.layout.logindialog);
        LogUtil.debug("dfy", "phone = " + phone);
        ApiRequest.getInstance().addParam("phone", phone);
        ApiRequest.getInstance().addParam("authCode", authcode);
        ApiRequest.getInstance().addParam("password", pwdstr);
        ApiRequest.getInstance().post(this, resetPwdCallback, "http://testapi.farmapp.example/api/ApiForMobile/ForgetUserPassword", "otheraction", this);
    }

    /**
     * Assigns a new timer object and does not cancel any existing one. onTick passes the remaining
     * milliseconds and currentViewId to the presenter, and onFinish resets that button, so the
     * updates follow whichever id was recorded last.
     */
    public void createCountDownTimer() {
        countDownTimer = new CountDown(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                presenter.updateCountdown(millisUntilFinished, currentViewId);
            }

            @Override
            public void onFinish() {
                presenter.resetVerifyButton(currentViewId);
            }
        };
    }

    /**
     * A static reference to the live activity. It is set in onInit and cleared in onDestroy only
     * while it still points at this instance, so a newer activity's reference survives an older
     * one's destruction.
     */
    private static MainActivity instance;

    @Override
    public void onInit(Bundle savedInstanceState) {
        super.onInit(savedInstanceState);
        instance = this;
        // Building the timer at startup lets the first code click start it without the null check
        // rebuilding it.
        createCountDownTimer();
        presenter.animateChildrenIn();
        if (isFirstLaunch) {
            StoragePermissionHelper.requestStoragePermission(this);
        }
    }

    @Override
    public void initToolBar(View layoutView) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Restores the default so the next launch asks for storage permission unless start()
        // passes false.
        isFirstLaunch = true;
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        // Drops any scroll posted by onKeyboardShown so it cannot run after destruction.
        handler.removeCallbacksAndMessages(null);
        if (instance == this) {
            instance = null;
        }
    }

    public static void start(Context context, boolean flag) {
        // The flag is written to the static field before the intent is sent, so the new activity's
        // onInit sees the value passed here.
        isFirstLaunch = flag;
        Intent starter = new Intent(context, MainActivity.class);
        context.startActivity(starter);
    }

    /**
     * The reply goes to versionCallback, which opens the update dialog only when the server
     * reports a higher version code.
     */
    public void checkVersion() {
        ApiRequest.getInstance().addParam("appType","0");
        ApiRequest.getInstance().get(this, versionCallback, "http://testapi.farmapp.example/api/ApiForMobile/CheckVersion", this);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            watchKeyboard();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtil.debug("dfy", "MainActivity onNewIntent");
    }

    public void downloadApk() {
        // apkUrl is assigned only in versionCallback, so this downloads the URL from the latest
        // version reply that reported a newer version.
        new ApkDownloadTask(this).execute(apkUrl);
    }

    // 拒绝下载新版APK
    void onDownloadDenied() {
        ToastUtil.show(getApplicationContext(), "拒绝将无法下载最新APK");
    }

    // 提示需要手动去设置里开启读写权限
    void showWritePermissionTip() {
        // The positive button has an empty handler. It only closes the dialog and does not open
        // any settings screen.
        new AlertDialog.Builder(this).setMessage("该功能需要读写文件权限,不开启将无法下载新版apk,需要手动去设置里面赋予权限").setPositiveButton
                ("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        }).show();
    }

    void showWriteRationale(final permissions.dispatcher.PermissionRequest request) {
        new AlertDialog.Builder(this).setMessage("下载新版apk需要读写文件权限").setPositiveButton("知道了", new
                DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // proceed continues the pending request from the permissions dispatcher
                        // library once the user acknowledges the rationale.
                        request.proceed();
                    }
                }).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[]
            grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the request code and grant results on so the helper can act on the storage
        // permission outcome.
        StoragePermissionHelper.onStoragePermissionResult(this, requestCode, grantResults);
    }

    private void checkPhone() {
        LoadingDialog.show(MainActivity.this, "", false, null, R.layout.logindialog);
        // The entered number is stored in phoneNumber before posting. Code sending from codeTv,
        // code validation and password setting read this field afterwards.
        phoneNumber = presenter.getInputText(R.id.phonevalueEd);
        ApiRequest.getInstance().addParam("phone", phoneNumber);
        ApiRequest.getInstance().post(this, checkUserCallback, "http://testapi.farmapp.example/api/ApiForMobile/GetUserByPhone", "otheraction", this);
    }

    /**
     * Checks the code typed in codeEd against phoneNumber from the lookup. This request names the
     * code parameter authcode, while resetPassword uses authCode.
     */
    private void validateLoginCode() {
        LoadingDialog.show(MainActivity.this, "", false, null, R.layout.logindialog);
        verifyCode = presenter.getInputText(R.id.codeEd);
        LogUtil.debug("dfy", "phone = " + phoneNumber);
        ApiRequest.getInstance().addParam("phone", phoneNumber);
        ApiRequest.getInstance().addParam("authcode", verifyCode);
        ApiRequest.getInstance().post(this, validCodeCallback, "http://testapi.farmapp.example/api/ApiForMobile/ValidLoginCode", "loginaction", this);
    }

    /**
     * Reads pwdagainEd again, the same field loginWithSetPassword sent, and logs in under
     * loginName. No loading dialog is shown here, because autoLoginCallback already dismissed it
     * before calling this.
     */
    private void autoLogin() {
        password = presenter.getInputText(R.id.pwdagainEd);
        LogUtil.debug("dfy==============================", "userName = " + loginName);
        Log.i("MainActivity", "startAutoLogin: 6666666666666666666666666666666666666===" + loginName);
        ApiRequest.getInstance().addParam("userName", loginName);
        ApiRequest.getInstance().addParam("password", password);
        ApiRequest.getInstance().post(this, pwdLoginCallback, "http://testapi.farmapp.example/api/ApiForMobile/AppLogin", "loginaction", this);
    }

    /**
     * Sends the phone from the lookup together with the new password. autoLoginCallback then
     * decides whether to go on to a full login.
     */
    private void loginWithSetPassword() {
        LoadingDialog.show(MainActivity.this, "登录中...", false, null, R.layout.logindialog);
        password = presenter.getInputText(R.id.pwdagainEd);
        LogUtil.debug("dfy", "phone ====================== " + phoneNumber);
        ApiRequest.getInstance().addParam("phone", phoneNumber);
        ApiRequest.getInstance().addParam("password", password);
        ApiRequest.getInstance().post(this, autoLoginCallback, "http://testapi.farmapp.example/api/ApiForMobile/SetUserPhonePwd", "loginaction", this);
    }

    /**
     * The dialog is kept in updateDialog. Confirm starts the APK download, and cancel has no
     * action of its own.
     */
    public void showUpdateDialog() {
        updateDialog = new DialogBuilder(this).create().setTitle(getResources().getString(R.string.updatetext)).setMessage("是否升级到最新版本?").setPositiveButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.debug("dfy", "update_Apk");
                downloadApk();
            }
        }).setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        updateDialog.show();
    }
}
