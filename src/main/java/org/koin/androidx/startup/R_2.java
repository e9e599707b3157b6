/*
 * Declares an empty final class with no fields or methods.
 */
package org.koin.androidx.startup;

public final class R_2 {}
