// Stand-in for the ZXing camera scanner screen: a text field takes the place of the camera; the
// typed terminal number is looked up on the server before the screen returns.
package zxing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.finalteam.okhttpfinal.HttpCycleContext;
import cn.finalteam.okhttpfinal.HttpTaskHandler;

import com.example.newframtool.activity.MyApplication;
import com.example.newframtool.bean.ScanBean;
import com.example.newframtool.model.ApiRequest;
import com.example.newframtool.model.ResponseCallback;
import com.google.gson.Gson;

/**
 * 扫描终端编号: 以 11 打开, 查到车辆后以 12 返回, extras "result" (ScanBean.DataBean) 和 "terminalNo";
 * 查不到时返回 12 且不带数据 (调用方提示终端编号无效)
 */
public class CaptureActivity extends Activity implements HttpCycleContext {
    public static final int REQUEST_CODE = 11;
    public static final int RESULT_CODE = 12;
    private final String taskKey = "HttpTaskKey_" + this.hashCode();
    private EditText terminalEd;
    private String terminalNo;

    public static void start(Activity activity) {
        activity.startActivityForResult(new Intent(activity, CaptureActivity.class), REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        terminalEd = new EditText(this);
        terminalEd.setHint("终端编号");
        Button okButton = new Button(this);
        okButton.setText("确定");
        layout.addView(terminalEd);
        layout.addView(okButton);
        setContentView(layout);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                terminalNo = terminalEd.getText().toString().trim();
                if (!TextUtils.isEmpty(terminalNo)) {
                    lookUpTerminal();
                }
            }
        });
    }

    /**
     * ZXing's CaptureActivity hands back the decoded text itself, with no server call. This stub
     * instead sends the typed number, together with the stored userId, to the server. The screen
     * closes only when a response arrives: with the vehicle data and the number, or with no data
     * at all. After a failure it stays open.
     */
    private void lookUpTerminal() {
        ApiRequest.getInstance().addParam("TerNo", terminalNo);
        ApiRequest.getInstance().addParam("UserId", MyApplication.getInstance().getSetting("userId"));
        ApiRequest.getInstance().post(this, terminalCallback,
                "http://testapi.vehicleplatform.example/api/ApiForMobile/GetVehicleByTerminal", "otheraction", this);
    }

    private ResponseCallback<String> terminalCallback = new ResponseCallback<String>() {
        @Override
        public void onSuccess(String response) {
            ScanBean scanBean = new Gson().fromJson(response, ScanBean.class);
            if (scanBean == null || scanBean.getData() == null) {
                setResult(RESULT_CODE);
            } else {
                Intent data = new Intent();
                data.putExtra("result", scanBean.getData());
                data.putExtra("terminalNo", terminalNo);
                setResult(RESULT_CODE, data);
            }
            finish();
        }

        @Override
        public void onFailure(int errorCode, String msg) {
            Toast.makeText(CaptureActivity.this, "连接服务器异常，请重试", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onException() {
            Toast.makeText(CaptureActivity.this, "连接服务器异常，请重试", Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    public String getHttpTaskKey() {
        return taskKey;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        HttpTaskHandler.getInstance().removeTask(taskKey);
    }
}
