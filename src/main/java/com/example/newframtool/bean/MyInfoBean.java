package com.example.newframtool.bean;

/**
 * 个人信息 (GetUserInfo).
 */
public class MyInfoBean {

    private int StatusCode;
    private DataBean Data;

    public DataBean getData() {
        return Data;
    }

    public static class DataBean {

        private String user_name;
        private String phone;
        /**
         * 0 / 1, read as 0 when missing
         */
        private int gender;
        /**
         * id_number and drive_license come as null until the user fills them in.
         */
        private Object id_number;
        private Object drive_license;

        public String getUser_name() {
            return user_name;
        }

        public String getPhone() {
            return phone;
        }

        public int getGender() {
            return gender;
        }

        public Object getId_number() {
            return id_number;
        }

        public Object getDrive_license() {
            return drive_license;
        }
    }
}
