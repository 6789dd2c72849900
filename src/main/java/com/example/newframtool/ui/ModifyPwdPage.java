/*
 * Holds the change-password screen's views for the presenter. initViews finds the fields, shows
 * the back arrow and sets the title. initStats routes clicks on the submit, code and back controls
 * to the presenter. The presenter reads the code and password through the getters, fills the
 * phone, drives the code-button countdown and reset, and can check the form with isInputValid.
 */
package com.example.newframtool.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.newframtool.R;
import com.example.newframtool.helper.ViewListeners;
import com.example.newframtool.util.ToastUtil;

/**
 * 修改密码<br>
 */
public class ModifyPwdPage extends BaseFragment{
    private TextView titleText,modifyBtn,verifyCodeBtn;
    private EditText verifyCodeEt,phoneEt,confirmPwdEt,passwordEt;
    private ImageView backImageView;
    @Override
    public void initViews() {
        verifyCodeEt = findView(R.id.modify_verfycodeEd);
        passwordEt = findView(R.id.modify_pwdEd);
        confirmPwdEt = findView(R.id.modify_insure_pwdEd);
        modifyBtn = findView(R.id.modifyTv);
        verifyCodeBtn = findView(R.id.modifyverfycodeTv);
        backImageView = findView(R.id.backImage);
        backImageView.setVisibility(View.VISIBLE);
        titleText = findView(R.id.titletext);
        titleText.setText(rootView.getContext().getString(R.string.modifypwd));
        phoneEt = findView(R.id.modifyphoneEd);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_modifypwd;
    }

    @Override
    public void initStats() {
//点击事件监听
        ViewListeners.bindClicks(presenter, modifyBtn,verifyCodeBtn,backImageView);

    }
    public String  getVerifyCode(){
        return verifyCodeEt.getText().toString();
    }
     /**
      * Returns the raw, untrimmed text; whether it matches the confirmation is checked only in
      * isInputValid.
      */
     public String getPassword(){
        return passwordEt.getText().toString();
    }
    public void  setPhone(String value){
         phoneEt.setText(value);
    }
    //验证码倒计时
    public void startCountdown(long millisUntilFinished) {
        // Shows whole seconds left while disabled; e.g. 4500 ms shows "4s". resetVerifyButton
        // re-enables the button and restores its label.
        verifyCodeBtn.setEnabled(false);
        verifyCodeBtn.setText(millisUntilFinished / 1000 + "s");
    }
    public void resetVerifyButton(){
        verifyCodeBtn.setEnabled(true);
        verifyCodeBtn.setText(rootView.getContext().getResources().getString(R.string.getverfycode));
    }
    /**
     * Stops at the first failing check in the order code, password, confirmation, match, and shows
     * one toast. Text is compared untrimmed, so "abc " and "abc" do not match.
     */
    public  boolean isInputValid(){
        boolean validate=false;
        if (TextUtils.isEmpty(verifyCodeEt.getText().toString())) {
            ToastUtil.show(rootView.getContext(), "验证码不能为空");
        } else if (TextUtils.isEmpty(passwordEt.getText().toString())) {
            ToastUtil.show(rootView.getContext(), "密码不能为空");
        } else if (TextUtils.isEmpty(confirmPwdEt.getText().toString())) {
            ToastUtil.show(rootView.getContext(), "确认密码不能为空");
        } else if (!confirmPwdEt.getText().toString().equals(passwordEt.getText().toString())) {
            ToastUtil.show(rootView.getContext(), "两次密码不一致");
        }
        else validate=true;
        return validate;

    }

}
