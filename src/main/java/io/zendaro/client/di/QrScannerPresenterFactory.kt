/*
 * Creates a QrScannerPresenter from a manager and schedulers resolved by type in the given Koin
 * scope.
 */
package io.zendaro.client.di

import io.zendaro.client.ui.qr.QrScannerPresenter
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class QrScannerPresenterFactory : Function2<Scope, ParametersHolder, QrScannerPresenter> {

    override fun invoke(scope: Scope, params: ParametersHolder): QrScannerPresenter {
        // Resolution runs each time Koin is asked for a QrScannerPresenter.
        return QrScannerPresenter(
            manager = scope.get(),
            schedulers = scope.get()
        )
    }
}
