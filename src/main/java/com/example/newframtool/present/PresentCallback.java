/*
 * Callback contract a view object uses to report back to the activity hosting it. Data results,
 * request start and finish, session details and messages must be implemented. The default methods
 * do nothing and are overridden only by screens that need them, and no member uses T.
 */
package com.example.newframtool.present;

import com.example.newframtool.bean.BaseEneity;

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

    /**
     * Values are passed by position in this order.
     */
    void onSessionInfo(String userId, String sessionId, String mobile, String secret, String token);

    void onMessage(String messageJson);

    /**
     * 以下由片段页面覆写，没有该功能的页面不处理
     */
    default void onBaseResult(BaseEneity bean) {
    }

    /**
     * The default is empty, so a caller gets no effect unless the host overrides it.
     */
    default void onRefresh() {
    }

    default void onLoadMore() {
    }

    /**
     * The default ignores all five search values.
     */
    default void onSearch(String type, String plateNo, String queryvalue, String blockName, String searchType) {
    }

    default void onViewAction(String value1, String value2, String value3, String value4, String value5) {
    }

    default void onTrailLoaded(String data) {
    }
}
