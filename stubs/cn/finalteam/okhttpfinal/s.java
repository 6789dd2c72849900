// Stand-in for the okhttpfinal library: small working replacement written from its callers.
package cn.finalteam.okhttpfinal;

/**
 * 字符串结果回调, 在主线程回调
 */
public class s {
    /** 成功: 响应内容 */
    protected void a(String s) {
    }

    /** 失败: HTTP状态码(网络异常时为-1)和信息 */
    public void a(int errorCode, String msg) {
    }
}
