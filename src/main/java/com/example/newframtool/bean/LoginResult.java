/*
 * Gson reads a login response into these fields, and only Data has a getter. Its DataBean carries
 * the session values passed between pages and stored. Most codes arrive as strings, so compare
 * them with equals on "1", "2" or "0" rather than as numbers.
 */
package com.example.newframtool.bean;

import java.io.Serializable;

/**
 * 登录结果 (AppLogin / AppAuthCodeLogin). Field names are the JSON keys, read by Gson as written.
 */
public class LoginResult {

    private int StatusCode;
    private DataBean Data;

    public DataBean getData() {
        return Data;
    }

    /**
     * Serializable: it travels in Intent extras and fragment arguments as "loginResult", and
     * CommonUtils.saveObject keeps it under the setting "result".
     */
    public static class DataBean implements Serializable {

        /**
         * Kept fixed so serialized copies stay readable; changing it, or changing fields
         * incompatibly, makes Java deserialization of an older saved copy fail with
         * InvalidClassException.
         */
        private static final long serialVersionUID = 1L;
        /**
         * 1 = 登录成功
         */
        private int status;
        /**
         * "2" = 手机账号
         */
        private String role_id;
        /**
         * "1" = 已锁定
         */
        private String islock;
        /**
         * Token and the user fields below are read-only after parsing, except UserName, Phone and
         * IsBindVehicle, which have setters that change this object in place.
         */
        private String Token;
        private String UserName;
        private String LoginName;
        private String Phone;
        private String UserId;
        private String group_id;
        /**
         * "0" = 未绑定车辆 (游客)
         */
        private String IsBindVehicle;

        public int getStatus() {
            return status;
        }

        public String getRole_id() {
            return role_id;
        }

        public String getIslock() {
            return islock;
        }

        public String getToken() {
            return Token;
        }

        public String getUserName() {
            return UserName;
        }

        public void setUserName(String UserName) {
            this.UserName = UserName;
        }

        public String getLoginName() {
            return LoginName;
        }

        public String getPhone() {
            return Phone;
        }

        public void setPhone(String Phone) {
            this.Phone = Phone;
        }

        public String getUserId() {
            return UserId;
        }

        public String getGroup_id() {
            return group_id;
        }

        public String getIsBindVehicle() {
            return IsBindVehicle;
        }

        public void setIsBindVehicle(String IsBindVehicle) {
            this.IsBindVehicle = IsBindVehicle;
        }
    }
}
