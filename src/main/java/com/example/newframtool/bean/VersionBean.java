/*
 * Holds a status code, a message and one DataBean describing a version. The DataBean has a Name
 * and VersionName as strings, an int VersionCode, a Size double, a ChangeLog and DownloadUrl typed
 * Object, and an UpgradeDate string. Only plain getters and setters exist, with no toString or
 * comparison logic.
 */
package com.example.newframtool.bean;

public class VersionBean extends BaseEneity {

    private DataBean Data;
    private int StatusCode;
    private String ExMessage;

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

    public int getStatusCode() {
        return StatusCode;
    }

    public void setStatusCode(int StatusCode) {
        this.StatusCode = StatusCode;
    }

    public String getExMessage() {
        return ExMessage;
    }

    public void setExMessage(String ExMessage) {
        this.ExMessage = ExMessage;
    }

    public static class DataBean {

        private String Name;
        private String VersionName;
        /**
         * VersionCode is an int, so an unset value reads 0. Any comparison against another version
         * is left to callers.
         */
        private int VersionCode;
        private double Size;
        /**
         * ChangeLog and DownloadUrl are Object, so a caller needs a type check or String.valueOf
         * before using them as text. Null passes through unchanged.
         */
        private Object ChangeLog;
        private Object DownloadUrl;
        private String UpgradeDate;

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getVersionName() {
            return VersionName;
        }

        public void setVersionName(String VersionName) {
            this.VersionName = VersionName;
        }

        public int getVersionCode() {
            return VersionCode;
        }

        public void setVersionCode(int VersionCode) {
            this.VersionCode = VersionCode;
        }

        public double getSize() {
            return Size;
        }

        public void setSize(double Size) {
            this.Size = Size;
        }

        public Object getChangeLog() {
            return ChangeLog;
        }

        public void setChangeLog(Object ChangeLog) {
            this.ChangeLog = ChangeLog;
        }

        public Object getDownloadUrl() {
            return DownloadUrl;
        }

        public void setDownloadUrl(Object DownloadUrl) {
            this.DownloadUrl = DownloadUrl;
        }

        public String getUpgradeDate() {
            return UpgradeDate;
        }

        public void setUpgradeDate(String UpgradeDate) {
            this.UpgradeDate = UpgradeDate;
        }
    }
}
