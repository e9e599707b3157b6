package io.zendaro.client.ui.map.lowbalance

/**
 * Why the low-balance dialog opens: before a ride starts, or while one goes on.
 */
enum class LowWalletBalanceType {
    START,
    CONTINUE
}
