/*
 * Menu-style screen that receives a userId from its launching intent and routes taps on its header
 * and text views to other activities, passing that userId along. The share entry opens a
 * ShareDialog for shareUrl when the URL is non-empty, and then also builds and shows a OnekeyShare
 * panel. That panel's content is replaced with a webpage-type share when the chosen platform is
 * Wechat. shareDialog is kept in a field so showShareDialog opens at most one dialog at a time.
 */
package com.example.newframtool.activity.putong_act;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;
import cn.sharesdk.wechat.friends.Wechat;

import com.example.newframtool.R;
import com.example.newframtool.activity.BaseActivity;
import com.example.newframtool.dialog.ShareDialog;

public class ChartActivity extends BaseActivity implements View.OnClickListener {

    TextView titleText,intentButton,spareText,pushListText;
    ImageView backImage;
    String userId;
    LinearLayout llLayout;
    //分享微信好友
    TextView wxShareText;
    //微信好友分享地址
    private String shareUrl = "http://www.share-site.example/Account/Login";
    private ShareDialog shareDialog = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chart);
        // userId is null when the starting intent carried no such extra, and it is passed on
        // unchanged to every screen launched from here.
        userId=getIntent().getStringExtra("userId");
        com.wuxiaolong.pullloadmorerecyclerview.ToastHelper.show(getApplicationContext(),"userId="+userId);
        initViews();
    }

    private void initViews() {
        llLayout=(LinearLayout)findViewById(R.id.ll_layout);
        titleText=(TextView)findViewById(R.id.titletext);
        wxShareText=(TextView)findViewById(R.id.wx_fx);
        pushListText=(TextView)findViewById(R.id.push_list);
        intentButton=(TextView)findViewById(R.id.intent);
        spareText=(TextView)findViewById(R.id.sparetext);
        backImage=(ImageView)findViewById(R.id.backImage);
        // All six views share this activity as their click listener, and onClick tells them apart
        // by view id.
        titleText.setOnClickListener(this);
        backImage.setOnClickListener(this);
        intentButton.setOnClickListener(this);
        spareText.setOnClickListener(this);
        pushListText.setOnClickListener(this);
        wxShareText.setOnClickListener(this);
        titleText.setText("点击跳到日历");
        spareText.setText("locationActivity_ziji");
        // Visibility is set in code, so these two views show regardless of what the layout
        // declares for them.
        backImage.setVisibility(View.VISIBLE);
        spareText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.push_list:
                Jiankongdemo_Activity.launch(this,userId);
                break;
            case R.id.intent:
                WeatherActivity.start(this,userId);
                break;
            case R.id.sparetext:
                LocationActivituy.launch(this,userId);
                break;
            case R.id.titletext:
                WorkRiliAct.start(this,userId);
                break;
            case R.id.backImage:
                finish();
                break;
            case R.id.wx_fx:
                com.wuxiaolong.pullloadmorerecyclerview.ToastHelper.show(this, "微信好友分享");
                // shareUrl is a non-empty field initialiser, so the else branch only runs if that
                // field is changed to an empty value.
                if (!TextUtils.isEmpty(shareUrl)) {
                    showShareDialog(shareUrl);
                } else {
                    com.wuxiaolong.pullloadmorerecyclerview.ToastHelper.show(this, "信息获取失败,请稍后.");
                }
                // The OnekeyShare setup below runs after the if/else in both cases, not only when
                // the dialog opened.
                OnekeyShare oks = new OnekeyShare();
                //关闭sso授权
                oks.disableSSOWhenAuthorize();
                // title标题
                oks.setTitle("田园管家");
                // titleUrl是标题的网络链接
                oks.setTitleUrl(shareUrl);
                // text是分享文本
                oks.setText("田园管家app");
                //分享网络图片
                oks.setImageUrl("http://r1.images.example/images/logo.jpg");
                // 分享链接
                oks.setUrl(shareUrl);
                oks.setSite(getString(R.string.app_name));
                //微信好友分享时替换分享内容
                oks.setShareContentCustomizeCallback(new ShareContentCustomizeCallback() {

                    @Override
                    public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
                        // Only the Wechat platform gets these overrides; other platforms keep the
                        // title, text, image and URL set on oks above.
                        if (Wechat.NAME.equals(platform.getName())) {
                            paramsToShare.setShareType(Platform.SHARE_WEBPAGE);
                            paramsToShare.setUrl(shareUrl);
                            paramsToShare.setText("好友给你发了一个大礼包,快来领取");
                            paramsToShare.setImageUrl("http://r1.images.example/images/logo.jpg");
                            paramsToShare.setTitle("田园管家");
                        }
                    }
                });
                //启动分享GUI
                oks.show(this);
                break;
        }

    }
    /**
     * Creates and shows a dialog only when none is open; a tap while one is showing does nothing.
     * The dismiss listener clears the field, so the next tap can open a fresh dialog.
     */
    private void showShareDialog(String herfString) {
        if (shareDialog == null) {
            shareDialog = new ShareDialog(this, herfString);
            shareDialog.show();
            shareDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    shareDialog = null;
                }
            });
        }
    }
}
