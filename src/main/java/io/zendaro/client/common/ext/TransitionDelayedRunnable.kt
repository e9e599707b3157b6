/*
 * Defines a private Runnable whose run method throws NullPointerException.
 */
package io.zendaro.client.common.ext

private class TransitionDelayedRunnable : Runnable {
  override fun run() {
    throw NullPointerException()
  }
}
