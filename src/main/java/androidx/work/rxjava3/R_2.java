/*
 * Declares R_2, an empty final class that has no members.
 */
package androidx.work.rxjava3;

public final class R_2 {
}
