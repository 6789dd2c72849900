// Stand-in for the RxTools WeChat sharing helper (an outside service): the web page a share carries.
package com.vondear.rxtools.module.wechat.share;

/** 分享的网页: 地址, 标题, 描述, 缩略图字节 */
public class WechatShareModel {
    public final String url;
    public final String title;
    public final String description;
    public final byte[] thumbData;

    public WechatShareModel(String url, String title, String description, byte[] thumbData) {
        this.url = url;
        this.title = title;
        this.description = description;
        this.thumbData = thumbData;
    }
}
