/*
 * Holds the summary figures of one finished work block behind plain accessor pairs that store and
 * return values unchanged. Some measures are kept as text and others as double. A caller totalling
 * or comparing blocks must therefore parse the text ones, while the doubles can be used directly
 * and read 0.0 when never set.
 */
package com.example.newframtool.bean;

public class HistoryBean extends BaseEneity {

    private String ToolName;
    private String Location;
    /**
     * Start and end times are strings. Nothing checks that the end follows the start, and
     * WorkTimeLen is stored separately rather than computed from these two, so the three can
     * disagree.
     */
    private String BlockStartTime;
    private String BlockEndTime;
    /**
     * BlockArea is a double, so an unset area and a real zero both read 0.0.
     */
    private double BlockArea;
    private String DeviceID;
    private String WorkTimeLen;
    /**
     * Width, AvgDepth and AvgPercentOfPass are text even though they sit beside numeric averages,
     * so averaging them across blocks needs parsing first, e.g. "12.5" to 12.5.
     */
    private String Width;
    private String AvgDepth;
    private String AvgPercentOfPass;
    /**
     * The average and total for spray dose, and likewise for fertilization, are stored
     * independently. Neither total is recomputed from its average, so each pair must be set
     * consistently by the caller.
     */
    private double AverageSprayDose;
    private double TotalDose;
    private double AvgFertilizationRate;
    private double FertilizationTotal;

    public String getToolName() {
        return ToolName;
    }

    public void setToolName(String ToolName) {
        this.ToolName = ToolName;
    }

    public String getLocation() {
        return Location;
    }

    public void setLocation(String Location) {
        this.Location = Location;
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

    public double getBlockArea() {
        return BlockArea;
    }

    public void setBlockArea(double BlockArea) {
        this.BlockArea = BlockArea;
    }

    public String getDeviceID() {
        return DeviceID;
    }

    public void setDeviceID(String DeviceID) {
        this.DeviceID = DeviceID;
    }

    public String getWorkTimeLen() {
        return WorkTimeLen;
    }

    public void setWorkTimeLen(String WorkTimeLen) {
        this.WorkTimeLen = WorkTimeLen;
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
