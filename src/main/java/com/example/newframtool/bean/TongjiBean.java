/*
 * Nests three levels. TongjiBean holds a status code, a message and a DataBeanX. DataBeanX holds
 * one TotalBean, with an Area and a TimeLen, plus a list of DataBean rows, each with a TimeLen, an
 * Area and a DayDate string. The toString methods chain downward, so printing the outer object
 * prints every row in full.
 */
package com.example.newframtool.bean;

import java.util.List;

public class TongjiBean extends BaseEneity {

    private DataBeanX Data;
    private int StatusCode;
    private String ExMessage;

    @Override
    public String toString() {
        return "TongjiBean{" +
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

    public static class DataBeanX {

        private TotalBean total;
        private List<DataBean> Data;

        /**
         * total is printed with TotalBean's inherited Object.toString. That gives the class name,
         * an @ and a hex hash code rather than its area and time length. The Data list prints each
         * row through DataBean.toString.
         */
        @Override
        public String toString() {
            return "DataBeanX{" +
                    "total=" + total +
                    ", Data=" + Data +
                    '}';
        }

        public TotalBean getTotal() {
            return total;
        }

        public void setTotal(TotalBean total) {
            this.total = total;
        }

        public List<DataBean> getData() {
            return Data;
        }

        public void setData(List<DataBean> Data) {
            this.Data = Data;
        }

        /**
         * TotalBean and the row DataBean both extend Object directly, unlike the outer class,
         * which extends BaseEneity.
         */
        public static class TotalBean {

            private double Area;
            /**
             * Area and TimeLen default to 0.0 and 0. Nothing here checks that they match the sum
             * of the rows.
             */
            private int TimeLen;

            public int getTimeLen() {
                return TimeLen;
            }

            public void setTimeLen(int TimeLen) {
                this.TimeLen = TimeLen;
            }

            public double getArea() {
                return Area;
            }

            public void setArea(double Area) {
                this.Area = Area;
            }
        }

        public static class DataBean{

            private int TimeLen;
            private double Area;
            private String DayDate;

            @Override
            public String toString() {
                // For TimeLen 30, Area 1.5 and no DayDate set, this yields DataBean{TimeLen=30,
                // Area=1.5, DayDate='null'}.
                return "DataBean{" +
                        "TimeLen=" + TimeLen +
                        ", Area=" + Area +
                        ", DayDate='" + DayDate + '\'' +
                        '}';
            }

            public int getTimeLen() {
                return TimeLen;
            }

            public void setTimeLen(int TimeLen) {
                this.TimeLen = TimeLen;
            }

            public double getArea() {
                return Area;
            }

            public void setArea(double Area) {
                this.Area = Area;
            }

            public String getDayDate() {
                return DayDate;
            }

            public void setDayDate(String DayDate) {
                this.DayDate = DayDate;
            }
        }
    }
}
