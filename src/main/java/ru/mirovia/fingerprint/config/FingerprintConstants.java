/*
 * Exposes three mutable static String fields and one int, defaulting to null and 0.
 */
package ru.mirovia.fingerprint.config;

public class FingerprintConstants {
    public static String firstKey;
    public static String secondKey;
    public static String thirdKey;
    public static int version;
}
