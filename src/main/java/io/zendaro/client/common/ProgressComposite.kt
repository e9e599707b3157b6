/*
 * Merges several progress sources into one busy flag that is true while any source last emitted
 * true. Each source starts with false, so combineLatest emits at once. Repeated values are
 * dropped, and new subscribers get the latest value replayed.
 */
package io.zendaro.client.common

import com.jakewharton.rx3.replayingShare
import io.reactivex.rxjava3.core.Observable

class ProgressComposite(vararg progresses: Progress) {

  val inProgress: Observable<Boolean>

  init {
    inProgress = progresses.map { progress -> progress.inProgress.startWithItem(false) }
        .let { inProgressList ->
          Observable.combineLatest(inProgressList) { bools -> bools.any { it as Boolean } }
        }
        .distinctUntilChanged()
        .replayingShare()
  }

  class Progress(val inProgress: Observable<Boolean>) {

    companion object {
      fun create(
          start: Observable<*>,
          stop: Observable<*>
      ): Progress {
        return Progress(
            Observable.merge(
                start.map { true },
                stop.map { false }
            )
        )
      }
    }
  }
}
