package com.evvirio.network;

import com.evvirio.autovalue.AutoValueAdapterFactory;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * Gson configured for the app's {@link com.evvirio.autovalue.AutoGson} value types, which are
 * read into and written from their generated AutoValue_ classes.
 */
public final class AppGSonBuilder {

    /**
     * Gson is thread-safe, so one instance serves every caller.
     */
    private static final Gson AUTO_VALUE_GSON = new GsonBuilder()
            .registerTypeAdapterFactory(new AutoValueAdapterFactory())
            .create();

    private AppGSonBuilder() {
    }

    public static Gson getAutoValueGson() {
        return AUTO_VALUE_GSON;
    }
}
