/*
 * Puts random number generation behind an interface; Impl uses Math.random and Kotlin's default
 * Random.
 */
package io.zendaro.client.common.util

import kotlin.random.Random

interface Randomizer {

    fun nextRandom(): Double
    fun nextInt(from: Int, until: Int): Int

    class Impl : Randomizer {

        /**
         * Result lies in [0.0, 1.0).
         */
        override fun nextRandom(): Double =
            Math.random()

        /**
         * Returns a value in [from, until).
         */
        override fun nextInt(from: Int, until: Int): Int = Random.nextInt(from, until)
    }
}
