/*
 * Plugs Coil image loading into Markwon. Image nodes get image spans, and their async drawables go
 * to an inner loader. That loader asks a CoilStore for a request, sets a target bound to the
 * drawable, enqueues it on the ImageLoader and keeps the Disposable so a later cancel can reach
 * it. Results reach a drawable only while it is attached.
 */
package com.synevik.library.utils.text

import android.content.Context
import android.graphics.drawable.Drawable
import coil.ImageLoader
import coil.request.Disposable
import coil.request.ImageRequest
import coil.target.Target
import io.noties.markwon.AbstractMarkwonPlugin
import io.noties.markwon.MarkwonConfiguration
import io.noties.markwon.MarkwonSpansFactory
import io.noties.markwon.image.AsyncDrawable
import io.noties.markwon.image.AsyncDrawableLoader
import io.noties.markwon.image.DrawableUtils
import io.noties.markwon.image.ImageSpanFactory
import org.commonmark.node.Image

class CoilImagesPlugin(
    coilStore: CoilStore,
    loader: ImageLoader
) : AbstractMarkwonPlugin() {

    /** Builds the request for an image and cancels a running one. */
    interface CoilStore {
        fun load(drawable: AsyncDrawable): ImageRequest
        fun cancel(disposable: Disposable)
    }

    /**
     * Made once per plugin, so every drawable of this plugin shares one cache.
     */
    private val drawableLoader = CoilAsyncDrawableLoader(coilStore, loader)

    override fun configureSpansFactory(builder: MarkwonSpansFactory.Builder) {
        builder.setFactory(Image::class.java, ImageSpanFactory())
    }

    override fun configureConfiguration(builder: MarkwonConfiguration.Builder) {
        builder.asyncDrawableLoader(drawableLoader)
        builder.imageSizeResolver(SCharSequence.DensityImageSizeResolver())
    }

    inner class CoilAsyncDrawableLoader(
        private val coilStore: CoilStore,
        private val imageLoader: ImageLoader
    ) : AsyncDrawableLoader() {

        /**
         * Maps each drawable to its running request. Entries leave on success, error or cancel.
         * The 2 is only the starting capacity.
         */
        private val drawableCache = HashMap<AsyncDrawable, Disposable>(2)

        override fun load(drawable: AsyncDrawable) {
            // Any target the store set is replaced, since only this target writes into the
            // drawable.
            val request = coilStore.load(drawable).newBuilder()
                .target(AsyncDrawableTarget(drawable))
                .build()
            drawableCache[drawable] = imageLoader.enqueue(request)
        }

        override fun cancel(drawable: AsyncDrawable) {
            // A drawable with no request in flight is left alone.
            drawableCache.remove(drawable)?.let { coilStore.cancel(it) }
        }

        /**
         * The loader gives no placeholder; a placeholder from the request arrives through onStart
         * instead.
         */
        override fun placeholder(drawable: AsyncDrawable): Drawable? = null

        inner class AsyncDrawableTarget(private val drawable: AsyncDrawable) : Target {
            override fun onSuccess(result: Drawable) {
                drawableCache.remove(drawable)
                // A drawable that is no longer attached gets no result.
                if (drawable.isAttached) {
                    // Gives the result its intrinsic size when it has empty bounds, so the span
                    // has a size to measure.
                    DrawableUtils.applyIntrinsicBoundsIfEmpty(result)
                    drawable.result = result
                }
            }

            /**
             * The cache entry stays, since the request is still running.
             */
            override fun onStart(placeholder: Drawable?) {
                if (placeholder != null && drawable.isAttached) {
                    DrawableUtils.applyIntrinsicBoundsIfEmpty(placeholder)
                    drawable.result = placeholder
                }
            }

            override fun onError(error: Drawable?) {
                drawableCache.remove(drawable)
                if (error != null && drawable.isAttached) {
                    DrawableUtils.applyIntrinsicBoundsIfEmpty(error)
                    drawable.result = error
                }
            }
        }
    }

    companion object {
        /** Loads each image's destination through the given loader. */
        fun create(context: Context, imageLoader: ImageLoader): CoilImagesPlugin =
            CoilImagesPlugin(object : CoilStore {
                // The markdown image destination is used as the request data as it stands.
                override fun load(drawable: AsyncDrawable): ImageRequest =
                    ImageRequest.Builder(context).data(drawable.destination).build()

                override fun cancel(disposable: Disposable) = disposable.dispose()
            }, imageLoader)
    }
}
