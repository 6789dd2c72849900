// Stand-in for the crash-reporting service (outside service): plain stand-in that lets the
// project's code run; reports go to the log instead of a server.
package com.pgyersdk.crash;

import android.content.Context;
import android.util.Log;

public class PgyCrashManager {
    /** 注册 */
    public static void register(Context ctx) {
        Log.d("CrashReport", "register " + ctx);
    }

    /** 注销 */
    public static void unregister() {
        Log.d("CrashReport", "unregister");
    }

    /** 上报异常 */
    public static void reportCaughtException(Context ctx, Exception e) {
        Log.e("CrashReport", String.valueOf(ctx), e);
    }
}
