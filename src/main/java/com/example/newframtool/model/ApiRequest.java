/*
 * Sends form-data GET and POST requests through okhttpfinal and routes each reply to a
 * ResponseCallback. Callers first queue fields with addParam on the single shared instance, then
 * call get or post, which copy the queued fields into the request and clear the queue. Replies are
 * parsed with fastjson. A StatusCode of 410 broadcasts a local token-invalid action instead of
 * calling back, other codes pass the raw body to onSuccess, and parse errors are reported and then
 * sent to onException. Transport failures go to onFailure.
 */
package com.example.newframtool.model;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.finalteam.okhttpfinal.HttpCycleContext;
import cn.finalteam.okhttpfinal.BaseHttpRequestCallback;
import cn.finalteam.okhttpfinal.HttpRequest;
import cn.finalteam.okhttpfinal.Part;
import cn.finalteam.okhttpfinal.RequestParams;

import com.alibaba.fastjson.JSON;
import com.example.newframtool.activity.MyApplication;
import com.example.newframtool.util.CommonUtils;
import com.example.newframtool.util.LogUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class ApiRequest {
    /**
     * Queue of pending form fields shared by every caller of INSTANCE, holding whatever was added
     * since the last get or post.
     */
    private List<Part> params = new ArrayList<>();
    public static ApiRequest INSTANCE = new ApiRequest();

    public static ApiRequest getInstance() {
        return INSTANCE;
    }

    public void addParam(String name, String val) {
        Part part = new Part(name, val);
        params.add(part);
    }

    public void get(HttpCycleContext requestConfig, final ResponseCallback callback, String url, final Context context) {
        RequestParams requestParams = new RequestParams(requestConfig);
        for (int i = 0; i < params.size(); i++) {
            // Fields are sent as form-data parts even for GET.
            requestParams.addFormDataPart(params.get(i).getKey(), params.get(i).getValue());
        }
        // Cleared before sending so the next caller starts with an empty queue.
        params.clear();
        requestParams.addHeader("accept", "application/json");
        try {
            // The stored "code" setting is URL-encoded as UTF-8 and sent as the Authorization
            // header on every GET.
            String code = URLEncoder.encode(MyApplication.getInstance().getSetting("code"), "utf-8");
            requestParams.addHeader("Authorization", code);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        HttpRequest.get(url, requestParams, new BaseHttpRequestCallback() {
            @Override
            protected void onSuccess(String s) {
                super.onSuccess(s);
                params.clear();
                // An empty body reaches none of the callback methods.
                if (s.equals("") || TextUtils.isEmpty(s)) {
                    return;
                }
                try {
                    // A missing StatusCode throws on intValue(), which lands in the catch and ends
                    // in onException.
                    if (JSON.parseObject(s).getInteger("StatusCode").intValue() == 410) {
                        sendAction("com.example.farmtool.app.token_invalid");
                    } else {
                        callback.onSuccess(s);
                    }
                } catch (Exception e) {
                    // Exceptions thrown inside the caller's own onSuccess are also caught here and
                    // turned into onException.
                    callback.onException();
                    com.pgyersdk.crash.PgyCrashManager.reportCaughtException(context, e);
                    LogUtil.log("dfy","e = " + e.toString());
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                LogUtil.log("dfy", "onFailure errorCode =" + errorCode + ",msg = " + msg);
                super.onFailure(errorCode, msg);
                params.clear();
                callback.onFailure(errorCode, msg);
            }
        });
    }

    public void post(HttpCycleContext requestConfig, final ResponseCallback callback, String url, String parm, final Context context) {
        RequestParams requestParams = new RequestParams(requestConfig);

        for (int i = 0; i < params.size(); i++) {
            requestParams.addFormDataPart(params.get(i).getKey(), params.get(i).getValue());
        }
        params.clear();
        requestParams.addHeader("accept", "application/json");
        // The login request is sent without the Authorization header
        if (!TextUtils.isEmpty(parm) && !parm.equals("loginaction")) {
            try {
                String code = URLEncoder.encode(MyApplication.getInstance().getSetting("code"), "utf-8");
                requestParams.addHeader("Authorization", code);

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        HttpRequest.post(url, requestParams, new BaseHttpRequestCallback() {
            @Override
            protected void onSuccess(String s) {
                super.onSuccess(s);
                params.clear();
                if (s.equals("") || TextUtils.isEmpty(s)) {
                    return;
                }
                try {
                    // Unboxing a missing StatusCode throws, so such replies end in onException.
                    int code = JSON.parseObject(s).getInteger("StatusCode");
                    LogUtil.log("dfy","code========================= = " + code);
                    if (code == 410) {
                        sendAction("com.example.farmtool.app.token_invalid");
                    } else {
                        callback.onSuccess(s);
                        LogUtil.log("dfy","s.toString()========================= = " + s.toString());
                    }

                } catch (Exception e) {
                    LogUtil.log("dfy","s.toString()========================= = " + s.toString());
                    LogUtil.log("dfy","e.toString() = " + e.toString());
                    com.pgyersdk.crash.PgyCrashManager.reportCaughtException(context, e);
                    callback.onException();
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                LogUtil.log("dfy", "onFailure errorCode =" + errorCode + ",msg = " + msg);
                super.onFailure(errorCode, msg);
                params.clear();
                callback.onFailure(errorCode, msg);
            }
        });
    }

    /**
     * Broadcasts locally through the application context, so receivers registered for the action
     * can react, for example to token expiry.
     */
    public void sendAction(String action) {
        LogUtil.log("Local action = " + action);
        Intent intent = new Intent(action);
        CommonUtils.sendLocalBroadcast(MyApplication.getInstance(), intent);
    }

}
