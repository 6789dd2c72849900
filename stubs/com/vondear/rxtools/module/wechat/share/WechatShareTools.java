// Stand-in for the RxTools WeChat sharing helper (an outside service): checks for WeChat and logs the share.
package com.vondear.rxtools.module.wechat.share;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

/**
 * 微信分享: init(Context, appId) 初始化, isWechatNotInstalled() 判断微信是否未安装, shareURL(内容, 位置) 分享
 */
public class WechatShareTools {
    private static final String WECHAT_PACKAGE = "com.tencent.mm";
    private static Context context;
    private static String appId;

    public enum SharePlace {
        Friend, Zone, Favorites
    }

    public static void init(Context ctx, String wechatAppId) {
        context = ctx.getApplicationContext();
        appId = wechatAppId;
    }

    /** 微信没有安装 (或未初始化) 时为 true */
    public static boolean isWechatNotInstalled() {
        if (context == null) {
            return true;
        }
        try {
            context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
            return false;
        } catch (PackageManager.NameNotFoundException e) {
            return true;
        }
    }

    public static void shareURL(WechatShareModel content, SharePlace place) {
        Log.i("WechatShareTools", "share to " + place + " (appId " + appId + "): " + content.title + " " + content.url);
    }
}
