/*
 * Tracks the Registered event through the presenter's analytics only for a success whose AuthToken
 * has newUser set. Failures and returning users send nothing.
 */
package io.zendaro.client.ui.login.confirm

import io.zendaro.client.data.network.dto.AuthToken
import io.zendaro.client.data.repository.OpResult
import io.zendaro.client.domain.analytics.Analytics
import io.reactivex.rxjava3.functions.Consumer

class RegistrationAnalyticsConsumer(private val presenter: PhoneConfirmPresenter) : Consumer<OpResult<*>> {
    override fun accept(result: OpResult<*>) {
        if (result is OpResult.Success<*> && (result.value as AuthToken).newUser) {
            presenter.analytics.trackEvent(Analytics.Event.Registered)
        }
    }
}
