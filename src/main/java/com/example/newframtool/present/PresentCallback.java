package com.example.newframtool.present;

import com.example.newframtool.bean.BaseEneity;

/**
 * Callbacks through which a presenter reports requests, data, session details and messages to its
 * host.
 */
public interface PresentCallback<T> {
    /**
     * 进行数据处理
     */
    void onDataLoaded(BaseEneity bean);


    /**
     * 请求开始
     */
    void onRequestStart();


    /**
     * 请求结束
     */
    void onRequestFinish();

    void onSessionInfo(String userId, String sessionId, String mobile, String secret, String token);

    void onMessage(String messageJson);
}
