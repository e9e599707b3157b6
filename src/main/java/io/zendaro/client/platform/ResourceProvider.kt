/*
 * Wraps Android resources, locale lookup and cache-directory file work behind one interface. The
 * string, plural and color getters run synchronously on the caller's thread, while MIME lookup and
 * file operations return Rx types that run on the IO scheduler. createTempFile and removeTempFiles
 * share the cropped_ prefix in the app cache directory, so changing one without the other leaves
 * files behind. saveBitmapToFile chains readMimeType to choose a compression format before
 * writing.
 */
package io.zendaro.client.platform

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.webkit.MimeTypeMap
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import io.zendaro.client.R
import io.zendaro.client.common.ext.resolveColor
import io.zendaro.client.common.util.AppSchedulers
import io.zendaro.client.models.UserLocale
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import java.io.File
import java.io.IOException
import java.util.Locale

interface ResourceProvider {

    fun getFormattedString(@StringRes id: Int, vararg args: Any): String
    fun getString2(@StringRes id: Int): String
    fun getQuantityString2(quantity: Int, vararg args: Any): String
    fun getQuantityString(@PluralsRes id: Int, quantity: Int, vararg args: Any): String
    @ColorInt
    fun getColor(@ColorRes id: Int): Int

    fun getUserLocale(): UserLocale

    fun readMimeType(uri: Uri, fallback: String): Single<String>

    // Files
    fun saveBitmapToFile(bitmap: Bitmap, file: File): Completable

    fun removeTempFiles(): Completable
    fun createTempFile(): Single<File>

    fun writeBytesToFile(file: File, bytes: ByteArray): Completable

    class Impl(
        @JvmField val context: Context,
        private val schedulers: AppSchedulers
    ) : ResourceProvider {

        private val lazyLocales = lazy {
            UserLocale.values().firstOrNull {
                it.locale.language == Locale.getDefault().language
            } ?: UserLocale.English
        }

        ///////////////////////////////////////////////////////////////////////////
        // Internals
        ///////////////////////////////////////////////////////////////////////////

        private val cacheDir = Single.fromCallable { context.cacheDir }.subscribeOn(schedulers.ioScheduler())

        ///////////////////////////////////////////////////////////////////////////
        // ResourceProvider
        ///////////////////////////////////////////////////////////////////////////

        override fun getFormattedString(@StringRes id: Int, vararg args: Any): String =
            context.resources.getString(id, *args)

        override fun getString2(id: Int): String = context.resources.getString(id)

        /**
         * Fixed to R.plurals.checked: quantity picks the plural form and args fill its
         * placeholders, so in English quantity 3 selects the other form.
         */
        override fun getQuantityString2(quantity: Int, vararg args: Any): String =
            context.resources.getQuantityString(R.plurals.checked, quantity, *args)

        override fun getQuantityString(id: Int, quantity: Int, vararg args: Any): String =
            context.resources.getQuantityString(id, quantity, *args)

        override fun getColor(id: Int): Int = context.resolveColor(id)


        /**
         * When the directory can't be read, listFiles returns null and the !! turns that into a
         * NullPointerException error; the delete results are discarded, so a file that fails to
         * delete is not reported.
         */
        override fun removeTempFiles(): Completable = cacheDir.map { dir ->
            dir.listFiles { file -> file.name.startsWith("cropped_") }!!.map { it.delete() }
        }.ignoreElement().subscribeOn(schedulers.ioScheduler())

        /**
         * createTempFile puts random characters between the prefix and the suffix, giving cropped_
         * plus the nanoTime, then those characters, then .jpg, and creates the empty file.
         */
        override fun createTempFile(): Single<File> = cacheDir.map { dir ->
            File.createTempFile("cropped_${System.nanoTime()}", ".jpg", dir)
        }.subscribeOn(schedulers.ioScheduler())

        /**
         * writeBytes replaces any existing content and creates the file if it is absent.
         */
        override fun writeBytesToFile(file: File, bytes: ByteArray): Completable =
            Completable.fromAction { file.writeBytes(bytes) }.subscribeOn(schedulers.ioScheduler())

        /**
         * Matching is by language only, so en-GB and en-US map to the same entry. Languages with
         * no match fall back to English.
         */
        override fun getUserLocale(): UserLocale {
            // The default locale is read on every call, so the next call sees a locale change.
            val locale = Locale.getDefault()
            return UserLocale.entries.firstOrNull { it.locale.language == locale.language } ?: UserLocale.English
        }

        /**
         * Returns the uri's MIME type, or fallback when the resolver reports none.
         */
        override fun readMimeType(uri: Uri, fallback: String): Single<String> =
            Single.fromCallable {
                context.contentResolver.getType(uri) ?: fallback
            }.subscribeOn(schedulers.ioScheduler())

        /**
         * The format comes from the resolver's MIME type, or else from the path's extension; the
         * empty fallback sends a missing type down the path branch.
         */
        override fun saveBitmapToFile(bitmap: Bitmap, file: File): Completable =
            Uri.fromFile(file).run {
                readMimeType(this, "")
                    .map {
                        val extension = if (it.isNotBlank())
                            // Returns null for unknown types; image/jpeg gives jpg.
                            MimeTypeMap.getSingleton().getExtensionFromMimeType(it)
                        else MimeTypeMap.getFileExtensionFromUrl(this.toString())
                        // A null or blank extension becomes an empty string, which later selects
                        // PNG.
                        if (extension.isNullOrBlank()) "" else extension
                    }
            }
                .subscribeOn(schedulers.ioScheduler())
                .map {
                    // A file /cache/cropped_1.jpg with no resolver type yields jpg and so JPEG; an
                    // unrecognised or empty extension gives PNG.
                    when (it.lowercase()) {
                        "jpg", "jpeg" -> Bitmap.CompressFormat.JPEG
                        "webp" -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) Bitmap.CompressFormat.WEBP_LOSSY else @Suppress("DEPRECATION") Bitmap.CompressFormat.WEBP
                        else -> Bitmap.CompressFormat.PNG
                    }
                }
                .map { type ->
                    file.outputStream().buffered().use { out ->
                        if (!bitmap.compress(type, 90, out))
                            // The stream is opened before compress, so the file is created or
                            // emptied even when compression fails and this error is raised; PNG
                            // ignores the quality of 90.
                            throw IOException("Failed to save Bitmap to file")
                    }
                }
                .ignoreElement()
                .subscribeOn(schedulers.ioScheduler())

    }
}
