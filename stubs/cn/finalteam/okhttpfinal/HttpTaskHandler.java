// Stand-in for the okhttpfinal library: small working replacement written from its callers.
package cn.finalteam.okhttpfinal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 按页面标识记录进行中的请求, removeTask 取消该标识下的全部请求
 */
public class HttpTaskHandler {
    private static final HttpTaskHandler INSTANCE = new HttpTaskHandler();
    private final Map<String, List<Call>> tasks = new HashMap<>();

    public static HttpTaskHandler getInstance() {
        return INSTANCE;
    }

    public synchronized void addTask(String key, Call call) {
        List<Call> calls = tasks.get(key);
        if (calls == null) {
            calls = new ArrayList<>();
            tasks.put(key, calls);
        }
        calls.add(call);
    }

    /** 请求结束后移出记录 */
    synchronized void finishTask(String key, Call call) {
        List<Call> calls = tasks.get(key);
        if (calls != null && calls.remove(call) && calls.isEmpty()) {
            tasks.remove(key);
        }
    }

    public synchronized void removeTask(String key) {
        List<Call> calls = tasks.remove(key);
        if (calls != null) {
            for (Call call : calls) {
                call.cancel();
            }
        }
    }
}
