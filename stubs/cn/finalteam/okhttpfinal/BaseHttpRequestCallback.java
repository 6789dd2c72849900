// Stand-in for the okhttpfinal library: small working replacement written from its callers.
package cn.finalteam.okhttpfinal;

/**
 * 字符串结果回调, 在主线程回调
 */
public class BaseHttpRequestCallback {
    /** 成功: 响应内容 */
    protected void onSuccess(String response) {
    }

    /** 失败: HTTP状态码(网络异常时为-1)和信息 */
    public void onFailure(int errorCode, String msg) {
    }
}
