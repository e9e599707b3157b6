@file:JvmName("Urls")

package com.synevik.library.utils.constants

import com.synevik.library.di.apiDomainSuffix
import com.synevik.library.repository.storage.local.domain.DomainRepository
import com.synevik.library.utils.hcKoin

private val filesHost: String
    get() = "https://${hcKoin().get<DomainRepository>().get()}.synevik.$apiDomainSuffix"

/** Address of an uploaded file, by the name the server stored it under. */
fun buildFileUrl(cdnName: String?, name: String? = null): String =
    filesHost + "files/" + cdnName + (name?.let { "/$it" } ?: "")

/** Address of an image file (or its preview) by file id; a name keeps the original file name. */
fun filesImageUrl(id: String?, name: String? = null): String = buildFileUrl(id, name)

/** Avatars come as absolute URLs or as file names on the server. */
fun String?.imageUrl(): String? = when {
    this.isNullOrBlank() -> null
    contains("://") -> this
    else -> buildFileUrl(this)
}

private val documentExtensions = setOf(
    "pdf", "doc", "docx", "xls", "xlsx", "ppt", "pptx", "txt", "rtf", "csv", "zip", "rar", "7z",
    "mp3", "wav", "ogg", "mp4", "mov", "avi", "webm", "json", "xml", "html", "odt", "ods", "apk"
)

/** The extension of a file name when it names a known file type, else null. */
fun String.findFileType(): String? =
    substringAfterLast('.', "").lowercase().takeIf { it in documentExtensions }
