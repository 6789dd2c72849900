/*
 * Runs a login screen made of several stacked panels: a phone check, jihuoLayout, a set-password
 * panel, a two-way panel that toggles between password and SMS-code login, and a forgot-password
 * form. initViews must run before initStats and every other method, because it fills the view
 * fields they all read. initStats then routes clicks and focus changes to the presenter. The
 * presenter calls back into the public methods to swap panels with paired exit and enter
 * animations, run and reset code-button countdowns, validate input with toasts, and read trimmed
 * field text by view id.
 */
package com.example.newframtool.ui;

import android.app.Activity;
import android.graphics.Paint;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.newframtool.R;
import com.example.newframtool.helper.ViewListeners;
import com.example.newframtool.util.CommonUtils;
import com.example.newframtool.util.ToastUtil;

/**
 * 登录界面：密码登录、验证码登录、忘记密码和手机号激活<br>
 */
public class LoginPage extends BaseFragment {
     /**
      * Bound to the looper of the thread that constructs this page; animateChildrenIn posts its
      * delayed fade-in runnables here.
      */
     private Handler handler = new Handler();
     /**
      * Filled in initStats by inflating dialog_update with a null parent.
      */
     private View  updateDialogView;
    private TextView registTv;// 注册
    private TextView forgetVerifyCodeTv , forgetModifyTv;//忘记密码的界面中获取验证码，修改密码
    private TextView verifyCodeTv;
   private TextView smsLoginTv,userLoginTv,goLoginTv,codeLoginTv,pwdLoginTv,nextStepTv,codeTv;
    private TextView forgetPwdTv;//忘记密码
    private LinearLayout backForgetLayout,backPhoneLayout,backCodeLayout;//返回登陆界面
    //登录账号Layout
    private RelativeLayout okLayout,checkPhoneLoginLayout,jihuoLayout;
    private LinearLayout backLayout,twowayLayout;//返回三输入框
    private EditText verifyCodeEt,usernameEt, passwordEt, forgetPhoneEt, forgetVerifyCodeEt, forgetPwdEt, insurePwdEt,phoneValueEt,codeEt,pwdEt,pwdAgainEt;
    private ImageView logoImage, logotextImage;
    private View codeView,pwdView;

    private LinearLayout loginLayout, loginSmsLayout, loginForgetLayout,rootLayout;
    private LinearLayout pwdLoginLayout;
    private ScrollView scrollView;
    private EditText smsPhoneEt;
    /**
     * Scrolls to the scroll view height minus both logo heights; e.g. a height of 1200 with logos
     * of 300 and 100 gives y = 800. Before layout every getHeight is 0, so the target is then 0.
     */
    public void scrollToBottom() {
        scrollView.scrollTo(0, (scrollView.getHeight() - logoImage.getHeight() - logotextImage.getHeight()));
    }

