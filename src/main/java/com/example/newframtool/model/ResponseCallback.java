/*
 * Three-way result contract: a success payload, a failure with code and message, or an exception.
 */
package com.example.newframtool.model;

public abstract class ResponseCallback<T> {
    public abstract void onSuccess(T t);
    public abstract void onFailure(int errorCode, String msg);
    public abstract void onException();
}
