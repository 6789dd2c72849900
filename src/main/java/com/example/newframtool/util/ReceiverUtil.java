/*
 * register and addReceiver only record the receiver in a static list; the caller must still
 * register it with LocalBroadcastManager. unregisterAll unregisters every recorded receiver from
 * that manager and then empties the list.
 */
package com.example.newframtool.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.support.v4.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the local-broadcast receivers the pages register, so that logout can remove them all.
 */
public class ReceiverUtil {
    private static List<BroadcastReceiver> receivers = new ArrayList<BroadcastReceiver>();

    public static void addReceiver(BroadcastReceiver receiver) {
        receivers.add(receiver);
    }

    public static void register(BroadcastReceiver receiver) {
        addReceiver(receiver);
    }

    //注销所有广播
    public static void unregisterAll(Context context) {
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(context);
        for (BroadcastReceiver receiver : receivers) {
            manager.unregisterReceiver(receiver);
        }
        // Clearing the list stops a second call from unregistering the same receivers again.
        receivers.clear();
    }

    public static void unregister(Context context) {
        unregisterAll(context);
    }
}
