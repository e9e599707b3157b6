/*
 * Combines six Boolean inputs into a single canRide flag through nested checks. The result stays
 * FALSE unless each check on its path passes.
 */
package by.symezo.scooters.presentation.map.mvp.presenter;

import com.synevik.library.wi.k;

public final class MapPresenterCanRideCombiner<T1, T2, T3, T4, T5, T6, R> implements k {
    /**
     * Shared instance. The method keeps no state, so one object can serve every caller.
     */
    public static final MapPresenterCanRideCombiner INSTANCE = new MapPresenterCanRideCombiner<>();

    // A ride needs location (or an active ride), a payment source, notifications and no debts.
    @Override
    public Object a(Object locAllowedValue, Object notifEnabledValue, Object hasPayableCardValue, Object hasNoDebtsValue, Object hasWalletBalanceValue, Object hasActiveRideValue) {
        Boolean locAllowed = (Boolean) locAllowedValue;
        Boolean notifEnabled = (Boolean) notifEnabledValue;
        Boolean hasPayableCard = (Boolean) hasPayableCardValue;
        Boolean hasNoDebts = (Boolean) hasNoDebtsValue;
        Boolean hasWalletBalance = (Boolean) hasWalletBalanceValue;
        Boolean hasActiveRide = (Boolean) hasActiveRideValue;
        // Starts as FALSE, so any failed check just falls through to the return.
        Boolean canRide = Boolean.FALSE;
        com.synevik.library.pk.k.d(locAllowed, "locAllowed");
        // hasActiveRide is read only when location is off, because the || below short-circuits
        // otherwise.
        if (!locAllowed.booleanValue()) {
            com.synevik.library.pk.k.d(hasActiveRide, "hasActiveRide");
        }
        // Example: location false, active ride true, card false, wallet true, notifications true
        // and no debts true give TRUE. The same inputs with notifications false give FALSE.
        if (locAllowed.booleanValue() || hasActiveRide.booleanValue()) {
            com.synevik.library.pk.k.d(hasPayableCard, "hasPayableCard");
            if (!hasPayableCard.booleanValue()) {
                com.synevik.library.pk.k.d(hasWalletBalance, "hasWalletBalance");
            }
            // hasWalletBalance is read only when there is no payable card. A card alone, or a
            // positive wallet alone, satisfies this check.
            if (hasPayableCard.booleanValue() || hasWalletBalance.booleanValue()) {
                com.synevik.library.pk.k.d(notifEnabled, "notifEnabled");
                if (notifEnabled.booleanValue()) {
                    com.synevik.library.pk.k.d(hasNoDebts, "hasNoDebts");
                    if (hasNoDebts.booleanValue()) {
                        canRide = Boolean.TRUE;
                    }
                }
            }
        }
        return canRide;
    }
}
