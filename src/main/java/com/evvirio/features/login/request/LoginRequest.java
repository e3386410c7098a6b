/*
 * Public face of the login request: callers read the user name and password through abstract
 * accessors, and create or copy requests through the Builder returned by builder() or toBuilder().
 */
package com.evvirio.features.login.request;

import com.evvirio.autovalue.AutoGson;

@AutoGson
public abstract class LoginRequest {

    public abstract String UserName();

    public abstract String Password();

    public static Builder builder() {
        return new AutoValue_LoginRequest.Builder();
    }

    public abstract Builder toBuilder();

    public abstract static class Builder {
        public abstract Builder UserName(String username);

        public abstract Builder Password(String password);

        public abstract LoginRequest build();
    }
}
