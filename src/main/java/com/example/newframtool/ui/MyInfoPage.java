/*
 * Edits the user's profile. fillInfo loads server data into the form and keeps two copies of the
 * ID card and driver licence numbers, a saved one and an editable one, then shows them partly
 * masked. While a number field has focus it shows the full number, and when focus leaves, the
 * typed text becomes the new full number. validateInput checks the name and both numbers. submit
 * pairs each saved value with its current value through CommonUtils.joinWithBar and passes
 * everything to presenter.onSessionInfo. Gender is tracked as "0" or "1" from the radio group.
 */
package com.example.newframtool.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.newframtool.R;
import com.example.newframtool.bean.MyInfoBean;
import com.example.newframtool.helper.ViewListeners;
import com.example.newframtool.util.CommonUtils;
import com.example.newframtool.util.LogUtil;
import com.example.newframtool.util.ToastUtil;

/**
 * 个人信息界面
 */
public class MyInfoPage extends BaseFragment {

    private ImageView backImage;
    private TextView titleText;
    private TextView submitText;
    private ImageView editImage;
    private EditText usernameEdit;
    private String userName;
    private EditText phoneEdit;
    private RadioGroup genderGroup;
    private EditText nameEdit;
    private EditText idCardEdit;
    private EditText driverCardEdit;
    private String idCardNumber;  //编辑框中的完整号码
    private String driverLicenseNumber;  //编辑框中的完整号码
    private String savedIdCard;  //从接口中获取的身份证号
    private String savedDriverLicense;  //从接口中获取的驾驶证号
    /**
     * Current radio selection, "0" for the male button and "1" for the female one. initViews sets
     * it, so it is non-null once initViews has run.
     */
    private String genderStr;
    private String genderCode;   //用来保存从接口中获取的性别编号

