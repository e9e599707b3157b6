package io.zendaro.client.common.util

interface Randomizer {

    fun nextRandom(): Double

    class Impl : Randomizer {

        /**
         * Returns a value in [0.0, 1.0), never 1.0.
         */
        override fun nextRandom(): Double =
            Math.random()
    }
}
