/*
 * Holds a status code, an error message and a list of strings, storing and returning the list
 * reference as given; the list is null until setData is called.
 */
package com.example.newframtool.bean;

import java.util.List;

public class ImgFileBean {

    private int StatusCode;
    private String ExMessage;
    private List<String> Data;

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

    public List<String> getData() {
        return Data;
    }

    public void setData(List<String> Data) {
        this.Data = Data;
    }
}
