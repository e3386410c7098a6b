/*
 * Callback that reports a single boolean result through onSuccess.
 */
package com.evvirio.interfaces;

public interface dbresponse {
    void onSuccess(boolean value);
}
