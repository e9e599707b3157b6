/*
 * Kotlin extensions that turn RxBinding view streams into simpler forms: text as String, Done
 * editor actions as Unit, throttled clicks, and the selected ViewPager2 page through
 * PageChangeCallback, plus a setter that takes a color resource.
 */
package io.zendaro.client.common.ext

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.textfield.TextInputEditText
import com.jakewharton.rxbinding4.view.clicks as rxClicks
import com.jakewharton.rxbinding4.widget.editorActions
import com.jakewharton.rxbinding4.widget.textChanges as rxTextChanges
import io.reactivex.rxjava3.core.Observable
import java.util.concurrent.TimeUnit

fun EditText.textChanges(): Observable<String> = this.rxTextChanges()
        .map { it.toString() }

fun TextView.setTextColorRes(@ColorRes textColor: Int) {
    this.setTextColor(this.getColorCompat(textColor))
}

fun EditText.editorDoneActions(): Observable<Unit> = this.editorActions {
    it == EditorInfo.IME_ACTION_DONE
}
        .map { Unit }

/**
 * Unlike textChanges, this skips the text present at subscription and emits only later edits.
 */
fun TextInputEditText.textChangesSkipInitial(): Observable<String> = this.rxTextChanges()
        .skipInitialValue()
        .map { it.toString() }

/**
 * Lets the first click through and drops any others for 500 ms, so clicks at 0, 200 and 600 ms
 * emit at 0 and 600.
 */
fun View.clicks(): Observable<Unit> = this.rxClicks()
        .throttleFirst(500, TimeUnit.MILLISECONDS)

/**
 * Emits the index of the page shown now, then of each page the pager selects, until the subscriber
 * disposes.
 */
fun ViewPager2.observeSelectedIndex(): Observable<Int> = Observable.create { emitter ->
    emitter.onNext(currentItem)
    val callback = PageChangeCallback(emitter)
    registerOnPageChangeCallback(callback)
    // Unregistering the callback on disposal stops the pager from calling the emitter.
    emitter.setCancellable { unregisterOnPageChangeCallback(callback) }
}
