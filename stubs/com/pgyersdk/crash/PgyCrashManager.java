// Stand-in for the crash-reporting service (outside service): plain stand-in that lets the
// project's code run; reports go to the log instead of a server.
package com.pgyersdk.d;

import android.content.Context;
import android.util.Log;

public class a {
    /** 注册 */
    public static void a(Context ctx) {
        Log.d("CrashReport", "register " + ctx);
    }

    /** 注销 */
    public static void a() {
        Log.d("CrashReport", "unregister");
    }

    /** 上报异常 */
    public static void a(Context ctx, Exception e) {
        Log.e("CrashReport", String.valueOf(ctx), e);
    }
}
