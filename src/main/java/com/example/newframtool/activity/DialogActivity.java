/*
 * Alert screen without a title bar and with one OK button. Tapping OK stores "isFirstEnter" as
 * "YES" in settings, unregisters receivers, records this class's name as ActivityCollector's last
 * activity, starts MainActivity with false and closes. The screen adds itself to ActivityCollector
 * on create and removes itself on destroy.
 */
package com.example.newframtool.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.example.newframtool.R;
import com.example.newframtool.util.ActivityCollector;
import com.example.newframtool.util.LogUtil;
import com.example.newframtool.util.ReceiverUtil;

public class DialogActivity extends Activity {

    private Button ok;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_alertdialog);
        LogUtil.d("DialogActivity onCreate");
        ActivityCollector.add(this);

        ok = (Button) findViewById(R.id.btn_ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is saved and receivers are released before MainActivity starts, so the
                // next screen begins with the setting already stored.
                MyApplication.getInstance().putSetting("isFirstEnter", "YES");
                ReceiverUtil.unregisterAll(DialogActivity.this);
                ActivityCollector.setLastActivityName(DialogActivity.this.getClass().getName());
                MainActivity.start(DialogActivity.this, false);
                finish();
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityCollector.remove(this);
        LogUtil.d("dfy", getClass().getSimpleName() + " onDestroy");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent sent to a running instance is only logged; the screen is not refreshed.
        LogUtil.d("dfy","DialogActivity onNewIntent");
    }

}
