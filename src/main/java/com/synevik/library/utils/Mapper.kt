/*
 * Suspending one-to-one conversion; mapAll maps a list sequentially, keeping order.
 */
package com.synevik.library.utils

interface Mapper<I, O> {

    suspend fun map(input: I): O

    suspend fun mapAll(list: List<I>): List<O> {
        return ArrayList<O>(list.size).apply {
            list.forEach { add(map(it)) }
        }
    }
}