    /**
     * Every lookup comes before the text watchers are added, because the watchers read other
     * fields, such as passwordEt from inside the username watcher.
     */
    @Override
    public void initViews() {
        smsLoginTv = findView(R.id.smslogintv);
        loginForgetLayout = findView(R.id.ll_loginforgetlayout);
        smsPhoneEt = findView(R.id.phoneEdsms);
        verifyCodeEt = findView(R.id.verfycodeEd);
        userLoginTv = findView(R.id.userlogintv);
        verifyCodeTv = findView(R.id.verfycodeTv);
        scrollView = findView(R.id.sv);
        backForgetLayout = findView(R.id.back_forgetlayout);
       usernameEt = findView(R.id.usernameEd);
        passwordEt = findView(R.id.passwordEd);
        loginLayout = findView(R.id.ll_loginlayout);
        rootLayout = findView(R.id.ll_layout);
        registTv = findView(R.id.registTv);
        // setFlags replaces the whole paint flag set rather than adding one bit, so underline
        // becomes the only flag on this paint.
        registTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        forgetPwdTv = findView(R.id.forgetPwdTv);
        forgetPwdTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        loginSmsLayout = findView(R.id.ll_loginsmslayout);
        logoImage = findView(R.id.logoImg);
        logotextImage = findView(R.id.logotextImg);
        forgetVerifyCodeTv = findView(R.id.forgetverfycodeTv);
        forgetModifyTv = findView(R.id.forgetmodifyTv);
        forgetPhoneEt = findView(R.id.forgetphoneEd);
        forgetVerifyCodeEt = findView(R.id.forgetverfycodeEd);
        forgetPwdEt = findView(R.id.forgetpwdEd);
        insurePwdEt = findView(R.id.insurepwdEd);
        nextStepTv = findView(R.id.nextStepTv);
        phoneValueEt = findView(R.id.phonevalueEd);
        codeEt = findView(R.id.codeEd);
        codeTv = findView(R.id.codeTv);
        okLayout = findView(R.id.oklayout);
        checkPhoneLoginLayout = findView(R.id.checkphoneloginlayout);
        jihuoLayout = findView(R.id.jihuolayout);
        backPhoneLayout = findView(R.id.back_phonelayout);
        pwdLoginLayout = findView(R.id.ll_pwdloginlayout);
        backCodeLayout = findView(R.id.back_codelayout);
        goLoginTv = findView(R.id.gologintv);
        twowayLayout = findView(R.id.ll_twowayloginlayout);
        backLayout = findView(R.id.myback_layout);
        codeLoginTv = findView(R.id.codelogintv);
        pwdLoginTv = findView(R.id.pwdlogintv);
        codeView = findView(R.id.codeview);
        pwdView = findView(R.id.pwdview);
        pwdEt = findView(R.id.pwdEd);
        pwdAgainEt = findView(R.id.pwdagainEd);

// 注册短信验证码edittext监听
        verifyCodeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The SMS login button depends only on the code field being non-empty; the phone
                // field is not consulted here.
                if (TextUtils.isEmpty(verifyCodeEt.getText().toString())) {
                    smsLoginTv.setEnabled(false);
                } else {
                    smsLoginTv.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
// 用户名密码监听
        //用户名
        usernameEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The login button needs both fields filled. Emptying either one disables it, but
                // filling one enables it only if the other already has text; e.g. typing "a" as
                // username while the password is empty leaves it disabled.
                if (TextUtils.isEmpty(usernameEt.getText().toString())) {
                    userLoginTv.setEnabled(false);
                } else {
                    if (!TextUtils.isEmpty(passwordEt.getText().toString()))
                        userLoginTv.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        //当前密码
        passwordEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Mirror of the username watcher with the fields swapped, so the both-non-empty
                // rule holds whichever field changes last.
                if (TextUtils.isEmpty(passwordEt.getText().toString())) {
                    userLoginTv.setEnabled(false);
                } else {
                    if (!TextUtils.isEmpty(usernameEt.getText().toString()))
                        userLoginTv.setEnabled(true);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
// 忘记密码的手机号码，判断是否可以获取验证码
        forgetPhoneEt.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                String phone = forgetPhoneEt.getText().toString();
                // Computed on every change but read only when the phone is non-empty.
                final boolean isPhone = CommonUtils.isPhoneNumber(phone);
                // The code button follows phone validity. An empty phone also disables the modify
                // button, which switchPanel re-enables when the form opens.
                if (!TextUtils.isEmpty(phone)) {
                    if (isPhone) {
                        forgetVerifyCodeTv.setEnabled(true);
                    } else {
                        forgetVerifyCodeTv.setEnabled(false);
                    }
                } else {
                    forgetModifyTv.setEnabled(false);
                    forgetVerifyCodeTv.setEnabled(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }
    /**
     * presenter is cast to Activity, so a presenter of any other type throws ClassCastException
     * here. The view fields passed below must already be set by initViews.
     */
    @Override
    public void initStats() {
            //更新dialog
        updateDialogView = ((Activity)presenter).getLayoutInflater().inflate(R.layout.dialog_update, null);
        //点击监听
        ViewListeners.bindClicks(presenter, verifyCodeTv,usernameEt, passwordEt, verifyCodeEt, forgetPwdTv, backForgetLayout, forgetPhoneEt, forgetVerifyCodeEt,
                forgetPwdEt, insurePwdEt, userLoginTv, smsLoginTv, forgetModifyTv, registTv, forgetVerifyCodeTv, pwdAgainEt,pwdEt,nextStepTv,codeTv,
                okLayout,backPhoneLayout,backCodeLayout,goLoginTv,backLayout,codeLoginTv,pwdLoginTv,codeEt);
        //焦点获取监听
        ViewListeners.bindFocusChanges(presenter, usernameEt, passwordEt, verifyCodeEt, forgetPhoneEt, forgetVerifyCodeEt, forgetPwdEt, insurePwdEt,
                phoneValueEt,codeEt,pwdAgainEt,pwdEt);
    }
    /**
     * 判断输入手机号是否合法
     */
    public  boolean  isPhoneInputValid(int id) {
        // Only the phone-check field is read. For any other id, phone stays null, which
        // TextUtils.isEmpty treats as empty, so the empty-number toast shows and false is
        // returned.
        boolean validate = true;
         String phone = null;
        if (id == R.id.phonevalueEd) {//登录账号界面
            phone = phoneValueEt.getText().toString();
        }
        if (TextUtils.isEmpty(phone)) {
            showToast(rootView.getContext().getResources().getString(R.string.phonenuminfotext));
            validate = false;
        } else if (!CommonUtils.isPhoneNumber(phone)) {
            showToast(rootView.getContext().getResources().getString(R.string.infotext));
            validate = false;
        }
        return validate;
    }
    public void showToast(String toast){
     ToastUtil.show(rootView.getContext(), toast);
    }
    //判断注册信息的输入
    public boolean isRegisterInputValid(){
        // Checks the forgot-form fields in a fixed order and stops at the first failure, showing
        // one toast. Values are trimmed, so a password of spaces counts as empty. E.g. a valid
        // phone, code "1234", pwd "abc" and confirmation "abd" reach the last test and show
        // pwd_not_same.
        boolean isValid = false ;
        String confirePwd = insurePwdEt.getText().toString().trim();
        String pwd = forgetPwdEt.getText().toString().trim();
        String phone =  forgetPhoneEt.getText().toString().trim();
        String code =  forgetVerifyCodeEt.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showToast("手机号不能为空");
        } else if (!CommonUtils.isPhoneNumber(phone)) {
            showToast("请填写正确的手机号");
        } else if (TextUtils.isEmpty(code)) {
            showToast("验证码不能为空");
        } else if (TextUtils.isEmpty(pwd)) {
            showToast("密码不能为空");
        } else if (TextUtils.isEmpty(confirePwd)) {
            showToast("确认密码不能为空");
        }
        else if(!confirePwd.equals(pwd)){
            showToast(rootView.getContext().getResources().getString(R.string.pwd_not_same));
        }
        else
            isValid = true;
        return isValid;
    }

    //判断密码和确认密码的输入
    public boolean isPasswordInputValid() {
        // Same first-failure order for pwdEt and pwdAgainEt: new password, confirmation, then
        // equality. The comparison uses trimmed text, so " abc" matches "abc".
        boolean ret=false;
        String sNewPwd = pwdEt.getText().toString().trim();
        String sInsurePwd = pwdAgainEt.getText().toString().trim();
        if (TextUtils.isEmpty(sNewPwd)) {
            showToast("密码不能为空");
        } else if (TextUtils.isEmpty(sInsurePwd)) {
            showToast("确认密码不能为空");
        } else if (!sNewPwd.equals(sInsurePwd)) {
            showToast(rootView.getContext().getResources().getString(R.string.pwd_not_same));
        }
        else {
            ret=true;
        }
        return ret;
    }
    //提交注册申请信息
    public void submitRegister(){
        // Re-reads and trims the four fields the validator just checked. It passes phone, code and
        // password to onSessionInfo, with empty strings for the last two arguments. Nothing is
        // sent when validation fails.
        if(isRegisterInputValid())
         presenter.onSessionInfo(forgetPhoneEt.getText().toString().trim(), forgetVerifyCodeEt.getText().toString().trim(), forgetPwdEt.getText()
                .toString().trim(), "", "");
    }
    /**
     * Each click id maps to one transition: the leaving panel gets an exit animation and GONE, the
     * arriving panel an enter animation and VISIBLE. An id not listed does nothing.
     */
    public void switchPanel(int id) {
        if (id == R.id.forgetPwdTv) {
            twowayLayout.startAnimation(AnimationUtils.loadAnimation(rootView.getContext(), R.anim.login_anim_exit));
            twowayLayout.setVisibility(View.GONE);
            loginForgetLayout.startAnimation(AnimationUtils.loadAnimation(rootView.getContext(), R.anim.loginsms_anim_from));
            loginForgetLayout.setVisibility(View.VISIBLE);
            // setText("") on an empty phone fires its watcher, which disables forgetModifyTv, so
            // the enable below has to come after these clears.
            forgetPhoneEt.setText("");
            forgetVerifyCodeEt.setText("");
            forgetPwdEt.setText("");
            insurePwdEt.setText("");
            forgetModifyTv.setEnabled(true);

        } else if (id == R.id.back_forgetlayout) {
            twowayLayout.startAnimation(AnimationUtils.loadAnimation(rootView.getContext(), R.anim.login_anim_from));
            twowayLayout.setVisibility(View.VISIBLE);
            loginForgetLayout.startAnimation(AnimationUtils.loadAnimation(rootView.getContext(), R.anim.loginsms_anim_exit));
            loginForgetLayout.setVisibility(View.GONE);
            // Going back clears only the login password; the username is kept.
            passwordEt.setText("");
    } else if(id==R.id.nextStepTv){//下一步
            // Moves from the phone check straight to jihuoLayout without reading the phone number.
            checkPhoneLoginLayout.startAnimation(AnimationUtils.loadAnimation(rootView.getContext(), R.anim.login_anim_exit));
            checkPhoneLoginLayout.setVisibility(View.GONE);
            jihuoLayout.startAnimation(AnimationUtils.loadAnimation(rootView.getContext(), R.anim.loginsms_anim_from));
            jihuoLayout.setVisibility(View.VISIBLE);
        }
        else if(id==R.id.back_phonelayout){//返回手机号码验证
            jihuoLayout.startAnimation(AnimationUtils.loadAnimation(rootView.getContext(), R.anim.loginsms_anim_exit));
            jihuoLayout.setVisibility(View.GONE);
            checkPhoneLoginLayout.startAnimation(AnimationUtils.loadAnimation(rootView.getContext(), R.anim.login_anim_from));
            checkPhoneLoginLayout.setVisibility(View.VISIBLE);
        }
        else if(id==R.id.oklayout){
            // Forward from jihuoLayout to the set-password panel; back_codelayout reverses this
            // move.
            jihuoLayout.startAnimation(AnimationUtils.loadAnimation(rootView.getContext(), R.anim.login_anim_exit));
            jihuoLayout.setVisibility(View.GONE);
            pwdLoginLayout.startAnimation(AnimationUtils.loadAnimation(rootView.getContext(), R.anim.loginsms_anim_from));
            pwdLoginLayout.setVisibility(View.VISIBLE);
        }else if(id==R.id.back_codelayout){
            pwdLoginLayout.startAnimation(AnimationUtils.loadAnimation(rootView.getContext(), R.anim.loginsms_anim_exit));
            pwdLoginLayout.setVisibility(View.GONE);
            jihuoLayout.startAnimation(AnimationUtils.loadAnimation(rootView.getContext(), R.anim.login_anim_from));
            jihuoLayout.setVisibility(View.VISIBLE);
        }
        else if(id==R.id.gologintv){
            // Leaves the set-password panel for the two-way login panel; pwdEt and pwdAgainEt keep
            // their text.
            pwdLoginLayout.startAnimation(AnimationUtils.loadAnimation(rootView.getContext(), R.anim.login_anim_exit));
            pwdLoginLayout.setVisibility(View.GONE);
            twowayLayout.startAnimation(AnimationUtils.loadAnimation(rootView.getContext(), R.anim.loginsms_anim_from));
            twowayLayout.setVisibility(View.VISIBLE);
        }
        else if(id==R.id.myback_layout){//返回手机号码验证
            twowayLayout.startAnimation(AnimationUtils.loadAnimation(rootView.getContext(), R.anim.loginsms_anim_exit));
            twowayLayout.setVisibility(View.GONE);
            checkPhoneLoginLayout.startAnimation(AnimationUtils.loadAnimation(rootView.getContext(), R.anim.login_anim_from));
            checkPhoneLoginLayout.setVisibility(View.VISIBLE);
        }
        else if(id==R.id.codelogintv){
            // Acts only while the SMS form is hidden, so a repeated tap does not replay the
            // animations. The chosen tab and its underline take workcolor and the other tab takes
            // registcolor.
            if(loginSmsLayout.getVisibility()==View.GONE){
                loginLayout.startAnimation(AnimationUtils.loadAnimation(rootView.getContext(),R.anim.loginsms_anim_exit));
                loginLayout.setVisibility(View.GONE);
                loginSmsLayout.startAnimation(AnimationUtils.loadAnimation(rootView.getContext(),R.anim.login_anim_from));
                loginSmsLayout.setVisibility(View.VISIBLE);
                codeLoginTv.setTextColor(rootView.getContext().getResources().getColor(R.color.workcolor));
                codeView.setBackgroundColor(rootView.getContext().getResources().getColor(R.color.workcolor));
                pwdLoginTv.setTextColor(rootView.getContext().getResources().getColor(R.color.registcolor));
                pwdView.setBackgroundColor(rootView.getContext().getResources().getColor(R.color.registcolor));
            }
        }
        else if(id==R.id.pwdlogintv){
            // Mirror of the code-login case: acts only while the password form is hidden and swaps
            // the tab colours back.
            if(loginLayout.getVisibility()==View.GONE){
            loginSmsLayout.startAnimation(AnimationUtils.loadAnimation(rootView.getContext(),R.anim.login_anim_exit));
            loginSmsLayout.setVisibility(View.GONE);
            loginLayout.startAnimation(AnimationUtils.loadAnimation(rootView.getContext(),R.anim.loginsms_anim_from));
            loginLayout.setVisibility(View.VISIBLE);
                codeLoginTv.setTextColor(rootView.getContext().getResources().getColor(R.color.registcolor));
                codeView.setBackgroundColor(rootView.getContext().getResources().getColor(R.color.registcolor));
                pwdLoginTv.setTextColor(rootView.getContext().getResources().getColor(R.color.workcolor));
                pwdView.setBackgroundColor(rootView.getContext().getResources().getColor(R.color.workcolor));
        }
        }
    }

    /**
     * 下一步的返回结果：成功时进入登录界面并填入手机号和账号，否则进入激活界面
     */
    public void onStepResult(int id,boolean activated,String phone,String loginName){
        // Only nextStepTv is handled in either branch. On success the phone goes to the SMS form
        // and loginName into the username field; otherwise the activation panel is shown.
        if (activated) {
            if(id==R.id.nextStepTv){
                checkPhoneLoginLayout.startAnimation(AnimationUtils.loadAnimation(rootView.getContext(), R.anim.login_anim_exit));
                checkPhoneLoginLayout.setVisibility(View.GONE);
                twowayLayout.startAnimation(AnimationUtils.loadAnimation(rootView.getContext(), R.anim.loginsms_anim_from));
                twowayLayout.setVisibility(View.VISIBLE);
                smsPhoneEt.setText(phone);
                usernameEt.setText(loginName);
            }
        } else {
           // Same transition as switchPanel's nextStepTv case; the phone and username fields are
           // left untouched.
           if(id==R.id.nextStepTv){
               checkPhoneLoginLayout.startAnimation(AnimationUtils.loadAnimation(rootView.getContext(), R.anim.login_anim_exit));
               checkPhoneLoginLayout.setVisibility(View.GONE);
               jihuoLayout.startAnimation(AnimationUtils.loadAnimation(rootView.getContext(), R.anim.loginsms_anim_from));
               jihuoLayout.setVisibility(View.VISIBLE);
           }
        }
    }
    /**
     * 获取验证码后显示倒计时
     */
    public void updateCountdown(long millisUntilFinished ,int id) {
       // Disables the matching code button and shows whole seconds by integer division; e.g. 59999
       // ms shows "59s" and 999 ms shows "0s". Unknown ids do nothing, and resetVerifyButton
       // restores the label.
       if (id == R.id.verfycodeTv) {
            verifyCodeTv.setEnabled(false);
            verifyCodeTv.setText(millisUntilFinished / 1000 + "s");
        } else if (id == R.id.forgetverfycodeTv) {
            forgetVerifyCodeTv.setEnabled(false);
            forgetVerifyCodeTv.setText(millisUntilFinished / 1000 + "s");
        } else if (id == R.id.codeTv) {
           codeTv.setEnabled(false);
           codeTv.setText(millisUntilFinished / 1000 + "s");

       }

    }

    /**
     * Acts only for the forgot-form phone id. Clearing fires the phone watcher, which disables
     * both forgot-form buttons.
     */
    public void clearForgetPhone(int id) {
        if (id == R.id.forgetphoneEd) {
            forgetPhoneEt.setText("");
        }
    }
    //重置验证码按钮
    public void resetVerifyButton(int id) {
        // Restores the getverfycode label. The SMS and forgot buttons are re-enabled only if their
        // phone field holds a number CommonUtils accepts, so a phone edited into an invalid one
        // during the countdown leaves the button disabled. codeTv is re-enabled unconditionally.
        if (id == R.id.verfycodeTv) {
            if (CommonUtils.isPhoneNumber((smsPhoneEt).getText().toString())) {
                verifyCodeTv.setEnabled(true);
                verifyCodeTv.setText(rootView.getContext().getResources().getString(R.string.getverfycode));
            } else {
                verifyCodeTv.setEnabled(false);
                verifyCodeTv.setText(rootView.getContext().getResources().getString(R.string.getverfycode));
            }
        } else if (id == R.id.forgetverfycodeTv) {
            if (CommonUtils.isPhoneNumber((forgetPhoneEt).getText().toString())) {
                forgetVerifyCodeTv.setEnabled(true);
                forgetVerifyCodeTv.setText(rootView.getContext().getResources().getString(R.string.getverfycode));
            } else {
                forgetVerifyCodeTv.setEnabled(false);
                forgetVerifyCodeTv.setText(rootView.getContext().getResources().getString(R.string.getverfycode));
            }

        }
        else if(id==R.id.codeTv){
            codeTv.setEnabled(true);
            codeTv.setText(rootView.getContext().getResources().getString(R.string.getverfycode));
        }
    }
    //逐个淡入显示根布局的子控件
    public void animateChildrenIn() {
        // Fades root children in with a 100 ms stagger by index, each fade lasting 3000 ms; e.g.
        // child 3 starts at 300 ms. Children with the excluded ids keep their current visibility,
        // but their indices still count toward the delay.
        for (int i = 0; i < rootLayout.getChildCount(); i++) {
            // Declared final so the anonymous Runnable below can capture it.
            final View child = rootLayout.getChildAt(i);
            if (child.getId() != R.id.sign&&child.getId()!=R.id.jihuolayout&&child.getId()!=R.id.ll_pwdloginlayout
                    &&child.getId()!=R.id.ll_twowayloginlayout&&child.getId()!=R.id.ll_loginforgetlayout) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AlphaAnimation animation = new AlphaAnimation(0, 1);
                        animation.setDuration(3000);
                        child.startAnimation(animation);
                        // Made visible inside the runnable, so each child appears only when its
                        // own fade starts.
                        child.setVisibility(View.VISIBLE);

                    }
                }, i * 100);
            }
        }
    }
    //获取相关输入框的文本信息
    public String  getInputText(int id){
        // Returns the trimmed text of the field with this id, or an empty string for any id not
        // listed, such as pwdEd or forgetverfycodeEd.
        String text="";
        if(id== R.id.usernameEd) {
            text = usernameEt.getText().toString().trim();
        }
        else if(id== R.id.passwordEd)
            text=passwordEt.getText().toString().trim();
        else if(id== R.id.verfycodeEd)
            text=verifyCodeEt.getText().toString().trim();
        else if(id== R.id.forgetphoneEd)
            text=forgetPhoneEt.getText().toString().trim();
        else if(id== R.id.phonevalueEd)
            text=phoneValueEt.getText().toString().trim();
        else if(id== R.id.phoneEdsms)
            text=smsPhoneEt.getText().toString().trim();
        else if(id== R.id.codeEd)
            text=codeEt.getText().toString().trim();
        else if(id== R.id.pwdagainEd)
            text=pwdAgainEt.getText().toString().trim();
        return text;
    }

    /**
     * Tests codeEt untrimmed, so a code made only of spaces counts as entered.
     */
    public   boolean isVerifyCodeValid(){
        boolean isValide=true;
        if (TextUtils.isEmpty(codeEt.getText().toString())) {
            ToastUtil.show(rootView.getContext(), "验证码不能为空");
            isValide =  false ;
        }
        return isValide ;
    }
}
