/*
 * Turns a user into a feedback email. It builds a mailto intent to one fixed recipient. The
 * subject holds the app, OS and device details plus the user's formatted phone, and the body holds
 * the comment followed by that phone. It then passes a chooser wrapping the intent to the
 * presenter's intent request service. The receiver and comment are fixed at construction, so each
 * comment needs its own instance.
 */
package io.zendaro.client.ui.map.rateus

import android.content.Intent
import android.net.Uri
import android.os.Build
import by.symezo.scooters.R
import io.zendaro.client.data.network.dto.User
import io.reactivex.rxjava3.functions.Function

class FeedbackMailFunction(
    val receiver: RateUsPresenter,
    val comment: String
) : Function<Any, Any> {
  override fun apply(t1: Any) = (t1 as User).run {
        val phoneWithCode = formatPhone
        val intent = Intent(Intent.ACTION_SENDTO).apply {
            // The bare mailto: scheme limits ACTION_SENDTO handlers to email apps, while the
            // actual recipient comes from EXTRA_EMAIL.
            data = Uri.parse("mailto:")
            putExtra(Intent.EXTRA_EMAIL, listOf("feedback@app.example").toTypedArray())
            putExtra(Intent.EXTRA_SUBJECT, "SampleApp 3.61.2, Android ${Build.VERSION.RELEASE}, ${Build.BRAND} ${Build.MODEL}, $phoneWithCode")
            putExtra(Intent.EXTRA_TEXT, "${comment}\n\n\n${phoneWithCode}")
        }

        receiver.intentRequestService.request(
            Intent.createChooser(intent, receiver.resourceManager.getString2(R.string.send_mail))
        )
    }
}
