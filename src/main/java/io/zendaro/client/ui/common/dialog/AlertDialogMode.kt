package io.zendaro.client.ui.common.dialog

/**
 * What AlertDialogFragment shows. AlertDialogFragment picks its texts and cancelability by the
 * ordinal, so the order matters: only the forced update (second) can't be dismissed.
 */
enum class AlertDialogMode {
    AppLocked,
    AppUpdateRequired,
    WalletAutoReloadInfo,
}
