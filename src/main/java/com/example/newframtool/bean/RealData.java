/*
 * Holds one real-time sample from a device: identifiers, two coordinate pairs, speed and heading,
 * state values, area and time counters, and live depth, dose and fertilization readings. Fields
 * are filled and read through accessor pairs with no checks or conversions. The exception is
 * getWORKINGTIME and getWORKINGAREA, which return their double field boxed as an Object. Numeric
 * fields read 0 or 0.0 until set, and reference fields read null.
 */
package com.example.newframtool.bean;

public class RealData extends BaseEneity {

    private String ID;
    /**
     * RWrokTypeName is typed Object, so its runtime type must be checked before treating it as
     * text, while RmachineToolsName beside it is already a String.
     */
    private Object RWrokTypeName;
    private String RmachineToolsName;
    /**
     * WORKINGTIME is stored as a primitive double, but its getter returns Object, so the setter
     * and getter types differ.
     */
    private double WORKINGTIME;
    private String RealLocation;
    /**
     * WorkState is an int while WORKINGFLAG and VEHICLESTATUS are doubles, so comparisons on the
     * latter are done in double arithmetic, e.g. getWORKINGFLAG() == 1 compares the field against
     * 1.0.
     */
    private int WorkState;
    private String DEVICEID;
    /**
     * GPSTIME and RTIME are separate strings; nothing here compares, orders or keeps them
     * consistent.
     */
    private String GPSTIME;
    private String RTIME;
    private double WORKINGAREA;
    private double WORKINGFLAG;
    /**
     * LAT/LNG and GOOGLE_LAT/GOOGLE_LNG are two independent coordinate pairs. Setting one pair
     * never updates the other, so the caller must choose which pair it reads, and an unset pair
     * reads 0.0, 0.0.
     */
    private double LAT;
    private double LNG;
    private double DIRECTION;
    private double SPEED;
    private double VEHICLESTATUS;
    private double GOOGLE_LAT;
    private double GOOGLE_LNG;
    /**
     * StandardDepth and RealtimePercentOfPass are text while RealtimeDepth is a double, so
     * comparing actual depth with the standard means parsing first, e.g. "25" becomes 25.0 before
     * it is checked against RealtimeDepth.
     */
    private String StandardDepth;
    private String RealtimePercentOfPass;
    /**
     * Spray dose, dose, fertilization total and rate, and area are each stored independently; no
     * total is recomputed from a rate or from WORKINGAREA.
     */
    private double RealtimeSprayDose;
    private double RealtimeDose;
    private double RealtimeFertilizationTotal;
    private double RealtimeFertilizationRate;
    private double RealtimeDepth;
    private double RealtimeArea;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public Object getRWrokTypeName() {
        return RWrokTypeName;
    }

    public void setRWrokTypeName(Object RWrokTypeName) {
        this.RWrokTypeName = RWrokTypeName;
    }

    public String getRmachineToolsName() {
        return RmachineToolsName;
    }

    public void setRmachineToolsName(String RmachineToolsName) {
        this.RmachineToolsName = RmachineToolsName;
    }

    /**
     * Returns WORKINGTIME autoboxed to a Double but typed Object, so callers must cast, e.g.
     * ((Double) getWORKINGTIME()).doubleValue(), or call toString, which gives "0.0" when the
     * field was never set.
     */
    public Object getWORKINGTIME() {
        return WORKINGTIME;
    }

    public void setWORKINGTIME(double WORKINGTIME) {
        this.WORKINGTIME = WORKINGTIME;
    }

    public String getRealLocation() {
        return RealLocation;
    }

    public void setRealLocation(String RealLocation) {
        this.RealLocation = RealLocation;
    }

    public int getWorkState() {
        return WorkState;
    }

    public void setWorkState(int WorkState) {
        this.WorkState = WorkState;
    }

    public String getDEVICEID() {
        return DEVICEID;
    }

    public void setDEVICEID(String DEVICEID) {
        this.DEVICEID = DEVICEID;
    }

