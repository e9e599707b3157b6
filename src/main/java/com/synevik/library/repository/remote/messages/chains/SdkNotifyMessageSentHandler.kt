package com.synevik.library.repository.remote.messages.chains

import android.content.Context

/** The last step of the customer's sending chain: the sent message is shown as a notification. */
class SdkNotifyMessageSentHandler(context: Context) : NotifyMessageSentHandler(context)
