package kotlinx.coroutines.flow.internal

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlin.jvm.JvmField
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.foldCopies
import kotlinx.coroutines.internal.threadContextElements
import operations.ContextFoldOperation

/**
 * A [Flow] implementation that transforms flow of elements of type [S] to flow of elements of type [T].
 */
public abstract class ChannelFlowOperator<S, T>(
    capacity: Int,
    context: CoroutineContext,
    onBufferOverflow: BufferOverflow,
    @JvmField public val upstream: Flow<S>
) : ChannelFlow<T>(context, capacity, onBufferOverflow) {

    /**
     * The operator implementation suspending function that shall be implemented by the actual operator implementation.
     */
    abstract suspend fun flowCollect(collector: FlowCollector<T>)

    // Changes the context only when it differs from the collector's one
    final override suspend fun collect(collector: FlowCollector<T>) {
        // Fast path, only for capacity -3
        if (capacity == -3) {
            // The collecting coroutine's context, used to decide whether collection can skip the
            // channel.
            val collectContext = coroutineContext
            // Merge the operator's context into the collector's one
            val newContext = if (!context.fold(false, ContextFoldOperation(8))) {
                // With plus, the operator's elements replace collector elements that have the same
                // key.
                collectContext + context
            } else {
                // Otherwise the two contexts are merged through foldCopies, with false as the last
                // argument.
                foldCopies(collectContext, context, false)
            }
            // Same context: collect directly
            if (newContext == collectContext) {
                // No element changes, so the operator runs inline in the caller without a channel
                // or extra coroutine.
                return flowCollect(collector)
            }
            // Same dispatcher: switch the context without dispatching
            if (newContext[ContinuationInterceptor] == collectContext[ContinuationInterceptor]) {
                // Only the interceptor decides dispatching, so the other elements are swapped in
                // without a thread hop.
                return collectWithContextUndispatched(collector, newContext)
            }
        }
        // Slow path
        super.collect(collector)
    }

    /**
     * The channel path: every value the operator emits is sent into the producer scope's channel.
     */
    public final override suspend fun collectTo(scope: ProducerScope<T>) =
        flowCollect(SendingCollector(scope))

    private suspend fun collectWithContextUndispatched(
        collector: FlowCollector<T>,
        newContext: CoroutineContext
    ) {
        // Captured before the switch so wrapped emits can run back in the collector's own context.
        val emitContext = coroutineContext
        // Sending and no-op collectors are used as they are
        val wrapperCollector = if (collector !is SendingCollector<*> && collector !is NopCollector) {
            // Only plain collectors are wrapped; these two kinds are passed through unwrapped.
            UndispatchedContextCollector(collector, emitContext)
        } else {
            collector
        }
        // Invoke flowCollect(wrapperCollector) in the newContext
        return withContextUndispatched(newContext, wrapperCollector, threadContextElements(newContext)) {
            flowCollect(it)
        }
    }

    /**
     * Prints the upstream first, so a chain of operators reads left to right.
     */
    final override fun toString(): String = "$upstream -> ${super.toString()}"
}
