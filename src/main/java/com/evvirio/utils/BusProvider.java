package com.evvirio.utils;

import org.greenrobot.eventbus.EventBus;

/**
 * Hands out the app's single event bus, so every poster and subscriber (sticky events included)
 * shares one instance.
 */
public final class BusProvider {

    private BusProvider() {
    }

    public static EventBus instance() {
        return EventBus.getDefault();
    }
}
