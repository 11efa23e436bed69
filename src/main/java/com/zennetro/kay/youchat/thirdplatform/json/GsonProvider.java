package com.zennetro.kay.youchat.thirdplatform.json;

import com.google.gson.Gson;

/**
 * The one Gson the app parses and writes JSON with.
 */
public class GsonProvider {

    private static final GsonProvider instance = new GsonProvider();

    private final Gson gson = new Gson();

    public static GsonProvider getInstance() {
        return instance;
    }

    public Gson getGson() {
        return gson;
    }
}
