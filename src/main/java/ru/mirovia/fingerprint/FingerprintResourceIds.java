/*
 * Holds only an empty nested static class named string.
 */
package ru.mirovia.fingerprint;

public final class FingerprintResourceIds {
    public static final class string {}
}
