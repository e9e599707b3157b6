/*
 * Declares an empty public, non-final class with no members.
 */
package ru.mirovia.fingerprint;

public class AndroidFingerprint {}
