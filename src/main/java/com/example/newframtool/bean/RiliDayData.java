/*
 * Carries a status code, a message and a list of records. Each record holds a DeviceID, a
 * BlockArea double, block start and end strings, and lat, lng and Location as text. It also holds
 * WORKTYPE, WrokTyName and ToolName strings, AvgDepth and AvgPercentOfPass as text, and dose and
 * fertilization values as doubles. Neither class declares toString or any logic, so both only
 * store what is set. Unlike RiliData, the nested DataBean here also extends BaseEneity.
 */
package com.example.newframtool.bean;

import java.util.List;

public class RiliDayData extends BaseEneity {

    private int StatusCode;
    private String ExMessage;
    /**
     * Null until set. Callers iterating it must check for null, since no empty list is created
     * here.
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

    public static class DataBean extends BaseEneity{

        /**
         * ID is typed Object, as are SerialNo, MACHINETOOLS, VEHICLE_NO and LANDID. Their getters
         * hand back whatever was stored without conversion, so a caller must check the runtime
         * type before casting.
         */
        private Object ID;
        private String DeviceID;
        private Object SerialNo;
        /**
         * Primitive doubles default to 0.0 and the int VERIFYED to 0. So an object whose values
         * were never set cannot be told apart from one set to zero.
         */
        private double BlockArea;
        private String BlockStartTime;
        private String BlockEndTime;
        /**
         * Coordinates are kept as strings, so any numeric use needs parsing by the caller, and
         * that parsing fails on null or non-numeric text.
         */
        private String lat;
        private String lng;
        private String Location;
        private String WORKTYPE;
        private String WrokTyName;
        private String ToolName;
        private Object MACHINETOOLS;
        private int VERIFYED;
        private Object VEHICLE_NO;
        private Object LANDID;
        /**
         * AvgDepth and AvgPercentOfPass are text, while the dose and fertilization values below
         * are doubles. Changing either kind changes what the getters return to callers.
         */
        private String AvgDepth;
        private String AvgPercentOfPass;
        private double AverageSprayDose;
        private double TotalDose;
        private double AvgFertilizationRate;
        private double FertilizationTotal;
        /**
         * Width and WorkTimeLen are text here, while ScanBean keeps its width as a double.
         */
        private String Width;
        private String WorkTimeLen;

        public String getWidth() {
            return Width;
        }

        /**
         * The parameter name differs from the field only in the case of its first letter, so the
         * plain assignment reaches the field without this. The same holds for setWorkTimeLen.
         */
        public void setWidth(String width) {
            Width = width;
        }

        public String getWorkTimeLen() {
            return WorkTimeLen;
        }

        public void setWorkTimeLen(String workTimeLen) {
            WorkTimeLen = workTimeLen;
        }

        public Object getID() {
            return ID;
        }

        /**
         * Stores the reference as given, with no type check, so any object is accepted.
         */
        public void setID(Object ID) {
            this.ID = ID;
        }

        public String getDeviceID() {
            return DeviceID;
        }

        public void setDeviceID(String DeviceID) {
            this.DeviceID = DeviceID;
        }

        public Object getSerialNo() {
            return SerialNo;
        }

        public void setSerialNo(Object SerialNo) {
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

        public String getLocation() {
            return Location;
        }

        public void setLocation(String Location) {
            this.Location = Location;
        }

        public String getWORKTYPE() {
            return WORKTYPE;
        }

        public void setWORKTYPE(String WORKTYPE) {
            this.WORKTYPE = WORKTYPE;
        }

        public String getWrokTyName() {
            return WrokTyName;
        }

        /**
         * The getter and setter keep the field's spelling, so both names must change together if
         * the field is renamed.
         */
        public void setWrokTyName(String WrokTyName) {
            this.WrokTyName = WrokTyName;
        }

        public String getToolName() {
            return ToolName;
        }

        public void setToolName(String ToolName) {
            this.ToolName = ToolName;
        }

        public Object getMACHINETOOLS() {
            return MACHINETOOLS;
        }

        public void setMACHINETOOLS(Object MACHINETOOLS) {
            this.MACHINETOOLS = MACHINETOOLS;
        }

        public int getVERIFYED() {
            return VERIFYED;
        }

        public void setVERIFYED(int VERIFYED) {
            this.VERIFYED = VERIFYED;
        }

        public Object getVEHICLE_NO() {
            return VEHICLE_NO;
        }

        public void setVEHICLE_NO(Object VEHICLE_NO) {
            this.VEHICLE_NO = VEHICLE_NO;
        }

        public Object getLANDID() {
            return LANDID;
        }

        public void setLANDID(Object LANDID) {
            this.LANDID = LANDID;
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

        public double getAverageSprayDose() {
            return AverageSprayDose;
        }

        public void setAverageSprayDose(double AverageSprayDose) {
            this.AverageSprayDose = AverageSprayDose;
        }

        public double getTotalDose() {
            return TotalDose;
        }

        public void setTotalDose(double TotalDose) {
            this.TotalDose = TotalDose;
        }

        public double getAvgFertilizationRate() {
            return AvgFertilizationRate;
        }

        public void setAvgFertilizationRate(double AvgFertilizationRate) {
            this.AvgFertilizationRate = AvgFertilizationRate;
        }

        public double getFertilizationTotal() {
            return FertilizationTotal;
        }

        public void setFertilizationTotal(double FertilizationTotal) {
            this.FertilizationTotal = FertilizationTotal;
        }
    }
}
