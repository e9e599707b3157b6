/*
 * Builds a multipart upload from server-issued upload data and sends it through the cloud API to
 * the URL that data names.
 */
package io.zendaro.client.data.repository

import io.zendaro.client.data.network.dto.PhotoUploadData
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.functions.Function
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.File

internal class RidePhotoUploadMapper(
  private val file: File,
  private val mimeType: String,
  private val repo: RideRepo.Impl,
) : Function<PhotoUploadData, Single<Unit>> {

  override fun apply(uploadData: PhotoUploadData): Single<Unit> {
    val mediaType = mimeType.toMediaType()
    val fileBody = file.asRequestBody(mediaType)
    // Each server field becomes a text part with no filename, taken from the content of its JSON
    // primitive; the file part goes last, so two fields give three parts.
    val parts = uploadData.fields.map { (key, value) ->
      MultipartBody.Part.createFormData(
        key,
        null,
        value.jsonPrimitive.content.toRequestBody()
      )
    } + MultipartBody.Part.createFormData("file", file.name, fileBody)
    // The upload completes with no value, so Unit is emitted on success.
    return repo.apiCloud.uploadPhoto(uploadData.url, *parts.toTypedArray()).toSingleDefault(Unit)
  }
}
