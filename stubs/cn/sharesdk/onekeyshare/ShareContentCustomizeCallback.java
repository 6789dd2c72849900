// Stand-in for the ShareSDK sharing service: keeps what is set and logs the share; nothing leaves the app.
package cn.sharesdk.onekeyshare;

import cn.sharesdk.framework.Platform;

/** 分享到某个平台前改写内容 */
public interface ShareContentCustomizeCallback {
    void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
