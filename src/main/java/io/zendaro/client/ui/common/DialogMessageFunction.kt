/*
 * Wraps a reference bound to an AlertDialog as a one-argument function: invoke casts the stored
 * receiver to AlertDialog, sets the given text as its message and returns Unit.
 */
package io.zendaro.client.ui.common

import androidx.appcompat.app.AlertDialog
import kotlin.jvm.internal.FunctionReferenceImpl

private class DialogMessageFunction(arity: Int, receiver: Any?, owner: Class<*>?, name: String, signature: String, flags: Int) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function1<CharSequence, Any?> {

    override fun invoke(p1: CharSequence): Any? {
        (receiver as AlertDialog).setMessage(p1)
        return Unit
    }
}
