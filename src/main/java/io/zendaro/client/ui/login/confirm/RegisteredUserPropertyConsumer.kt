/*
 * Sets the Registered analytics user property to "Yes" for true and to "No" for false.
 */
package io.zendaro.client.ui.login.confirm

import io.zendaro.client.domain.analytics.Analytics
import io.reactivex.rxjava3.functions.Consumer

class RegisteredUserPropertyConsumer(private val analytics: Analytics) : Consumer<Boolean> {
    override fun accept(t: Boolean) = analytics.setUserProperty(Analytics.UserProperty.Registered, if (t) "Yes" else "No")
}
