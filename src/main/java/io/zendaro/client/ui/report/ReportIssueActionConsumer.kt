/*
 * Routes an Rx event to the report-issue presenter by kind: 0 opens the QR scanner, 1 opens the
 * camera, and any other kind drops a photo from the photo manager and deletes it through the
 * report repository.
 */
package io.zendaro.client.ui.report

import io.zendaro.client.models.PhotoId
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.kotlin.plusAssign

class ReportIssueActionConsumer(val presenter: ReportIssuePresenter, val kind: Int) : Consumer<Any> {
    override fun accept(data: Any) = when (kind) {
        0 -> with(data as Unit) { presenter.viewState.openQrScanner() }
        1 -> with(data as Unit) { presenter.viewState.openTakePhoto() }
        else -> (data as PhotoId).let { id ->
            presenter.photoManager.removePhoto(id)
            presenter.disposables += presenter.reportRepo.deleteIssue(id.value).subscribe()
        }
    }
}
