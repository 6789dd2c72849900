/*
 * Collects registration details and hands them to the presenter. The phone field refuses copy and
 * paste, and a text watcher enables the verify-code button only while the phone passes
 * CommonUtils.isPhoneNumber. startCountdown and resetVerifyButton let callers show a seconds label
 * on that button and restore it afterwards. submit trims all five fields, stops with a toast at
 * the first failed check, and otherwise calls presenter.onSessionInfo. Gender is kept as "0" or
 * "1" from the radio group, male by default.
 */
package com.example.newframtool.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.newframtool.R;
import com.example.newframtool.helper.ViewListeners;
import com.example.newframtool.util.CommonUtils;
import com.example.newframtool.util.LogUtil;
import com.example.newframtool.util.ToastUtil;

public class RegisterPage extends BaseFragment {
    private TextView submitText;
    private EditText nameEdit;
    private EditText phoneEdit;
    private EditText verifyCodeEdit;
    private EditText pwdEdit;
    private EditText confirmPwdEdit;
    private ImageView backImage;
    private TextView titleText;
    private RadioGroup genderGroup;
    private String genderStr;
    private TextView verifyCodeButton;



    @Override
    public void initViews() {
        submitText = findView(R.id.submitTv);
        nameEdit = findView(R.id.registNameEd);

        //验证码
        verifyCodeEdit = findView(R.id.verfycodeEd);
        verifyCodeButton = findView(R.id.verfycodeTv);

        phoneEdit = findView(R.id.registphoneEd);
        pwdEdit = findView(R.id.registpwdEd);
        confirmPwdEdit = findView(R.id.registagainpwdEd);

        backImage = findView(R.id.backImage);
        backImage.setVisibility(View.VISIBLE);
        titleText = findView(R.id.titletext);
        titleText.setText(rootView.getContext().getString(R.string.regist_title));

        genderGroup = findView(R.id.menu_arr);
        //默认选中男
        RadioButton radioButton = genderGroup.findViewById(R.id.mail);
        radioButton.setChecked(true);
        // The checked-change listener is attached only afterwards, so genderStr is set by hand for
        // the default button.
        onGenderChanged(R.id.mail);

        genderGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                onGenderChanged(checkedId);
            }
        });

        //禁用手机号编辑框的复制粘贴
        phoneEdit.setLongClickable(false);
        phoneEdit.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {

            }
        });

        // 注：只有当手机号通过验证后按钮才可用
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the whole field rather than s; an empty field and an invalid number both
                // leave the button disabled.
                String phoneNumber = phoneEdit.getText().toString();
                boolean isMobileNum = CommonUtils.isPhoneNumber(phoneNumber);
                if (!TextUtils.isEmpty(phoneNumber)) {
                    if (isMobileNum) {
                        verifyCodeButton.setEnabled(true);

                    } else {
                        verifyCodeButton.setEnabled(false);
                    }
                } else {
                    verifyCodeButton.setEnabled(false);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_regist;
    }

    @Override
    public void initStats() {
        ViewListeners.bindClicks(presenter, submitText, backImage, verifyCodeButton);

    }


    /**
     * 注册按钮
     */
    public void submit() {
        String phoneNumber = phoneEdit.getText().toString().trim();
        String password = pwdEdit.getText().toString().trim();
        String passwordAgain = confirmPwdEdit.getText().toString().trim();
        String verfyCode = verifyCodeEdit.getText().toString().trim();
        String userName = nameEdit.getText().toString().trim();

        // Checks run in order: any empty field, then phone format, then password match. Each
        // failure toasts and returns, so only one message shows.
        if (TextUtils.isEmpty(phoneNumber) ||
                TextUtils.isEmpty(password) ||
                TextUtils.isEmpty(passwordAgain) ||
                TextUtils.isEmpty(verfyCode) ||
                TextUtils.isEmpty(userName)){
            //信息不能为空
            showToast(rootView.getContext().getResources().getString(R.string.regist_error));
            return;
        }

        if (!CommonUtils.isPhoneNumber(phoneNumber)) {
            showToast(rootView.getContext().getResources().getString(R.string.infotext));
            return;
        }

        // Both passwords are compared after trimming, so entries differing only in outer spaces
        // count as equal.
        if (!password.equals(passwordAgain)) {
            //两次输入的密码不相同
            showToast(rootView.getContext().getResources().getString(R.string.pwd_not_same));
            return;
        }

        // Argument order: name, phone, gender code, password, verification code.
        presenter.onSessionInfo(userName, phoneNumber, genderStr, password, verfyCode);

    }


    public void showToast(String str) {
        ToastUtil.show(rootView.getContext(), str);
    }

    /**
     * 用户性别
     *
     * @param checkid
     */
    public void onGenderChanged(int checkid) {
        // An id other than the two gender buttons leaves genderStr unchanged.
        switch (checkid) {
            case R.id.mail: // 男
                genderStr = "0";
                break;
            case R.id.femail: // 女
                genderStr = "1";
                break;
        }
        LogUtil.log("dfy", "genderStr = " + genderStr);

    }

    public void startCountdown(long total) {
        verifyCodeButton.setEnabled(false);
        // total is in milliseconds and is shown as whole seconds by integer division: 60000 gives
        // "60s" and 59999 gives "59s". The button stays disabled while the label shows.
        verifyCodeButton.setText(total / 1000 + "s");
    }

    public void resetVerifyButton() {
        // Both branches restore the label; only the enabled state depends on the current phone
        // text, matching the rule in the text watcher.
        if (CommonUtils.isPhoneNumber(phoneEdit.getText().toString())) {
            verifyCodeButton.setEnabled(true);
            verifyCodeButton.setText(rootView.getContext().getResources().getString(R.string.getverfycode));
        } else {
            verifyCodeButton.setEnabled(false);
            verifyCodeButton.setText(rootView.getContext().getResources().getString(R.string.getverfycode));
        }
    }

    public String getPhone() {
        // Returns the untrimmed text, while submit trims before checking and sending.
        return phoneEdit.getText().toString();
    }
}
