// Stand-in for the okhttpfinal library: small working replacement written from its callers.
package cn.finalteam.okhttpfinal;

/**
 * 一个请求参数: 名称和值
 */
public class Part {
    private final String key;
    private final String value;

    public Part(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
