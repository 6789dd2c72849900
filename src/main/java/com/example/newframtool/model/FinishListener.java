/*
 * Callback with a single onFinish notification that takes no arguments.
 */
package com.example.newframtool.model;

public interface FinishListener {
    void onFinish();
}
