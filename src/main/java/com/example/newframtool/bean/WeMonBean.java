/*
 * Holds a status code, a message and a DataBeanX, which has an int Count and a list of rows. Each
 * row carries MonthArea, WeekArea, SumArea, WorkLen, a terminalNo and a CarNum. Only the outer
 * class and the rows override toString, so the middle level prints in Object's default form of
 * class name, @ and hash code.
 */
package com.example.newframtool.bean;

import java.util.List;

public class WeMonBean {

    private DataBeanX Data;
    private int StatusCode;
    private String ExMessage;

    @Override
    public String toString() {
        return "WeMonBean{" +
                "Data=" + Data +
                ", StatusCode=" + StatusCode +
                ", ExMessage='" + ExMessage + '\'' +
                '}';
    }

    public DataBeanX getData() {
        return Data;
    }

    public void setData(DataBeanX Data) {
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

    /**
     * Count is stored apart from the list, and nothing here keeps it equal to data.size().
     */
    public static class DataBeanX {

        private int Count;
        private List<DataBean> data;

        public int getCount() {
            return Count;
        }

        public void setCount(int Count) {
            this.Count = Count;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public static class DataBean extends BaseEneity {

            /**
             * The four Object fields take int in their setters, so a setter call stores an
             * autoboxed Integer. For example, setMonthArea(5) makes getMonthArea return Integer 5.
             * A value placed in the field any other way comes back with its own runtime type, so
             * cast only after checking.
             */
            private Object MonthArea;
            private Object WeekArea;
            private String terminalNo;
            private String CarNum;
            private Object SumArea;
            private Object WorkLen;

            @Override
            public String toString() {
                // Object fields print bare and the two String fields print in single quotes. So a
                // row with MonthArea 5 and no terminal number shows MonthArea=5 and
                // terminalNo='null'.
                return "DataBean{" +
                        "MonthArea=" + MonthArea +
                        ", WeekArea=" + WeekArea +
                        ", terminalNo='" + terminalNo + '\'' +
                        ", CarNum='" + CarNum + '\'' +
                        ", SumArea=" + SumArea +
                        ", WorkLen=" + WorkLen +
                        '}';
            }

            public Object getMonthArea() {
                return MonthArea;
            }

            public void setMonthArea(int MonthArea) {
                this.MonthArea = MonthArea;
            }

            public Object getWeekArea() {
                return WeekArea;
            }

            public void setWeekArea(int WeekArea) {
                this.WeekArea = WeekArea;
            }

            public String getTerminalNo() {
                return terminalNo;
            }

            public void setTerminalNo(String terminalNo) {
                this.terminalNo = terminalNo;
            }

            public String getCarNum() {
                return CarNum;
            }

            public void setCarNum(String CarNum) {
                this.CarNum = CarNum;
            }

            public Object getSumArea() {
                return SumArea;
            }

            public void setSumArea(int SumArea) {
                this.SumArea = SumArea;
            }

            public Object getWorkLen() {
                return WorkLen;
            }

            public void setWorkLen(int WorkLen) {
                this.WorkLen = WorkLen;
            }
        }
    }
}
