// Stand-in for the okhttpfinal library: small working replacement written from its callers.
package cn.finalteam.okhttpfinal;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Headers;

/**
 * 请求参数: 表单/查询字段和请求头, 归属于一个页面标识
 */
public class RequestParams {
    final HttpCycleContext context;
    final List<Part> fields = new ArrayList<>();
    final Headers.Builder headers = new Headers.Builder();

    public RequestParams(HttpCycleContext context) {
        this.context = context;
    }

    /** 添加表单/查询字段 */
    public void addFormDataPart(String key, String value) {
        fields.add(new Part(key, value));
    }

    /** 添加请求头 */
    public void addHeader(String key, String value) {
        headers.add(key, value);
    }
}
