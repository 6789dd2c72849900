/*
 * Mutable record of one vehicle's current work summary, filled through setters and read back
 * through getters, with no logic, checks or derived values between them. Areas, times, speed and
 * position are all held as text, so any arithmetic, totalling or sorting on them needs the caller
 * to parse them first. The three int fields read 0 until set, so an unset state, type or section
 * cannot be told apart from a real 0.
 */
package com.example.newframtool.bean;

/**
 * Each private field is reached only through its own getter/setter pair, and no accessor trims,
 * copies or checks its argument, so a null that is set is returned as null.
 */
public class FarmCar extends BaseEneity {
    /**
     * deviceID, terNo and carNumber are independent strings; nothing here keeps them consistent
     * with one another.
     */
    private String deviceID;
    private String terNo;
    private String carNumber;
    private String carTypeName;
    private String title;//标题
    /**
     * carWorkTime and workTime are separate fields; setting one never updates the other.
     */
    private String carWorkTime;//工作时间
    /**
     * carWorkArea, totalArea and the today/7-day/30-day areas are stored independently, so nothing
     * enforces an order such as today ≤ 7 days ≤ 30 days; each must be set on its own.
     */
    private String carWorkArea;//工作面积
    private String todayArea;//今日作业面积
    private String oneWeekArea;//7日作业面积
    private String oneMonthArea;//30日作业面积
    private String carPosition;//位置
    private String carSpeed;//速度
    private String totalArea;//总面积
    private String workTime;//工作时长
    /**
     * Start and report times are plain strings; comparing them as text only orders them correctly
     * if every value uses the same fixed-width format.
     */
    private String carStartTime;//开始时间
    private String carReportTime;//上报时间
    /**
     * realTime is set independently of carReportTime and carStartTime and is never derived from
     * them.
     */
    private String realTime;
    private int carState;//联接状态
    private int type;//类型
    private int section;//区间

    public String getCarPosition() {
        return carPosition;
    }

    public void setCarPosition(String carPosition) {
        this.carPosition = carPosition;
    }

    public String getCarWorkTime() {
        return carWorkTime;
    }

    public void setCarWorkTime(String carWorkTime) {
        this.carWorkTime = carWorkTime;
    }

    public String getCarWorkArea() {
        return carWorkArea;
    }

    public void setCarWorkArea(String carWorkArea) {
        this.carWorkArea = carWorkArea;
    }

    public String getCarReportTime() {
        return carReportTime;
    }

    public void setCarReportTime(String carReportTime) {
        this.carReportTime = carReportTime;
    }

    public String getCarStartTime() {
        return carStartTime;
    }

    public void setCarStartTime(String carStartTime) {
        this.carStartTime = carStartTime;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public String getTerNo() {
        return terNo;
    }

    public void setTerNo(String terNo) {
        this.terNo = terNo;
    }

    public String getTotalArea() {
        return totalArea;
    }

    public void setTotalArea(String totalArea) {
        this.totalArea = totalArea;
    }

    public String getWorkTime() {
        return workTime;
    }

    public void setWorkTime(String workTime) {
        this.workTime = workTime;
    }

    public String getCarSpeed() {
        return carSpeed;
    }

    public void setCarSpeed(String carSpeed) {
        this.carSpeed = carSpeed;
    }

    public String getCarNumber() {
        return carNumber;
    }

    public void setCarNumber(String carNumber) {
        this.carNumber = carNumber;
    }

    public int getCarState() {
        return carState;
    }

    public void setCarState(int carState) {
        this.carState = carState;
    }

    public String getCarTypeName() {
        return carTypeName;
    }

    public void setCarTypeName(String carTypeName) {
        this.carTypeName = carTypeName;
    }

    public String getTodayArea() {
        return todayArea;
    }

    public void setTodayArea(String todayArea) {
        this.todayArea = todayArea;
    }

    public String getOneWeekArea() {
        return oneWeekArea;
    }

    public void setOneWeekArea(String oneWeekArea) {
        this.oneWeekArea = oneWeekArea;
    }

    public String getOneMonthArea() {
        return oneMonthArea;
    }

    public void setOneMonthArea(String oneMonthArea) {
        this.oneMonthArea = oneMonthArea;
    }

    public int getSection() {
        return section;
    }

    public void setSection(int section) {
        this.section = section;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getRealTime() {
        return realTime;
    }

    public void setRealTime(String realTime) {
        this.realTime = realTime;
    }
}
