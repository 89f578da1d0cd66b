/*
 * Declares one shared constant, TOKEN_KEY, whose value is null for every reader.
 */
package com.solnero.isnapp.auth;

public interface AuthConstants {
    public static final String TOKEN_KEY = null;
}
