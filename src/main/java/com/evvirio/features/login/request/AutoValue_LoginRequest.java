/*
 * Immutable login request holding a user name and a password, with value-based equality and a
 * builder that can also start from an existing request. Instances come only from the nested
 * Builder, whose build rejects a missing field. Both fields are therefore never null, so equals,
 * hashCode and toString use them without checks.
 */
package com.evvirio.features.login.request;

final class AutoValue_LoginRequest extends LoginRequest {
    private final String UserName;
    private final String Password;

    /**
     * Private, so its only caller is Builder.build, which has already rejected null for both
     * arguments.
     */
    private AutoValue_LoginRequest(
            String UserName,
            String Password) {
        this.UserName = UserName;
        this.Password = Password;
    }

    @Override
    public String UserName() {
        return UserName;
    }

    @Override
    public String Password() {
        return Password;
    }

    @Override
    public String toString() {
        return "LoginRequest{"
                + "UserName=" + UserName + ", "
                + "Password=" + Password
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Any LoginRequest is accepted, not only this class, and its values are read through the
        // accessors.
        if (o instanceof LoginRequest) {
            LoginRequest that = (LoginRequest) o;
            return this.UserName.equals(that.UserName())
                    && this.Password.equals(that.Password());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Each field is folded in by multiplying the running value by 1000003 and XOR-ing in that
        // field's hash. Overflow of int wraps silently. Because a multiply sits between the
        // fields, swapping the user name and the password generally gives a different hash.
        int h = 1;
        h *= 1000003;
        h ^= this.UserName.hashCode();
        h *= 1000003;
        h ^= this.Password.hashCode();
        return h;
    }

    @Override
    public LoginRequest.Builder toBuilder() {
        // Both current values are copied into a fresh builder, so changing one field and calling
        // build gives a new request while this one stays unchanged.
        return new AutoValue_LoginRequest.Builder(this);
    }

    static final class Builder extends LoginRequest.Builder {
        private String UserName;
        private String Password;

        /**
         * Starts with both fields null, so both setters must be called before build.
         */
        Builder() {
        }

        Builder(LoginRequest source) {
            this.UserName = source.UserName();
            this.Password = source.Password();
        }

        @Override
        public LoginRequest.Builder UserName(String value) {
            this.UserName = value;
            return this;
        }

        @Override
        public LoginRequest.Builder Password(String value) {
            this.Password = value;
            return this;
        }

        @Override
        public LoginRequest build() {
            // Names of null fields are collected so that one exception reports all of them; with
            // neither set, the message is "Missing required properties: UserName Password".
            String missing = "";
            if (this.UserName == null) {
                missing += " UserName";
            }
            if (this.Password == null) {
                missing += " Password";
            }
            if (!missing.isEmpty()) {
                throw new IllegalStateException("Missing required properties:" + missing);
            }
            return new AutoValue_LoginRequest(
                    this.UserName,
                    this.Password);
        }
    }

}
