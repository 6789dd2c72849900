/*
 * Drives the change-phone screen. It shows the old number and enables the get-code button only
 * while the new number is a valid phone number and no countdown is running. After validation it
 * submits the new number and the entered code to the presenter. The codeSending flag ties the text
 * watcher to the countdown: startCountdown sets it and disables the button, and resetCountdown
 * clears it and restores the label. Clicks on modify, get-code and back are sent to the presenter.
 */
package com.example.newframtool.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.newframtool.R;
import com.example.newframtool.helper.ViewListeners;
import com.example.newframtool.util.CommonUtils;
import com.example.newframtool.util.ToastUtil;

public class ChangePhoneFragment extends BaseFragment {

    private EditText codeEdit, newPhoneEdit, oldPhoneEdit;
    private TextView codeText, modifyText, titleText;
    private ImageView backImage;
    /**
     * True from startCountdown until resetCountdown. While it is true, the watcher does not
     * re-enable the code button during a countdown.
     */
    private boolean codeSending = false;

    @Override
    public void initViews() {
        codeEdit = findView(R.id.changeverfycodeEd);
        newPhoneEdit = findView(R.id.newphonedEd);
        modifyText = findView(R.id.phonemodifyTv);
        codeText = findView(R.id.changeverfycodeTv);
        oldPhoneEdit = findView(R.id.oldphoneEd);
        backImage = findView(R.id.backImage);
        backImage.setVisibility(View.VISIBLE);
        titleText = findView(R.id.titletext);
        titleText.setText("修改手机号");

        newPhoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String phoneNo = newPhoneEdit.getText().toString();
                boolean isPhone = CommonUtils.isPhoneNumber(phoneNo);
                // Empty or invalid input disables the button even during a countdown. A valid
                // number enables it only when no code is being sent.
                if (!TextUtils.isEmpty(phoneNo)) {
                    if (isPhone) {
                        if (!codeSending)
                            codeText.setEnabled(true);
                    } else {
                        codeText.setEnabled(false);
                    }
                } else {
                    codeText.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_phone;
    }

    @Override
    public void initStats() {
        ViewListeners.bindClicks(presenter, modifyText, codeText, backImage);
    }

    /**
     * 更新验证码倒计时Text
     */
    public void startCountdown(long millisUntilFinished) {
        codeSending = true;
        codeText.setEnabled(false);
        // Shows whole seconds left, truncated by integer division, so 59500 ms becomes "59s".
        codeText.setText(millisUntilFinished / 1000 + "s");
    }

    public void resetCountdown() {
        codeSending = false;
        codeText.setEnabled(true);
        codeText.setText(rootView.getContext().getResources().getString(R.string.getverfycode));
    }

    public boolean validateInput() {
        boolean isLegal = false;
        // Checks run in order and stop at the first failure with a toast: empty new number, then
        // invalid number, then empty code.
        if (TextUtils.isEmpty(newPhoneEdit.getText().toString())) {
            ToastUtil.show(rootView.getContext(), "新手机号不能为空");
        } else if (!CommonUtils.isPhoneNumber(newPhoneEdit.getText().toString())) {
            ToastUtil.show(rootView.getContext(), "请填写正确的手机号");
        } else if (TextUtils.isEmpty(codeEdit.getText().toString())) {
            ToastUtil.show(rootView.getContext(), "验证码不能为空");
        } else
            isLegal = true;
        return isLegal;
    }

    public void setOldPhone(String phoneNo) {
        oldPhoneEdit.setText(phoneNo);
    }

    public void submit(){
        if(validateInput()){
            // Only the new number is trimmed. The code is sent as typed, and the last three
            // arguments are empty.
            presenter.onSessionInfo(newPhoneEdit.getText().toString().trim(), codeEdit.getText().toString(), "", "", "");
        }
    }
}
