/*
 * Saves device and app details as string settings in MyApplication: the device model with spaces
 * turned into hyphens under "mobileBrand", and the app's versionCode and versionName under
 * "appVersionNo" and "versionName". If the app's own package lookup throws NameNotFoundException,
 * the trace is printed and only the model is saved.
 */
package com.example.newframtool.util;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.example.newframtool.activity.MyApplication;

public class DeviceInfoUtil {
    public static void saveDeviceInfo() {
        String model = Build.MODEL;
        MyApplication.getInstance().putSetting("mobileBrand", model.replace(" ", "-"));
        try {
            PackageInfo packageInfo = MyApplication.getInstance().getPackageManager()
                    .getPackageInfo(MyApplication.getInstance().getPackageName(), 0);
            String appVersionNum = packageInfo.versionCode + "";
            if (appVersionNum != null) {
                MyApplication.getInstance().putSetting("appVersionNo", appVersionNum);
                MyApplication.getInstance().putSetting("versionName", packageInfo.versionName);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }
}
