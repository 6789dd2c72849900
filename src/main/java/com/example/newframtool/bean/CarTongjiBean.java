/*
 * Envelope holding a status code, an error message and a DataBean with two lists of records, a
 * weekly one and a monthly one. Both lists use the same element type, MonthListBean, so one row
 * shape describes either period and code that renders one list can render the other. The nested
 * types only store values; no totals or conversions are computed here, and both lists stay null
 * until their setters run.
 */
package com.example.newframtool.bean;

import java.util.List;

public class CarTongjiBean extends BaseEneity{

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
        /**
         * Typed with MonthListBean even though it is the weekly list, so week and month entries
         * are interchangeable.
         */
        private List<MonthListBean> WeekList;
        private List<MonthListBean> MonthList;

        public List<MonthListBean> getWeekList() {
            return WeekList;
        }

        /**
         * The parameter is named weekList with a lower-case w, so the bare assignment reaches the
         * field WeekList without needing this.
         */
        public void setWeekList(List<MonthListBean> weekList) {
            WeekList = weekList;
        }

        public List<MonthListBean> getMonthList() {
            return MonthList;
        }

        /**
         * Stores the given list reference as is, so later changes the caller makes to that list
         * show through getMonthList.
         */
        public void setMonthList(List<MonthListBean> MonthList) {
            this.MonthList = MonthList;
        }

        /**
         * Unlike its enclosing DataBean, this row type extends BaseEneity and is therefore
         * Serializable.
         */
        public static class MonthListBean extends BaseEneity {

            private String ID;
            private String DeviceID;
            private String SerialNo;
            /**
             * BlockArea and type are the only numeric fields; times, coordinates, width, depth and
             * pass rate are all strings, so callers must parse them and cope with null or
             * non-numeric text themselves.
             */
            private double BlockArea;
            private String BlockStartTime;
            private String BlockEndTime;
            private String lat;
            private String lng;
            /**
             * Location is an untyped Object, returned exactly as it was assigned and null if never
             * set.
             */
            private Object Location;
            /**
             * Reads 0 when never set, so an unset type cannot be told apart from a type sent as 0.
             */
            private int type;
            private String MACHINETOOLS;
            private String WORKTYPE;
            private String WorkTimeLen;
            private String ToolName;
            private String Width;
            private String AvgDepth;
            private String AvgPercentOfPass;

            public String getID() {
                return ID;
            }

            public void setID(String ID) {
                this.ID = ID;
            }

            public String getDeviceID() {
                return DeviceID;
            }

            public void setDeviceID(String DeviceID) {
                this.DeviceID = DeviceID;
            }

            public String getSerialNo() {
                return SerialNo;
            }

            public void setSerialNo(String SerialNo) {
                this.SerialNo = SerialNo;
            }

            public double getBlockArea() {
                return BlockArea;
            }

            public void setBlockArea(double BlockArea) {
                this.BlockArea = BlockArea;
            }

            public String getBlockStartTime() {
                return BlockStartTime;
            }

            public void setBlockStartTime(String BlockStartTime) {
                this.BlockStartTime = BlockStartTime;
            }

            public String getBlockEndTime() {
                return BlockEndTime;
            }

            public void setBlockEndTime(String BlockEndTime) {
                this.BlockEndTime = BlockEndTime;
            }

            public String getLat() {
                return lat;
            }

            public void setLat(String lat) {
                this.lat = lat;
            }

            public String getLng() {
                return lng;
            }

            public void setLng(String lng) {
                this.lng = lng;
            }

            public Object getLocation() {
                return Location;
            }

            public void setLocation(Object Location) {
                this.Location = Location;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getMACHINETOOLS() {
                return MACHINETOOLS;
            }

            public void setMACHINETOOLS(String MACHINETOOLS) {
                this.MACHINETOOLS = MACHINETOOLS;
            }

            public String getWORKTYPE() {
                return WORKTYPE;
            }

            public void setWORKTYPE(String WORKTYPE) {
                this.WORKTYPE = WORKTYPE;
            }

            public String getWorkTimeLen() {
                return WorkTimeLen;
            }

            public void setWorkTimeLen(String WorkTimeLen) {
                this.WorkTimeLen = WorkTimeLen;
            }

            public String getToolName() {
                return ToolName;
            }

            public void setToolName(String ToolName) {
                this.ToolName = ToolName;
            }

            public String getWidth() {
                return Width;
            }

            public void setWidth(String Width) {
                this.Width = Width;
            }

            public String getAvgDepth() {
                return AvgDepth;
            }

            public void setAvgDepth(String AvgDepth) {
                this.AvgDepth = AvgDepth;
            }

            public String getAvgPercentOfPass() {
                return AvgPercentOfPass;
            }

            public void setAvgPercentOfPass(String AvgPercentOfPass) {
                this.AvgPercentOfPass = AvgPercentOfPass;
            }
        }
    }
}
