/*
 * Runs one of three behaviours chosen by i: a randomized exponential delay, forwarding load states
 * to an emitter, or passing the value to a Consumer. The captured object must match that branch's
 * type, or the cast throws.
 */
package io.zendaro.client.common.ext

import androidx.paging.CombinedLoadStates
import io.zendaro.client.common.util.Randomizer
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.functions.Consumer
import kotlin.math.max
import kotlin.math.pow

class MultiFunction1(private val i: Int, private val captured: Any) : Function1<Any, Any> {
	@Suppress("UNCHECKED_CAST")
	override fun invoke(it: Any): Any = when (i) {
		0 -> { // Randomized exponential retry delay in milliseconds
			val randomizer = captured as Randomizer
			// Attempt 3 gives 2^3-1 = 7, and a random factor of 0.5 yields 3500 ms. Attempt 0
			// gives a base of 0, so the 0.2 floor keeps it at 200 ms.
			val delayBase = 2.0.pow(it as Int) - 1
			(max(0.2, randomizer.nextRandom() * delayBase) * 1000).toLong()
		}
		1 -> { // Forwards load states while the emitter is still subscribed
			val emitter = captured as ObservableEmitter<CombinedLoadStates>
			val states = it as CombinedLoadStates
			if (!emitter.isDisposed) emitter.onNext(states)
			Unit
		}
		else -> {
			(captured as Consumer<Any>).accept(it)
			Unit
		}
	}
}
