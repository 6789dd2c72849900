package com.example.newframtool.util;

import com.google.gson.Gson;

/**
 * One Gson shared by every parser.
 */
public class GsonUtil {
    private static final Gson gson = new Gson();

    public static Gson getGson() {
        return gson;
    }

    public static Gson getInstance() {
        return gson;
    }
}
