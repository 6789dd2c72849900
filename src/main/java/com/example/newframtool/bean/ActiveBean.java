package com.example.newframtool.bean;

/**
 * GetUserByPhone 的返回: whether the phone's user exists and is activated.
 */
public class ActiveBean {

    private int StatusCode;
    private DataBean Data;

    public DataBean getData() {
        return Data;
    }

    public static class DataBean {

        /**
         * 2 = 用户不存在
         */
        private int status;
        private String login_name;
        /**
         * "1" = 已激活, "0" or null = 未激活
         */
        private String IsActive;

        public int getStatus() {
            return status;
        }

        public String getLogin_name() {
            return login_name;
        }

        public String getIsActive() {
            return IsActive;
        }
    }
}
