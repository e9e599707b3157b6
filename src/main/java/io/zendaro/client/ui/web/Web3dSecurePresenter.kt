/*
 * Drives the screen once the first view attaches. It loads the initial URL, shows progress until a
 * page has loaded, and sends the view back to payments on a redirect to the return URL's host. The
 * relays are public so the web client can push events into them.
 */
package io.zendaro.client.ui.web

import android.net.Uri
import com.jakewharton.rxrelay3.PublishRelay
import io.zendaro.client.common.log.AppLog
import io.zendaro.client.ui.base.mvp.BasePresenter
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.kotlin.addTo
import moxy.InjectViewState

@InjectViewState
class Web3dSecurePresenter(
  private val initialUrl: String,
  private val returnUrl: String
) : BasePresenter<Web3dSecureView>() {

  val pageLoaded = PublishRelay.create<Unit>()
  val redirects = PublishRelay.create<Uri>()

  override fun onFirstViewAttach() {
    AppLog.logDebug("[Web3DSecure] Opened")
    // Logs "Closed" when the shared disposables are disposed.
    Disposable.fromAction {
      AppLog.logDebug("[Web3DSecure] Closed")
    }.addTo(disposables)

    pageLoaded.subscribe {
      AppLog.logDebug("[Web3DSecure] Page is loaded")
    }.addTo(disposables)

    redirects.subscribe {
      AppLog.logDebug("[Web3DSecure] Redirected")
    }.addTo(disposables)

    viewState.loadUrl(initialUrl)

    // Emits true at once and then false on each page load. Progress is shown only until the first
    // load and is not shown again for later pages.
    Observable.merge(
        Observable.just(true),
        pageLoaded.map { false }
    )
        .subscribe(viewState::progressVisible)
        .addTo(disposables)

    redirects
        .filter { uri ->
          uri.host == Uri.parse(returnUrl).host
        }
        .subscribe {
          viewState.goBackToPayments()
        }.addTo(disposables)
  }
}
