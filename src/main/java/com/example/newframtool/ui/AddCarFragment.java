/*
 * A form screen for adding a vehicle. initViews looks up every widget and installs three text
 * watchers: two rewrite the terminal and plate fields in upper case 300 ms after lowercase input,
 * and the third toggles submit on each change so it is enabled only while the code field has text.
 * initStats then routes clicks of six views to the presenter. The public methods fill the form
 * from a scan result, validate and submit it, run the color dialog and switch the get-code button
 * between its states. All of them use fields assigned only in initViews, so initViews must run
 * first.
 */
package com.example.newframtool.ui;

import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.newframtool.R;
import com.example.newframtool.bean.ScanBean;
import com.example.newframtool.helper.ViewListeners;
import com.example.newframtool.util.CarDictionary;
import com.example.newframtool.util.ColorSelectDialog;
import com.example.newframtool.util.ToastUtil;

public class AddCarFragment extends BaseFragment {


    /**
     * Form fields assigned in initViews; they stay null until it runs.
     */
    private EditText jijuEd,pinpaiEd,zhongduanEd,leixingEd,kuanfuEd,chepaiEd,gonglvEd,bindverfycodeEd;

    private ImageView backImage ,scanImg;

    private TextView titletext;

    private LinearLayout choosecolor;

    private TextView colortv;

    private TextView getverfy;

    private TextView submitTv;


   //实时获取输入文本内容
    String terminalNo;      //终端机编号;
    /**
     * terminalNo and plateNo hold the latest text of their fields. The watchers write them on
     * every change and the delayed runnables read them when they fire, so each runnable uppercases
     * the text current at that moment rather than at posting time.
     */
    String plateNo;         //车牌号

    //把扫描结果填充到页面上
    public void fillScanResult(String terminalNo, final ScanBean.DataBean data) {
        // setText fires the terminal field's watcher, so lowercase letters in the scanned number
        // get uppercased 300 ms later.
        zhongduanEd.setText(terminalNo);
        // Codes are looked up as strings in CarDictionary maps. A code missing from a map gives
        // null, which setText shows as empty text.
        pinpaiEd.setText(data.getBrand() == null ? "" :  CarDictionary.brandMap.get(data.getBrand().toString()));
        leixingEd.setText(data.getWork_type() == null ? "" : CarDictionary.workTypeMap.get(data.getWork_type().toString()));
        // The work type picks the machine-tool dictionary below.
        String workType = data.getWork_type() == null ? "" : data.getWork_type().toString();
        // Only work types "1" to "4" choose a machine-tool map; any other value leaves jijuEd
        // holding whatever it showed before.
        if (!TextUtils.isEmpty(workType)) {
            if (workType.equals("1")) {
                jijuEd.setText(data.getMachine_tools() == null ? "" : CarDictionary.machineToolsOne.get(data.getMachine_tools().toString()));
            }else if (workType.equals("2")) {
                jijuEd.setText(data.getMachine_tools() == null ? "" : CarDictionary.machineToolsTwo.get(data.getMachine_tools().toString()));

            }else if (workType.equals("3")) {
                jijuEd.setText(data.getMachine_tools() == null ? "" : CarDictionary.machineToolsThree.get(data.getMachine_tools().toString()));
            }else if (workType.equals("4")) {
                jijuEd.setText(data.getMachine_tools() == null ? "" : CarDictionary.machineToolsFour.get(data.getMachine_tools().toString()));
            }
        }
        kuanfuEd.setText(data.getWidth() == null ? "" : String.valueOf(data.getWidth()));
        chepaiEd.setText(data.getVehicle_no() == null ? "" : data.getVehicle_no().toString());
        // Drops the last two characters of the power's string form, so "75.0" is shown as "75".
        gonglvEd.setText(data.getStandard_power() == null ? "" : String.valueOf(data.getStandard_power()).substring(0, (data.getStandard_power().toString().length() - 2)));
        colortv.setText(data.getAppearance_color_id() == null ? "" : data.getAppearance_color_id().toString());
    }



    /**
     * new Handler() binds to the looper of the thread that constructs the fragment, so the delayed
     * runnables run on that thread.
     */
    Handler handler = new Handler();
    /**
     * 把终端机编号转为大写
     */
    Runnable updateTerminalToCapital = new Runnable(){
        @Override
        public void run() {
            System.out.println("UpdateThread");
            // This setText fires the watcher again, but the text now has no 'a' to 'z' letters, so
            // nothing more is posted and the cycle ends.
            zhongduanEd.setText(terminalNo.toUpperCase());
            //把光标移到文本末尾
            zhongduanEd.setSelection(terminalNo.length());

        }
    };
    /**
     * 把车牌号转为大写
     */
    Runnable updatePlateNoToCapital = new Runnable(){
        @Override
        public void run() {
            System.out.println("UpdateThread");
            // Same as the terminal runnable, for the plate field. The cursor is moved to the end
            // afterwards because setText resets the selection.
            chepaiEd.setText(plateNo.toUpperCase());
            //把光标移到文本末尾
            chepaiEd.setSelection(plateNo.length());

        }
    };


