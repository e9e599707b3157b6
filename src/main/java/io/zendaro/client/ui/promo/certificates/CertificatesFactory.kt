/*
 * Builds, on demand, one of three objects for the certificates screen, chosen by the index it was
 * given: the presenter, the promo list adapter or the news banner adapter.
 */
package io.zendaro.client.ui.promo.certificates

import io.zendaro.client.common.util.TimeFacade
import io.zendaro.client.domain.Formatter
import io.zendaro.client.ui.banner.NewsBannerList
import org.koin.android.ext.android.get

class CertificatesFactory(private val parent: CertificatesFragment, private val index: Int) : Function0<Any> {
    override fun invoke(): Any {
        // Only 0 and 1 are matched exactly; every other value, negatives included, yields the
        // banner adapter.
        return when (index) {
            0 -> parent.get<CertificatesPresenter>()
            1 -> PromoAdapter(parent.layoutInflater,
                parent.get<Formatter>(),
                parent.get<TimeFacade>())
            else -> NewsBannerList.Adapter(parent.layoutInflater)
        }
    }
}
