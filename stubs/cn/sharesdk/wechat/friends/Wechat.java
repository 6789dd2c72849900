// Stand-in for the ShareSDK sharing service: keeps what is set and logs the share; nothing leaves the app.
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

/** 微信好友 */
public class Wechat extends Platform {
    public static final String NAME = "Wechat";

    public Wechat() {
        super(NAME);
    }
}
