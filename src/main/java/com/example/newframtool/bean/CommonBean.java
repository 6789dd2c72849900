/*
 * Minimal envelope: a status code, an error message and a DataBean carrying an int status and a
 * string Value; it does not extend BaseEneity.
 */
package com.example.newframtool.bean;

public class CommonBean {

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

    /**
     * Its status reads 0 until set and is separate from the outer StatusCode; Value stays null
     * until setValue runs.
     */
    public static class DataBean {

        private int status;
        private String Value;

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getValue() {
            return Value;
        }

        public void setValue(String Value) {
            this.Value = Value;
        }
    }
}
