package io.zendaro.client.di

import com.tinder.scarlet.retry.ExponentialWithJitterBackoffStrategy
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * One shared top-level reconnect backoff, built with the strategy's constructor defaults.
 */
val backoffStrategy = ExponentialWithJitterBackoffStrategy()

val apiModule: Module = module {
}
