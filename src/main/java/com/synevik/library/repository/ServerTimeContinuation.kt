/*
 * Builds a two-argument suspend lambda on the coroutine runtime's internal SuspendLambda class,
 * which the suppressions let this file use. create and invoke each wrap the caller's continuation
 * in a new instance before invokeSuspend runs.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.synevik.library.repository

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2

// Empty suspend block of Repository.getSeverTime, completes with Unit
class ServerTimeContinuation(completion: Continuation<Any?>?) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return ServerTimeContinuation(completion as Continuation<Any?>) as Continuation<Unit>
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return ServerTimeContinuation(p2 as Continuation<Any?>).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // Rethrows any failure the runtime resumes with; otherwise the result is ignored.
        result.getOrThrow()
        return Unit
    }

}
