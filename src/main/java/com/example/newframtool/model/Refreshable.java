/*
 * Contract for anything that can reload its content on demand through refresh.
 */
package com.example.newframtool.model;

public interface Refreshable {
    void refresh();
}
