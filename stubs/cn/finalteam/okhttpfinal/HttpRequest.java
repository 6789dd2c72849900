// Stand-in for the okhttpfinal library: small working replacement written from its callers.
package cn.finalteam.okhttpfinal;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * GET / POST 请求, 结果在主线程交给回调
 */
public class HttpRequest {
    /**
     * This stub builds its own OkHttpClient with OkHttp's default settings, unlike okhttpfinal,
     * whose requests use the client set up through OkHttpFinal's init configuration, including its
     * timeouts and common headers and parameters.
     */
    private static final OkHttpClient client = new OkHttpClient();

    /** GET, 参数拼在查询串中 */
    public static void get(String url, RequestParams params, BaseHttpRequestCallback callback) {
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        for (Part field : params.fields) {
            builder.addQueryParameter(field.getKey(), field.getValue());
        }
        send(new Request.Builder().url(builder.build()), params, callback);
    }

    /** POST, 参数作为表单提交 */
    public static void post(String url, RequestParams params, BaseHttpRequestCallback callback) {
        FormBody.Builder body = new FormBody.Builder();
        for (Part field : params.fields) {
            body.add(field.getKey(), field.getValue());
        }
        send(new Request.Builder().url(url).post(body.build()), params, callback);
    }

    private static void send(Request.Builder request, RequestParams params, final BaseHttpRequestCallback callback) {
        final String key = params.context.getHttpTaskKey();
        Call call = client.newCall(request.headers(params.headers.build()).build());
        HttpTaskHandler.getInstance().addTask(key, call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(key, call, callback, -1, e.toString(), null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    String body = response.body().string();
                    deliver(key, call, callback, response.code(), response.message(),
                            response.isSuccessful() ? body : null);
                } catch (IOException e) {
                    deliver(key, call, callback, -1, e.toString(), null);
                } finally {
                    response.close();
                }
            }
        });
    }

    // body为null时按失败回调; 已取消的请求不再回调
    private static void deliver(final String key, final Call call, final BaseHttpRequestCallback callback,
                                final int code, final String msg, final String body) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                HttpTaskHandler.getInstance().finishTask(key, call);
                if (call.isCanceled()) {
                    return;
                }
                if (body != null) {
                    callback.onSuccess(body);
                } else {
                    callback.onFailure(code, msg);
                }
            }
        });
    }
}
