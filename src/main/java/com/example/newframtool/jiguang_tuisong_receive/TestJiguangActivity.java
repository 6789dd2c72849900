/*
 * Shows a pushed notification's title and alert text, read from the launching intent's JPush
 * extras, under a toolbar whose back button finishes the activity.
 */
package com.example.newframtool.jiguang_tuisong_receive;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.newframtool.R;

public class TestJiguangActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_jiguang);
        ImageView toolbarBack = (ImageView) findViewById(R.id.toolbar_brack);
        toolbarBack.setVisibility(View.VISIBLE);
        toolbarBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView toolbarTitle = (TextView) findViewById(R.id.toolbarNmae_text_id);
        TextView content = (TextView) findViewById(R.id.tv_text_content);
        if (getIntent() == null) {
            return;
        }
        Bundle arguments = getIntent().getExtras();
        String notificationMessage = null;

        if (arguments != null) {
            // Falls back to the layout's existing title when the extras have no notification
            // title.
            toolbarTitle.setText(arguments.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE", toolbarTitle.getText().toString()));
            notificationMessage = arguments.getString("cn.jpush.android.ALERT");
        }
        // Runs even when there are no extras, which leaves the content text empty.
        content.setText(notificationMessage);
    }
}
