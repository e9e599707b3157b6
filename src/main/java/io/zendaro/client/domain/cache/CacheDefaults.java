package io.zendaro.client.domain.cache;

public final class CacheDefaults {

    /**
     * DEFAULT_INDEX is always zero, and nothing else in this class changes it.
     */
    public static final int DEFAULT_INDEX;

    static {
        DEFAULT_INDEX = 0;
        // Read only to make sure WalletCache is initialized.
        int walletIndex = WalletCache.ZERO;
    }
}
