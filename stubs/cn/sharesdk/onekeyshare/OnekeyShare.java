// Stand-in for the ShareSDK sharing service: keeps what is set and logs the share; nothing leaves the app.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.util.Log;

import cn.sharesdk.framework.Platform;

/**
 * 一键分享面板: 保存分享内容; show 只记日志 (这里没有平台可选, 改写回调不会被调用)
 */
public class OnekeyShare {
    private final Platform.ShareParams params = new Platform.ShareParams();
    private ShareContentCustomizeCallback callback;
    private boolean ssoDisabled;

    public void disableSSOWhenAuthorize() {
        ssoDisabled = true;
    }

    public void setTitle(String title) {
        params.setTitle(title);
    }

    public void setTitleUrl(String titleUrl) {
        params.put("titleUrl", titleUrl);
    }

    public void setText(String text) {
        params.setText(text);
    }

    public void setImageUrl(String imageUrl) {
        params.setImageUrl(imageUrl);
    }

    public void setUrl(String url) {
        params.setUrl(url);
    }

    public void setSite(String site) {
        params.put("site", site);
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        this.callback = callback;
    }

    /**
     * ShareSDK's show opens a share panel; this one only logs the settings.
     */
    public void show(Context context) {
        Log.i("OnekeyShare", "show share panel, sso disabled=" + ssoDisabled + ", " + params);
    }
}
