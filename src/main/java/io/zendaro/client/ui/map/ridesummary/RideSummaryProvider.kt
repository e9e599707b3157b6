package io.zendaro.client.ui.map.ridesummary

import org.koin.android.ext.android.get

class RideSummaryProvider(
  val fragment: RideSummaryFragment,
  val kind: Int
) : Function0<Any> {
  // 0 resolves the presenter from Koin, any other value builds the rides adapter
  override fun invoke(): Any {
    // Nothing is cached here; each call with a nonzero kind builds a new adapter.
    return when (kind) {
      0 -> fragment.get<RideSummaryPresenter>()
      else -> FinishedRidesAdapter(fragment.layoutInflater, fragment.presenter.linkClicks)
    }
  }
}
