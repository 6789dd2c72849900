/*
 * Holds a status code, a message and a nested DataBean carrying one online-rate string, and both
 * classes override toString so the whole tree prints as one line.
 */
package com.example.newframtool.bean;

public class OnLineBean {

    private DataBean Data;
    private int StatusCode;
    private String ExMessage;

    @Override
    public String toString() {
        // String concatenation calls Data's own toString. With only the rate set to "85", this
        // prints OnLineBean{Data=DataBean{OnlineRate='85'}, StatusCode=0, ExMessage='null'}; with
        // Data unset it prints Data=null.
        return "OnLineBean{" +
                "Data=" + Data +
                ", StatusCode=" + StatusCode +
                ", ExMessage='" + ExMessage + '\'' +
                '}';
    }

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

        @Override
        public String toString() {
            return "DataBean{" +
                    "OnlineRate='" + OnlineRate + '\'' +
                    '}';
        }
        /**
         * OnlineRate is a string, so any arithmetic or threshold check on the rate needs parsing
         * first, and a null rate prints as 'null'.
         */
        private String OnlineRate;

        public String getOnlineRate() {
            return OnlineRate;
        }

        public void setOnlineRate(String OnlineRate) {
            this.OnlineRate = OnlineRate;
        }
    }
}
