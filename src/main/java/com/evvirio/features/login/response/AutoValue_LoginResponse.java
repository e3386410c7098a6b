/*
 * Immutable login answer that carries a validity flag and a message, both as strings, with
 * value-based equals, hashCode and toString.
 */
package com.evvirio.features.login.response;

final class AutoValue_LoginResponse extends LoginResponse {
    private final String IsValid;
    private final String Message;

    /**
     * Package-private constructor and the only way to make one. A null for either field throws
     * NullPointerException naming that field, so the later methods dereference both without
     * checks.
     */
    AutoValue_LoginResponse(
            String IsValid,
            String Message) {
        if (IsValid == null) {
            throw new NullPointerException("Null IsValid");
        }
        this.IsValid = IsValid;
        if (Message == null) {
            throw new NullPointerException("Null Message");
        }
        this.Message = Message;
    }

    @Override
    public String IsValid() {
        return IsValid;
    }

    @Override
    public String Message() {
        return Message;
    }

    @Override
    public String toString() {
        return "LoginResponse{"
                + "IsValid=" + IsValid + ", "
                + "Message=" + Message
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof LoginResponse) {
            LoginResponse that = (LoginResponse) o;
            return this.IsValid.equals(that.IsValid())
                    && this.Message.equals(that.Message());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Same fold as the request hash: multiply by 1000003, then XOR in each field's hash, in
        // field order.
        int h = 1;
        h *= 1000003;
        h ^= this.IsValid.hashCode();
        h *= 1000003;
        h ^= this.Message.hashCode();
        return h;
    }

}