    public String getGPSTIME() {
        return GPSTIME;
    }

    public void setGPSTIME(String GPSTIME) {
        this.GPSTIME = GPSTIME;
    }

    public String getRTIME() {
        return RTIME;
    }

    public void setRTIME(String RTIME) {
        this.RTIME = RTIME;
    }

    /**
     * Same boxing as getWORKINGTIME. Each call boxes the value anew, so two results compared with
     * == may differ even when the values are equal; compare them with equals or unbox them first.
     */
    public Object getWORKINGAREA() {
        return WORKINGAREA;
    }

    public void setWORKINGAREA(double WORKINGAREA) {
        this.WORKINGAREA = WORKINGAREA;
    }

    public double getWORKINGFLAG() {
        return WORKINGFLAG;
    }

    public void setWORKINGFLAG(double WORKINGFLAG) {
        this.WORKINGFLAG = WORKINGFLAG;
    }

    public double getLAT() {
        return LAT;
    }

    public void setLAT(double LAT) {
        this.LAT = LAT;
    }

    public double getLNG() {
        return LNG;
    }

    public void setLNG(double LNG) {
        this.LNG = LNG;
    }

    public double getDIRECTION() {
        return DIRECTION;
    }

    public void setDIRECTION(double DIRECTION) {
        this.DIRECTION = DIRECTION;
    }

    public double getSPEED() {
        return SPEED;
    }

    public void setSPEED(double SPEED) {
        this.SPEED = SPEED;
    }

    public double getVEHICLESTATUS() {
        return VEHICLESTATUS;
    }

    public void setVEHICLESTATUS(double VEHICLESTATUS) {
        this.VEHICLESTATUS = VEHICLESTATUS;
    }

    public double getGOOGLE_LAT() {
        return GOOGLE_LAT;
    }

    public void setGOOGLE_LAT(double GOOGLE_LAT) {
        this.GOOGLE_LAT = GOOGLE_LAT;
    }

    public double getGOOGLE_LNG() {
        return GOOGLE_LNG;
    }

    public void setGOOGLE_LNG(double GOOGLE_LNG) {
        this.GOOGLE_LNG = GOOGLE_LNG;
    }

    public String getStandardDepth() {
        return StandardDepth;
    }

    public void setStandardDepth(String StandardDepth) {
        this.StandardDepth = StandardDepth;
    }

    public String getRealtimePercentOfPass() {
        return RealtimePercentOfPass;
    }

    public void setRealtimePercentOfPass(String RealtimePercentOfPass) {
        this.RealtimePercentOfPass = RealtimePercentOfPass;
    }

    public double getRealtimeSprayDose() {
        return RealtimeSprayDose;
    }

    public void setRealtimeSprayDose(double RealtimeSprayDose) {
        this.RealtimeSprayDose = RealtimeSprayDose;
    }

    public double getRealtimeDose() {
        return RealtimeDose;
    }

    public void setRealtimeDose(double RealtimeDose) {
        this.RealtimeDose = RealtimeDose;
    }

    public double getRealtimeFertilizationTotal() {
        return RealtimeFertilizationTotal;
    }

    public void setRealtimeFertilizationTotal(double RealtimeFertilizationTotal) {
        this.RealtimeFertilizationTotal = RealtimeFertilizationTotal;
    }

    public double getRealtimeFertilizationRate() {
        return RealtimeFertilizationRate;
    }

    public void setRealtimeFertilizationRate(double RealtimeFertilizationRate) {
        this.RealtimeFertilizationRate = RealtimeFertilizationRate;
    }

    public double getRealtimeDepth() {
        return RealtimeDepth;
    }

    public void setRealtimeDepth(double RealtimeDepth) {
        this.RealtimeDepth = RealtimeDepth;
    }

    public double getRealtimeArea() {
        return RealtimeArea;
    }

    public void setRealtimeArea(double RealtimeArea) {
        this.RealtimeArea = RealtimeArea;
    }
}
