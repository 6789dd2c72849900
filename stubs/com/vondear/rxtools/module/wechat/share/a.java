// Stand-in for the RxTools WeChat sharing helper (an outside service): checks for WeChat and logs the share.
package com.vondear.rxtools.module.wechat.share;

/** 分享的网页: 地址, 标题, 描述, 缩略图字节 */
public class a {
    public final String url;
    public final String title;
    public final String description;
    public final byte[] thumbData;

    public a(String url, String title, String description, byte[] thumbData) {
        this.url = url;
        this.title = title;
        this.description = description;
        this.thumbData = thumbData;
    }
}
