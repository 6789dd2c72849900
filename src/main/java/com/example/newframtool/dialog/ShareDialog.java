/*
 * Bottom-anchored dialog offering three WeChat share targets plus a cancel button. The layout and
 * listeners are built in onCreate through initView, which registers the share tool, captures the
 * URL and a PNG thumbnail, and wires each button so a tap checks whether WeChat is installed, then
 * either toasts or shares and closes the dialog after a successful share. The window is then
 * widened to most of the screen and pinned to the bottom.
 */
package com.example.newframtool.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.newframtool.R;
import com.example.newframtool.util.ToastUtil;
import com.vondear.rxtools.RxImageTool;
import com.vondear.rxtools.module.wechat.share.WechatShareTools;
import com.vondear.rxtools.module.wechat.share.WechatShareModel;

public class ShareDialog extends Dialog {
    private final String appName="田间通";
    private final String appDescription="田间通是把农用机械高科技与一体的高科技app";
    /**
     * Always replaced in the constructor, even when the argument passed there is null.
     */
    private String shareUrl="http://www.share.example/Account/Login";
    private Context context;

    public ShareDialog(Context context,String shareUrl) {
        // Applies the return_Dialog style from resources to this dialog's window.
        super(context, R.style.return_Dialog);
        this.context=context;
        this.shareUrl=shareUrl;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Building the view here rather than in the constructor sets the content when the dialog
        // is first created, just before it is shown.
        initView();
    }

    private void initView() {
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_share_app, null);
        setContentView(inflate);
        LinearLayout wechat = inflate.findViewById(R.id.ll_share_wechat);//微信好友
        LinearLayout friends = inflate.findViewById(R.id.ll_share_moments);//朋友圈
        LinearLayout favorites = inflate.findViewById(R.id.ll_share_sc);//收藏
        TextView cancel = inflate.findViewById(R.id.tv_share_cancel);//取消
        // Has to run before any isWechatNotInstalled or shareURL call made by the listeners below.
        WechatShareTools.init(context, "YOUR_WECHAT_APP_ID");
        //设置分享地址
        final String url = shareUrl;
        // Decoded and compressed to PNG once, and the same byte array goes into every share model.
        final byte[] imageData = RxImageTool.bitmap2Bytes(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_share_ydb2), Bitmap.CompressFormat.PNG);

        wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // When WeChat is missing only a toast appears and the dialog stays open; an
                    // exception from the share call is printed and also leaves it open, since
                    // dismiss is skipped.
                    if (WechatShareTools.isWechatNotInstalled()) {
                        showToast("没有安装微信!");
                    } else {
                        WechatShareTools.shareURL(new WechatShareModel(url, appName, appDescription,imageData),WechatShareTools.SharePlace.Friend);
                        dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        friends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (WechatShareTools.isWechatNotInstalled()) {
                        showToast("没有安装微信!");
                    } else {
                        // Same flow as the friend button but sending to SharePlace.Zone.
                        WechatShareTools.shareURL(new WechatShareModel(url,appName, appDescription, imageData),WechatShareTools.SharePlace.Zone);
                        dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        favorites.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (WechatShareTools.isWechatNotInstalled()) {
                        showToast("没有安装微信!");
                    } else {
                        // Same flow again, sending to SharePlace.Favorites.
                        WechatShareTools.shareURL(new WechatShareModel(url,appName, appDescription, imageData),WechatShareTools.SharePlace.Favorites);
                        dismiss();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        //设置对话框布局
        Window window = this.getWindow();
        try {
            //设置弹框大小
            WindowManager.LayoutParams attributes = window.getAttributes();
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            // 95 percent of the screen width, truncated to an int, e.g. 1080 pixels gives 1026.
            attributes.width = (int) (displayMetrics.widthPixels * 0.95);
            window.setAttributes(attributes);
            // Pins the dialog to the bottom edge; any failure while sizing is caught so the dialog
            // still shows with its default layout.
            window.setGravity(Gravity.BOTTOM);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Does nothing for null or empty text; failures inside ToastUtil are caught and printed rather
     * than thrown to the click handler.
     */
    private void showToast(String msg) {
        if (!TextUtils.isEmpty(msg)){
            try {
                ToastUtil.show(context,msg);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
