/*
 * Holds a status code, a message and a list of entries, each with a device id, an AccArea double,
 * a DayDate string, an int TimeLen and two time strings. The outer class extends BaseEneity and
 * the nested DataBean does not. Both classes only store and return what their setters or any
 * field-level filler put in. The two toString methods chain: the outer one prints the list, which
 * prints each DataBean in turn.
 */
package com.example.newframtool.bean;

import java.util.List;

public class RiliData  extends BaseEneity{

    private int StatusCode;
    private String ExMessage;


    /**
     * The list is printed through its own toString, so each element appears in DataBean form. With
     * StatusCode 0, ExMessage unset and an empty ArrayList the result is RiliData{StatusCode=0,
     * ExMessage='null', Data=[]}, and a null list prints as Data=null.
     */
    @Override
    public String toString() {
        return "RiliData{" +
                "StatusCode=" + StatusCode +
                ", ExMessage='" + ExMessage + '\'' +
                ", Data=" + Data +
                '}';
    }

    /**
     * This field is declared after toString, and field order does not matter in Java. It stays
     * null until setData or a filler assigns it.
     */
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

        private String Id;
        private String DeviceId;
        private double AccArea;
        private String DayDate;
        private int TimeLen;
        private String CreateTime;
        private String LatestUpdateTime;

        @Override
        public String toString() {
            return "DataBean{" +
                    "Id='" + Id + '\'' +
                    ", DeviceId='" + DeviceId + '\'' +
                    ", AccArea=" + AccArea +
                    ", DayDate='" + DayDate + '\'' +
                    ", TimeLen=" + TimeLen +
                    ", CreateTime='" + CreateTime + '\'' +
                    ", LatestUpdateTime='" + LatestUpdateTime + '\'' +
                    '}';
        }

        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public String getDeviceId() {
            return DeviceId;
        }

        public void setDeviceId(String DeviceId) {
            this.DeviceId = DeviceId;
        }

        public double getAccArea() {
            return AccArea;
        }

        public void setAccArea(double AccArea) {
            this.AccArea = AccArea;
        }

        public String getDayDate() {
            return DayDate;
        }

        public void setDayDate(String DayDate) {
            this.DayDate = DayDate;
        }

        public int getTimeLen() {
            return TimeLen;
        }

        public void setTimeLen(int TimeLen) {
            this.TimeLen = TimeLen;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }

        public String getLatestUpdateTime() {
            return LatestUpdateTime;
        }

        public void setLatestUpdateTime(String LatestUpdateTime) {
            this.LatestUpdateTime = LatestUpdateTime;
        }
    }
}
