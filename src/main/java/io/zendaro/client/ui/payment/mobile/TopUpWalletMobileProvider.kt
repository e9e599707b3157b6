package io.zendaro.client.ui.payment.mobile

import io.zendaro.client.common.ext.acceptUnit
import org.koin.android.ext.android.get
import org.koin.core.parameter.parametersOf

// Serves two fragment callbacks: id 0 fires the presenter's relay, any other id resolves the presenter
class TopUpWalletMobileProvider(val fragment: TopUpWalletMobileFragment, val id: Int) : () -> Any {

    override fun invoke(): Any {
        when (id) {
            0 -> {
                fragment.presenter.actionRelay.acceptUnit()
                return Unit
            }
            else -> {
                val args = fragment.navArgs

                return fragment.get<TopUpWalletMobilePresenter> {
                    // Nav args are read only when the presenter is built. The two values are
                    // passed in this order, so the presenter's definition must take them in this
                    // order.
                    parametersOf(args.value.payMethod, args.value.topUpValue)
                }
            }
        }
    }

}
