/*
 * Holds the list of photos attached to an issue report in a relay that starts empty and replays
 * its current list to new subscribers. Each add or remove reads the current list, builds a new
 * list and pushes it back into the relay.
 */
package io.zendaro.client.domain

import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.Relay
import io.zendaro.client.data.network.dto.Photo
import io.zendaro.client.models.PhotoId
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.plusAssign
import io.reactivex.rxjava3.kotlin.withLatestFrom

interface ReportIssuePhotoManager {

    val photos: Observable<List<Photo>>

    fun addPhoto(photo: Photo)
    fun removePhoto(id: PhotoId)

    fun clear()

    class Impl(
        private val disposables: CompositeDisposable
    ) : ReportIssuePhotoManager {

        private val photosRelay: Relay<List<Photo>> = BehaviorRelay.createDefault<List<Photo>>(listOf()).toSerialized()

        override val photos: Observable<List<Photo>>
            get() = photosRelay

        override fun clear() {
            photosRelay.accept(listOf())
        }


        override fun removePhoto(id: PhotoId) {
            // withLatestFrom on the behavior relay pairs the single Unit with the list current at
            // call time, and the filtered list becomes the relay's new value.
            disposables += Observable
                .just(Unit)
                .withLatestFrom(photosRelay)
                .map {
                    it.second.filter { it.id != id }
                }
                .subscribe(photosRelay)
        }


        override fun addPhoto(photo: Photo) {
            disposables += Observable
                .just(Unit)
                .withLatestFrom(photosRelay)
                .map {
                    // New photos go to the front, so the most recently added photo comes first.
                    listOf(photo) + it.second
                }
                .subscribe(photosRelay)
        }
    }
}
