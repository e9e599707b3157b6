/*
 * Opens the library's main screen and forwards tracked events to an injected view model. Koin
 * lookups go through getKoin, so the view model is resolved from the container that hcKoin
 * returns, on first use. Opening the screen first checks the stored user and stops there if that
 * user is blocked.
 */
package com.synevik.library.core

import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.synevik.library.R
import com.synevik.library.core.models.user.HCUser
import com.synevik.library.ui.screens.main.SyneVikMainActivity
import com.synevik.library.utils.hcKoin

import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch

import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class SyneVikRouter(internal val context: Context) : KoinComponent {

    internal val viewModel: SyneVikViewModel by inject()


  fun openMainActivity(extras: Bundle?, callback: Callback<Any>?) {
    val user: HCUser? = viewModel.getUserModelUseCase.getUser()
    // A null user, or a null or false blocked flag, passes; only true reports "user_blocked" and
    // returns.
    if (user?.blocked == true) {
      callback?.onError("user_blocked")
      return
    }

    callback?.onSuccess(Any())
    val intent = Intent(context, SyneVikMainActivity::class.java).apply {
      extras?.let { putExtras(it) }
      // FLAG_ACTIVITY_NEW_TASK lets startActivity run from a non-Activity context.
      flags = Intent.FLAG_ACTIVITY_NEW_TASK or
          Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
    }

    context.startActivity(
      intent,
      ActivityOptions.makeCustomAnimation(
        context,
        R.anim.slide_in_right,
        R.anim.slide_out_left
      )
          .toBundle()
    )
  }

  fun trackEvent(
    eventName: String,
    attributes: Map<String, Any>?,
    callback: Callback<Any>?
  ) {
    // When the customer is not initialized, nothing is launched and the callback is never called;
    // NonCancellable keeps the launched send from being cancelled.
    viewModel.takeIf { viewModel.customerInitializedUseCase.isInitialized() }
        ?.launch(context = NonCancellable) {
          viewModel.trackEvent(eventName, attributes.orEmpty(), callback)
        }
  }

  override fun getKoin(): Koin = hcKoin()
}
