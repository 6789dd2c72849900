// Stand-in for the okhttpfinal library: small working replacement written from its callers.
package cn.finalteam.okhttpfinal;

/**
 * 页面的请求标识, 同一标识下的请求在页面销毁时一起取消
 */
public interface HttpCycleContext {
    String getHttpTaskKey();
}
