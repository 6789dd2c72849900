/*
 * Delivers one BaseEneity result and has none of ResultCallback's user-action methods.
 */
package com.example.newframtool.model;

import com.example.newframtool.bean.BaseEneity;

/**
 * 结果回调
 */
public interface ResultListener {
    void onResult(BaseEneity bean);
}
