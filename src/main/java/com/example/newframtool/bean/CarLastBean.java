/*
 * Envelope with a status code, an error message and a DataBean of two values, TimeLen and Area,
 * each stored as Object but written only through double setters.
 */
package com.example.newframtool.bean;

public class CarLastBean extends BaseEneity {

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

        private Object TimeLen;
        private Object Area;

        public Object getTimeLen() {
            return TimeLen;
        }

        /**
         * The double argument is autoboxed before storage, so getTimeLen, like getArea, returns
         * either null when never set or a Double.
         */
        public void setTimeLen(double TimeLen) {
            this.TimeLen = TimeLen;
        }

        public Object getArea() {
            return Area;
        }

        public void setArea(double Area) {
            this.Area = Area;
        }
    }
}
