/*
 * Read-only view of a login answer: whether it is valid and its message, both as strings.
 */
package com.evvirio.features.login.response;

import com.evvirio.autovalue.AutoGson;

@AutoGson
public abstract class LoginResponse {

    public abstract String IsValid();

    public abstract String Message();
}