    @Override
    public void initViews() {

        backImage = findView(R.id.backImage);
        backImage.setVisibility(View.VISIBLE);

        titleText = findView(R.id.titletext);
        titleText.setText(rootView.getContext().getString(R.string.myinfo));

        editImage = findView(R.id.editImg);

        usernameEdit = findView(R.id.myusernameEd);

        phoneEdit = findView(R.id.myphoneEd);
        nameEdit = findView(R.id.nameEd);
        idCardEdit = findView(R.id.idCardEd);
        driverCardEdit = findView(R.id.driverCardEd);

        genderGroup = findView(R.id.menu_arr);

        submitText = findView(R.id.tijiaotv);

        //默认选中男性
        RadioButton radioButton = genderGroup.findViewById(R.id.mail);
        radioButton.setChecked(true);
        // The listener is attached only afterwards, so checking the button here would not update
        // genderStr; onGenderChanged is called by hand instead.
        onGenderChanged(R.id.mail);


        genderGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                onGenderChanged(checkedId);
            }
        });


    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_myinfo;
    }

    @Override
    public void initStats() {
        ViewListeners.bindClicks(presenter, backImage, editImage, submitText);
        // The two number fields register for focus changes through the presenter; onFocusChanged
        // below holds the logic that swaps masked and full text.
        ViewListeners.bindFocusChanges(presenter, idCardEdit, driverCardEdit);
    }



    /**
     * 用户性别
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

    /**
     * 处理编辑框获取、失去焦点事件
     */
    public void onFocusChanged(boolean hasFocus, int viewid) {
        // On gaining focus, the masked text is replaced by the stored full number so the user
        // edits real digits. On losing focus, the trimmed text is stored back, and the field is
        // not re-masked here.
        if (hasFocus) {
            if (viewid == R.id.idCardEd) {  //编辑框获取焦点
                idCardEdit.setText(idCardNumber);
            } else if (viewid == R.id.driverCardEd) {
                LogUtil.log("dfy", "驾驶证获取焦点");
                driverCardEdit.setText(driverLicenseNumber);
            }
        } else {  //编辑框失去焦点
            if (viewid == R.id.idCardEd) {
                idCardNumber = idCardEdit.getText().toString().trim();
            } else if (viewid == R.id.driverCardEd) {
                driverLicenseNumber = driverCardEdit.getText().toString().trim();
            }
        }
    }


    public void fillInfo(MyInfoBean.DataBean dataBean) {
        usernameEdit.setText(dataBean.getUser_name());
        nameEdit.setText(dataBean.getUser_name());
        userName = dataBean.getUser_name();
        phoneEdit.setText(dataBean.getPhone());

        // Gender values other than 0 or 1 leave genderCode unchanged (null if never set) and the
        // radio group as it was. Checking a button fires the listener, so genderStr follows the
        // server value too.
        int genderValue = dataBean.getGender();
        if (genderValue == 0) {
            genderCode = "0";
            RadioButton radioButton = genderGroup.findViewById(R.id.mail);
            radioButton.setChecked(true);
        } else if (genderValue == 1) {
            genderCode = "1";
            RadioButton radioButton = genderGroup.findViewById(R.id.femail);
            radioButton.setChecked(true);
        }

        // Null numbers become empty strings. maskText shows an empty string as is, and
        // validateInput skips empty numbers.
        idCardNumber = dataBean.getId_number() == null ? "" : dataBean.getId_number().toString();
        driverLicenseNumber = dataBean.getDrive_license() == null ? "" : dataBean.getDrive_license().toString();

        //保存接收到的数据

        savedIdCard = dataBean.getId_number() == null ? "" : dataBean.getId_number().toString();
        savedDriverLicense = dataBean.getDrive_license() == null ? "" : dataBean.getDrive_license().toString();

        // Masking changes only what the field shows; idCardNumber and driverLicenseNumber keep the
        // unmasked values.
        maskText(idCardEdit, idCardNumber);
        maskText(driverCardEdit, driverLicenseNumber);
    }


    /**
     * 身份证、驾驶证***处理
     * <p>
     * idCard 身份证、驾驶证号
     */

    public void maskText(EditText editText, String idCard) {
        // Replaces positions 2 to 8 and 14 to 17 with '*' and leaves the rest. Positions past the
        // end are never touched because the loop stops at the length. For the 18-character value
        // ABCDEFGHIJKLMNOPQR the field shows AB*******JKLMN****, and ABCDE becomes AB***.
        StringBuffer stringBuffer = new StringBuffer();
        int len = idCard.length();

        stringBuffer.append(idCard);

        for (int i = 0; i < len; i++) {
            if (i == 2 || i == 3 || i == 4 || i == 5 || i == 6 || i == 7 || i == 8 || i == 8 ||
                    i == 14 || i == 15 || i == 16 || i == 17) {
                stringBuffer.setCharAt(i, '*');
            }
        }
        editText.setText(stringBuffer.toString());
    }

    /**
     * 判断身份证号、驾驶证号是否正确
     */

    public boolean validateInput() {

        //提交之前先让身份证和驾驶证编辑框失去焦点
        idCardEdit.clearFocus();
        driverCardEdit.clearFocus();

        // Checks run in order and only the first failure is toasted. Empty numbers pass, so the
        // name is the only required field. The driver licence is tested with the same
        // CommonUtils.isIdCard check as the ID card.
        if (TextUtils.isEmpty(nameEdit.getText().toString().trim())) {
            ToastUtil.show(rootView.getContext(), "姓名不能为空");
        } else if (!TextUtils.isEmpty(idCardNumber) && !CommonUtils.isIdCard(idCardNumber)) {
            ToastUtil.show(rootView.getContext(), "请填写正确的身份证号");
        } else if (!TextUtils.isEmpty(driverLicenseNumber) && !CommonUtils.isIdCard(driverLicenseNumber)) {
            ToastUtil.show(rootView.getContext(), "请填写正确的驾驶证号");
        } else {
            return true;
        }
        return false;
    }

    public void submit() {
        // userName is the name from fillInfo, so each pair is the original value followed by the
        // current one. genderCode stays null if fillInfo never set it. submit does no validation
        // of its own.
        String updatedUserName = CommonUtils.joinWithBar(userName, nameEdit.getText().toString().trim());
        String updatedGenderCode = CommonUtils.joinWithBar(genderCode, genderStr);
        String updatedIdCard = CommonUtils.joinWithBar(savedIdCard, idCardNumber);
        String updatedDriverLicense = CommonUtils.joinWithBar(savedDriverLicense, driverLicenseNumber);

        // Argument order: name pair, gender pair, ID card pair, licence pair, then the raw,
        // untrimmed phone text.
        presenter.onSessionInfo(updatedUserName,
                updatedGenderCode,
                updatedIdCard,
                updatedDriverLicense,
                phoneEdit.getText().toString());
    }


    /**
     * 更新UI
     */
    public void setPhone(String phone) {
        phoneEdit.setText(phone);
    }

    public void syncUsername() {
        // Copies the editable name into the upper user-name field without trimming.
        usernameEdit.setText(nameEdit.getText().toString());
    }

    public String getPhone() {
        return phoneEdit.getText().toString();
    }

    public String getUsername() {
        return usernameEdit.getText().toString();
    }

}
