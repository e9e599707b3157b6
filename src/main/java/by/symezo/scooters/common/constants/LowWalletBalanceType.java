/*
 * Two plain constants, START and CONTINUE, with no fields or behavior.
 */
package by.symezo.scooters.common.constants;

public enum LowWalletBalanceType {

    START,
    CONTINUE
}
