package com.example.newframtool.model;

import com.example.newframtool.bean.BaseEneity;

public interface ResultCallback {
    void onKeyValue(String key, String value);

    void onMessage2(String message);

    void onError(String e);

    void onResult(BaseEneity bean);
}
