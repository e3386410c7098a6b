/*
 * Callback pair for network results, tagged by an apiType string, that carries either a body and a
 * list or the failure Throwable.
 */
package com.evvirio.network;

import java.util.List;

public interface NetworkCallback {
    public void onSuccess(String apiType, Object body ,List<? extends Object> object);
    public void onFail(String apiType, Throwable throwable);
}
