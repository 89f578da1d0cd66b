package com.solnero.isnapp.util;

/**
 * Logging hooks; output is disabled.
 */
public class Logger {
    /**
     * Both methods discard their arguments; callers still pay for building the message string.
     */
    public static void logDebug(String tag, String msg) {
    }
    
    public static void logInfo(String tag, String msg) {
    }
}
