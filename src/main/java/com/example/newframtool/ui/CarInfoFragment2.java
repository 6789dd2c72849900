/*
 * Holds the car detail form. fillForm loads one car record into the fields, turning the brand,
 * work type and tool codes into display text through the dictionary maps, and it remembers the
 * plate, power and colour as first shown. setEditable switches between edit mode and locked mode.
 * On locking it checks the plate and, if any of the three remembered values changed, sends the old
 * and new values to the presenter. A text watcher keeps the plate within 20 GB2312 bytes, and the
 * colour dialog writes the chosen colour name into the colour field.
 */
package com.example.newframtool.ui;

import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.newframtool.R;
import com.example.newframtool.activity.SingleCarActivity;
import com.example.newframtool.bean.CarInfoBean;
import com.example.newframtool.helper.ViewListeners;
import com.example.newframtool.util.CarDictionary;
import com.example.newframtool.util.ColorSelectDialog;
import com.example.newframtool.util.CommonUtils;
import com.example.newframtool.util.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;

public class CarInfoFragment2 extends BaseFragment {

    private DecimalFormat priceFormat = new DecimalFormat("0.00");

    private EditText terminalEdit, brandEdit, typeEdit, machineToolEdit, widthEdit, powerEdit;
    private EditText plateEdit;
    private LinearLayout colorLayout;
    private TextView colorText, submitText, deleteText;
    private ImageView bindImage;
    /**
     * Snapshot of the editable values taken by fillForm. isChanged compares the current fields
     * against it, so fillForm must run before isChanged or setEditable(true).
     */
    private String originalPlate, originalPower, originalColor;