    @Override
    public void initViews() {
        //提交
        submitTv= findView(R.id.submitTv);
        //返回
        backImage = findView(R.id.backImage);
        backImage.setVisibility(View.VISIBLE);

        //标题
        titletext = findView(R.id.titletext);
        titletext.setText(rootView.getContext().getString(R.string.addcar));

        //扫一扫
        scanImg = findView(R.id.scanImg);

        getverfy = findView(R.id.getCodeTv);

        //验证码编辑框
        bindverfycodeEd = findView(R.id.bind_verfycodeEd);

        //实例化各控件
        zhongduanEd = findView(R.id.zhongduanEd);
        pinpaiEd = findView(R.id.pinpaiEd);
        leixingEd = findView(R.id.leixingEd);
        jijuEd = findView(R.id.jijuEd);
        kuanfuEd = findView(R.id.kuanfuEd);
        chepaiEd = findView(R.id.chepaiEd);
        gonglvEd = findView(R.id.gonglvEd);

        //车身颜色
        colortv = findView(R.id.colortv);
        //颜色框
        choosecolor = findView(R.id.choosecolor);

        //监听输入文本变化
        zhongduanEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                terminalNo = zhongduanEd.getText().toString();
                Log.d("222222222222222222", "onTextChanged: "+terminalNo.toString());
                // Each lowercase ASCII letter posts the runnable again without removing earlier
                // posts, so "ab1" queues two runs. The extra run just reapplies the same uppercase
                // text.
                for (int b = 0; b < terminalNo.length(); b++) {
                    int chr = terminalNo.charAt(b);
                    // Codes 97 to 122 are 'a' to 'z', so letters outside ASCII are never
                    // uppercased.
                    if (chr >= 97 && chr <= 122) {
                        //有小写字母时延迟300ms转为大写
                        handler.postDelayed(updateTerminalToCapital, 300);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        chepaiEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                plateNo = chepaiEd.getText().toString();
                Log.d("222222222222222222", "onTextChanged: "+plateNo.toString());
                for (int b = 0; b < plateNo.length(); b++) {
                    int chr = plateNo.charAt(b);
                    if (chr >= 97 && chr <= 122) {
                        //有小写字母时延迟300ms转为大写
                        handler.postDelayed(updatePlateNoToCapital, 300);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        bindverfycodeEd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // TextUtils.isEmpty checks only length, so a code made of spaces still enables
                // submit.
                if (TextUtils.isEmpty(bindverfycodeEd.getText().toString())) {
                    submitTv.setEnabled(false);
                }else {
                    submitTv.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_addcar;
    }

    @Override
    public void initStats() {
        //绑定点击事件id
        ViewListeners.bindClicks(presenter,submitTv,backImage,scanImg,choosecolor,getverfy,titletext);
    }

    public boolean validateInput() {
        // Checks the plate first and the code second, returning at the first failure so only one
        // toast shows. No other field is checked, and a plate of spaces passes because nothing is
        // trimmed here.
        if(TextUtils.isEmpty(chepaiEd.getText().toString())) {
            ToastUtil.showToast(rootView.getContext(),"车牌号不能为空");
            return false;
        }

        if(TextUtils.isEmpty(bindverfycodeEd.getText().toString())) {
            ToastUtil.showToast(rootView.getContext(),"验证码不能为空");
            return false;
        }
        return true;
    }

    public void startCountdown(long millisInFuture) {
        getverfy.setEnabled(false);
            // Shows whole seconds by integer division, e.g. 60000 gives "60s" and 1500 gives "1s".
            // The method sets the label once and schedules no further updates.
            getverfy.setText(millisInFuture / 1000 + "s");
    }

    public void resetGetCodeButton() {
        getverfy.setEnabled(true);
        getverfy.setText(rootView.getContext().getResources().getString(R.string.getverfycode));
    }

    public void  submit() {
        // Plate, power and code are trimmed but the color text is not; an empty string is passed
        // as the fifth argument.
        String plate = chepaiEd.getText().toString().trim();
        String power = gonglvEd.getText().toString().trim();
        String color = colortv.getText().toString();
        String verfyCode = bindverfycodeEd.getText().toString().trim();

        // submit does not call validateInput, so empty fields reach the presenter unless the
        // caller validates first.
        presenter.onSessionInfo(plate, power, color, verfyCode, "");
    }

    public void showColorPicker() {
        // The dialog is shown first, and its listener is then registered through a static setter
        // on ColorSelectDialog.
        ColorSelectDialog.showColorDialog(rootView.getContext(),"",true,null);
        ColorSelectDialog.setOnColorClickListener(new ColorSelectDialog.OnColorClickListener() {
            @Override
            public void onColorClick(int viewID) {
                // Only the five known ids set a color name and close the dialog; any other id
                // leaves the dialog open and the text unchanged.
                if (viewID == R.id.redtv) {
                    colortv.setText("红色");
                    ColorSelectDialog.dismissColorDialog();
                }else if(viewID == R.id.greentv) {
                    colortv.setText("绿色");
                    ColorSelectDialog.dismissColorDialog();
                }else if (viewID == R.id.yellowdtv) {
                    colortv.setText("黄色");
                    ColorSelectDialog.dismissColorDialog();
                }else if (viewID == R.id.bluetv) {
                    colortv.setText("蓝色");
                    ColorSelectDialog.dismissColorDialog();
                }else if (viewID == R.id.qitatv) {
                    colortv.setText("其他");
                    ColorSelectDialog.dismissColorDialog();
                }
            }
        });
    }

    public void setInputEnabled(boolean enabled) {
        // The get-code button and the code field are always enabled or disabled together.
        getverfy.setEnabled(enabled);
        bindverfycodeEd.setEnabled(enabled);
    }
}
