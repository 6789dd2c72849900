/*
 * Holds one historical track sample (a time string, a speed and two rate values) behind plain
 * accessor pairs with no checks. RealtimeDepth is typed Object, unlike the doubles beside it, so
 * callers must test its runtime type before using it as a number. The three doubles read 0.0 until
 * set.
 */
package com.example.newframtool.bean;

public class HisGuijiBean extends BaseEneity {

    private Object RealtimeDepth;
    private String RTIME;
    private double SPEED;
    private double RealtimeSprayDose;
    private double RealtimeFertilizationRate;

    public Object getRealtimeDepth() {
        return RealtimeDepth;
    }

    public void setRealtimeDepth(Object RealtimeDepth) {
        this.RealtimeDepth = RealtimeDepth;
    }

    public String getRTIME() {
        return RTIME;
    }

    public void setRTIME(String RTIME) {
        this.RTIME = RTIME;
    }

    public double getSPEED() {
        return SPEED;
    }

    public void setSPEED(double SPEED) {
        this.SPEED = SPEED;
    }

    public double getRealtimeSprayDose() {
        return RealtimeSprayDose;
    }

    public void setRealtimeSprayDose(double RealtimeSprayDose) {
        this.RealtimeSprayDose = RealtimeSprayDose;
    }

    public double getRealtimeFertilizationRate() {
        return RealtimeFertilizationRate;
    }

    public void setRealtimeFertilizationRate(double RealtimeFertilizationRate) {
        this.RealtimeFertilizationRate = RealtimeFertilizationRate;
    }
}
