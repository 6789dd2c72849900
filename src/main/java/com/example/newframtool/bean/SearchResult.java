/*
 * Holds a status code, a message and one Data object carrying a TotalArea double, a TotalTimelen
 * int and a list of rows. Each row, a ListBean extending BaseEneity, keeps MonthArea, WeekArea and
 * SumArea as doubles, WorkLen as an int, a terminalNo string and a CarNum typed Object. No class
 * here overrides toString or computes anything. The totals are stored as given, not summed from
 * the list.
 */
package com.example.newframtool.bean;

import java.util.List;

/**
 * 搜索结果
 */
public class SearchResult {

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

        private double TotalArea;
        private int TotalTimelen;
        /**
         * Null until set. Nothing here keeps TotalArea or TotalTimelen in step with the rows in
         * this list.
         */
        private List<ListBean> list;

        public double getTotalArea() {
            return TotalArea;
        }

        public void setTotalArea(double TotalArea) {
            this.TotalArea = TotalArea;
        }

        public int getTotalTimelen() {
            return TotalTimelen;
        }

        public void setTotalTimelen(int TotalTimelen) {
            this.TotalTimelen = TotalTimelen;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class ListBean extends BaseEneity{

            private double MonthArea;
            private double WeekArea;
            private Object CarNum;
            private String terminalNo;

            public double getMonthArea() {
                return MonthArea;
            }

            /**
             * The parameter differs from the field only in case, so the unqualified assignment
             * still sets the field. setWeekArea works the same way.
             */
            public void setMonthArea(double monthArea) {
                MonthArea = monthArea;
            }

            public double getWeekArea() {
                return WeekArea;
            }

            public void setWeekArea(double weekArea) {
                WeekArea = weekArea;
            }

            public String getTerminalNo() {
                return terminalNo;
            }

            public void setTerminalNo(String terminalNo) {
                this.terminalNo = terminalNo;
            }

            public Object getCarNum() {
                return CarNum;
            }

            public void setCarNum(Object CarNum) {
                this.CarNum = CarNum;
            }

            /**
             * These fields are declared after the methods above, which has no effect in Java. They
             * default to 0.0 and 0 until set.
             */
            private double SumArea;
            private int WorkLen;

            public double getSumArea() {
                return SumArea;
            }

            public void setSumArea(double SumArea) {
                this.SumArea = SumArea;
            }

            public int getWorkLen() {
                return WorkLen;
            }

            public void setWorkLen(int WorkLen) {
                this.WorkLen = WorkLen;
            }
        }
    }
}
