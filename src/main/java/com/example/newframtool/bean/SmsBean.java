package com.example.newframtool.bean;

/**
 * SendLoginCode 的返回, read with a String status (Gson turns the JSON number into its text).
 */
public class SmsBean {

    private int StatusCode;
    private DataBean Data;

    public DataBean getData() {
        return Data;
    }

    public static class DataBean {

        /**
         * "2" = 手机号不存在
         */
        private String status;

        public String getStatus() {
            return status;
        }
    }
}