    @Override
    public void initViews() {
        bindImage = findView(R.id.bindImg);
        terminalEdit = findView(R.id.zhongduanEd);
        brandEdit = findView(R.id.pinpaiEd);
        typeEdit = findView(R.id.leixingEd);
        machineToolEdit = findView(R.id.jijuEd);
        widthEdit = findView(R.id.kuanfuEd);
        plateEdit = findView(R.id.chepaiEd);
        powerEdit = findView(R.id.gonglvEd);
        colorText = findView(R.id.colortv);
        colorLayout = findView(R.id.choosecolor);
        submitText = findView(R.id.carinfo_submitTv);
        deleteText = findView(R.id.deleteTv);

        plateEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String str = plateEdit.getText().toString();
                Editable et = plateEdit.getText();
                try {
                    // Length is measured in GB2312 bytes. A Chinese character takes two bytes and
                    // an ASCII letter or digit takes one, so the limit allows, for example, 10
                    // Chinese characters or 20 letters.
                    if (str.getBytes("gb2312").length > 20) {
                        String result = null;
                        // Saved before setText, because replacing the text moves the cursor.
                        int cursorEndPosition = Selection.getSelectionEnd(et);//保存光标位置
                        byte[] sb = str.getBytes("gb2312");
                        // Example of a cut that splits a character: 19 ASCII characters followed
                        // by one Chinese character make 21 bytes, and keeping 20 of them leaves
                        // only the first byte of the Chinese character.
                        byte[] sbTwenty = subBytes(sb, 0, 20);
                        result = decodeGb2312(sbTwenty);
                        String lastWord = String.valueOf(result.charAt(result.length() - 1));
                        boolean isChinese = CommonUtils.containsChinese(lastWord);
                        boolean isLetter = CommonUtils.containsLetter(lastWord);
                        boolean isDigit = lastWord.matches("[0-9]");
                        // The last character is kept only if it is Chinese, a letter or a digit. Any
                        // other last character is removed, including a half character left by the
                        // cut.
                        if (!isChinese && !isLetter && !isDigit) {
                            String resultNew = result.substring(0, result.length() - 1);
                            // Calling setText from inside onTextChanged runs this watcher again.
                            // The new text fits within 20 bytes, so that nested call does nothing.
                            plateEdit.setText(resultNew);
                            et = plateEdit.getText();
                        } else {
                            plateEdit.setText(result);
                            et = plateEdit.getText();
                        }
                        int editEnd = et.length();//获取文本长度
                        // Clamps the saved cursor to the new, shorter length, because setSelection
                        // needs a position inside the text.
                        if (cursorEndPosition >= editEnd) {
                            cursorEndPosition = editEnd;
                            Selection.setSelection(et, cursorEndPosition);
                        } else {
                            Selection.setSelection(et, cursorEndPosition);
                        }
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * Copies count bytes starting at begin. The watcher calls it only when the source is longer
     * than 20 bytes, so 20 bytes are always available.
     */
    private byte[] subBytes(byte[] src, int begin, int count) {
        byte[] bs = new byte[count];
        System.arraycopy(src, begin, bs, 0, count);
        return bs;
    }

    /**
     * If the GB2312 charset is not supported, the result stays null.
     */
    private String decodeGb2312(byte[] sb) {
        String str = null;
        try {
            str = new String(sb, "gb2312");
        } catch (UnsupportedEncodingException e) {
        }
        return str;
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_carinfo;
    }

    @Override
    public void initStats() {
        ViewListeners.bindClicks(presenter, colorLayout, submitText, deleteText);
    }

    public void fillForm(CarInfoBean.DataBean data, String usrNo) {
        // Any null source value shows as an empty string. Codes are turned into display text
        // through the CarDictionary maps.
        terminalEdit.setText(data.getTerminal_no() == null ? "" : data.getTerminal_no().toString());
        brandEdit.setText(data.getBrand() == null ? ""
                : CarDictionary.brandMap.get(data.getBrand().toString()));
        typeEdit.setText(data.getWork_type() == null ? ""
                : CarDictionary.workTypeMap.get(data.getWork_type().toString()));

        // The work type chooses which table translates the machine tool code. Types "1" to "4"
        // each have their own map, and any other type leaves the tool field unchanged.
        String workTypeNo = data.getWork_type() == null ? "" : data.getWork_type().toString();
        if (!TextUtils.isEmpty(workTypeNo)) {
            if (workTypeNo.equals("1"))
                machineToolEdit.setText(data.getMachine_tools() == null ? ""
                        : CarDictionary.workType1Tools.get(data.getMachine_tools().toString()));
            else if (workTypeNo.equals("2"))
                machineToolEdit.setText(data.getMachine_tools() == null ? ""
                        : CarDictionary.workType2Tools.get(data.getMachine_tools().toString()));
            else if (workTypeNo.equals("3"))
                machineToolEdit.setText(data.getMachine_tools() == null ? ""
                        : CarDictionary.workType3Tools.get(data.getMachine_tools().toString()));
            else if (workTypeNo.equals("4"))
                machineToolEdit.setText(data.getMachine_tools() == null ? ""
                        : CarDictionary.workType4Tools.get(data.getMachine_tools().toString()));
        }

        widthEdit.setText(data.getWidth() != null ? String.valueOf(data.getWidth()) : "");

        plateEdit.setText(data.getVehicle_no() == null ? "" : data.getVehicle_no().toString());

        // Drops the last two characters of the power's string form, so a value that prints as 75.0
        // is shown as 75.
        powerEdit.setText(data.getStandard_power() != null ? String.valueOf(data.getStandard_power()).substring(0, data.getStandard_power().toString().length() - 2) : "");

        colorText.setText(data.getAppearance_color_id() == null ? "" : data.getAppearance_color_id().toString());

        // Stored with the same null and trimming rules as the fields just filled, so an untouched
        // form makes isChanged return false.
        originalPlate = data.getVehicle_no() == null ? "" : data.getVehicle_no().toString();
        originalPower = data.getStandard_power() != null ? String.valueOf(data.getStandard_power()).substring(0, data.getStandard_power().toString().length() - 2) : "";
        originalColor = data.getAppearance_color_id() == null ? "" : data.getAppearance_color_id().toString();

        // The stamp depends on the shared car record in SingleCarActivity. It is hidden when there
        // is no owner, shows one drawable when the owner equals usrNo and the other drawable
        // otherwise, and both are drawn rotated by 25 degrees.
        if (SingleCarActivity.carData.getCarOwner() == null)
            bindImage.setVisibility(View.GONE);
        else if (SingleCarActivity.carData.getCarOwner().equals(usrNo)) {
            bindImage.setImageDrawable(ContextCompat.getDrawable(rootView.getContext(), R.drawable.zhuyinzhang));
            bindImage.setVisibility(View.VISIBLE);
            bindImage.setRotation(25.0f);
        } else {
            bindImage.setImageDrawable(ContextCompat.getDrawable(rootView.getContext(), R.drawable.fuyinzhang));
            bindImage.setVisibility(View.VISIBLE);
            bindImage.setRotation(25.0f);
        }
    }

    public void showColorPicker() {
        ColorSelectDialog.showColorDialog(rootView.getContext(), "", true, null);
        ColorSelectDialog.setOnColorClickListener(new ColorSelectDialog.OnColorClickListener() {
            @Override
            public void onColorClick(int tagId) {
                // Each known swatch id writes its colour name into colorText and closes the
                // dialog. An unknown id leaves the dialog open and the text unchanged.
                if (tagId == R.id.redtv) {
                    colorText.setText("红色");
                    ColorSelectDialog.dismissColorDialog();
                } else if (tagId == R.id.greentv) {
                    colorText.setText("绿色");
                    ColorSelectDialog.dismissColorDialog();
                } else if (tagId == R.id.yellowdtv) {
                    colorText.setText("黄色");
                    ColorSelectDialog.dismissColorDialog();
                } else if (tagId == R.id.bluetv) {
                    colorText.setText("蓝色");
                    ColorSelectDialog.dismissColorDialog();
                } else if (tagId == R.id.qitatv) {
                    colorText.setText("其他");
                    ColorSelectDialog.dismissColorDialog();
                }
            }
        });
    }

    /**
     * Fails with a toast only when the plate is empty. No format check is done here.
     */
    public boolean validatePlate() {
        boolean isPlated = false;
        if (TextUtils.isEmpty(plateEdit.getText().toString()))
            ToastUtil.show(rootView.getContext(), "车牌号不能为空");
        else
            isPlated = true;
        return isPlated;
    }

    public boolean isChanged() {
        // Only plate, power and colour are compared with the values from fillForm. Changes to
        // terminal, brand, type, tool or width fields do not count.
        if (!originalPlate.equals(plateEdit.getText().toString()) || !originalPower.equals(powerEdit.getText().toString()) || !originalColor.equals(colorText.getText().toString()))
            return true;
        else
            return false;
    }

    /**
     * true means locked: the three editable views are disabled, the button shows the edit label
     * and delete appears. false enables them and makes delete INVISIBLE, so it keeps its layout
     * space.
     */
    public void setEditable(boolean locked) {
        if (locked) {
            plateEdit.setEnabled(false);
            powerEdit.setEnabled(false);
            colorText.setEnabled(false);
            submitText.setText("编辑");
            deleteText.setVisibility(View.VISIBLE);
            // Saving happens on the way into locked mode. Each argument pairs an original value
            // with its current value through CommonUtils.joinWithBar, and nothing is sent when the
            // plate is empty or nothing changed.
            if (validatePlate()) {
                if (isChanged())
                    presenter.onViewAction(CommonUtils.joinWithBar(originalPlate, plateEdit.getText().toString()),
                            CommonUtils.joinWithBar(originalPower, powerEdit.getText().toString()),
                            CommonUtils.joinWithBar(originalColor, colorText.getText().toString()), "", "");
            }
        } else {
            plateEdit.setEnabled(true);
            powerEdit.setEnabled(true);
            colorText.setEnabled(true);
            submitText.setText("提交");
            deleteText.setVisibility(View.INVISIBLE);
        }
    }

    public String getTerminalNo() {
        return terminalEdit.getText().toString();
    }
}
