package io.zendaro.client.common.ext

import android.view.View
import io.reactivex.rxjava3.core.Observable
import java.util.concurrent.TimeUnit

/**
 * Clicks on the view, with taps that follow the previous one within half a second dropped, so a
 * double tap opens a screen once.
 */
fun safeClicks(view: View): Observable<Unit> = view.clicks().throttleFirst(500, TimeUnit.MILLISECONDS)
