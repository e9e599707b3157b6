package io.zendaro.client.ui.promo.packages

import org.koin.android.ext.android.get

/** Creates the fragment's presenter (index 0) or its template list adapter (any other index). */
class PackagesDependencyProvider(val fragment: PackagesFragment, val index: Int) : () -> Any {

    override operator fun invoke(): Any {
        // Any index other than 0, including a negative one, builds a new adapter on every call.
        return when (index) {
            0 -> fragment.get<PackagesPresenter>()
            else -> PackageTemplateList.Adapter(fragment.layoutInflater)
        }
    }

}
