// Stand-in for the ShareSDK sharing service: keeps what is set and logs the share; nothing leaves the app.
package cn.sharesdk.framework;

import java.util.HashMap;

/** 一个分享平台 */
public class Platform {
    public static final int SHARE_WEBPAGE = 4;
    private final String name;

    public Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** 分享内容, 按字段名保存 */
    public static class ShareParams extends HashMap<String, Object> {

        public void setShareType(int type) {
            put("shareType", type);
        }

        public void setTitle(String title) {
            put("title", title);
        }

        public void setText(String text) {
            put("text", text);
        }

        public void setUrl(String url) {
            put("url", url);
        }

        public void setImageUrl(String imageUrl) {
            put("imageUrl", imageUrl);
        }
    }
}
