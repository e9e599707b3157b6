/*
 * Exposes the issue-reporting endpoints of Api as Observable streams of OpResult, for uploading
 * photos, sending reports, and listing and deleting issues. Each call in Impl follows one chain.
 * AuthManager.withAuthToken hands a token to the Api call, performWithRetry applies the shared
 * NetworkContext, and toResult wraps the outcome in OpResult.
 */
package io.zendaro.client.data.repository

import io.zendaro.client.common.ext.performWithRetry
import io.zendaro.client.data.network.NetworkContext
import io.zendaro.client.data.network.dto.Photo
import io.zendaro.client.data.network.dto.ScooterIssue
import io.zendaro.client.data.network.dto.request.ScooterIssueReport
import io.zendaro.client.data.network.rest.Api
import io.zendaro.client.domain.common.AuthManager
import io.reactivex.rxjava3.core.Observable
import java.io.File
import okhttp3.MultipartBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.asRequestBody

interface ReportIssueRepo {
    fun uploadPhoto(file: File, mimeType: String): Observable<OpResult<Photo>>
    fun reportIssue(report: ScooterIssueReport): Observable<OpResult<Unit>>
    fun fetchIssues(): Observable<OpResult<List<ScooterIssue>>>
    fun deleteIssue(id: Long): Observable<OpResult<Unit>>

    /**
     * Holds no state of its own, so each call builds a fresh chain from the injected Api,
     * AuthManager and NetworkContext.
     */
    class Impl(
        val api: Api,
        private val authManager: AuthManager,
        private val networkContext: NetworkContext,
    ) : ReportIssueRepo {
        // Sends the file as a multipart part named image under the file's own name, with its body
        // read from the file using the given MIME type; a malformed mimeType makes toMediaType
        // throw.
        override fun uploadPhoto(file: File, mimeType: String) =
            authManager.withAuthToken { api.sendReportPhoto(it, MultipartBody.Part.createFormData("image", file.name, file.asRequestBody(mimeType.toMediaType()))) }
                .performWithRetry(networkContext)
                .toResult()

        override fun reportIssue(report: ScooterIssueReport) =
            authManager.withAuthToken { api.sendIssueReport(it, report) }
                .performWithRetry(networkContext)
                .toResult()

        override fun fetchIssues(): Observable<OpResult<List<ScooterIssue>>> =
            authManager.withAuthToken { api.getReportIssues(it) }
                .performWithRetry(networkContext)
                .toResult()

        // The endpoint returns no body, so toSingleDefault turns its completion into a Unit value
        // that toResult can wrap.
        override fun deleteIssue(id: Long) =
            authManager.withAuthToken { api.removeReportPhoto(it, id).toSingleDefault(Unit) }
                .performWithRetry(networkContext)
                .toResult()

        companion object {
            const val INITIAL_STATE = 0
        }
    }
}
