/*
 * Groups a status code, an error message and a list of image entries in one holder, and the nested
 * DataBean carries each entry's name, info text, time and land number. The accessors store and
 * return the list reference as given, without copying it, so a change made through either side is
 * seen by both. Data stays null until setData is called.
 */
package com.example.newframtool.bean;

import java.util.List;

public class HisImgBean {

    private int StatusCode;
    private String ExMessage;
    private List<DataBean> Data;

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

    public List<DataBean> getData() {
        return Data;
    }

    public void setData(List<DataBean> Data) {
        this.Data = Data;
    }

    public static class DataBean {

        /**
         * ImgTime and LandNo are typed Object, so whatever value was set comes back unconverted;
         * callers must check its type before formatting it.
         */
        private Object ImgTime;
        private Object LandNo;
        private String ImgInfo;
        private String ImgName;

        public Object getImgTime() {
            return ImgTime;
        }

        public void setImgTime(Object ImgTime) {
            this.ImgTime = ImgTime;
        }

        public Object getLandNo() {
            return LandNo;
        }

        public void setLandNo(Object LandNo) {
            this.LandNo = LandNo;
        }

        public String getImgInfo() {
            return ImgInfo;
        }

        public void setImgInfo(String ImgInfo) {
            this.ImgInfo = ImgInfo;
        }

        public String getImgName() {
            return ImgName;
        }

        public void setImgName(String ImgName) {
            this.ImgName = ImgName;
        }
    }
}
