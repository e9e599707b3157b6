/*
 * Exposes one mutable static String field, which is null until assigned.
 */
package ru.mirovia.fingerprint.config;

public final class FingerprintStrings {
    public static String value;
}
