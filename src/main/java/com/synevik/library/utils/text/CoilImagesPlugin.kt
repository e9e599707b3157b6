package com.synevik.library.utils.text

import android.graphics.drawable.Drawable
import coil.ImageLoader
import coil.target.Target
import io.noties.markwon.AbstractMarkwonPlugin
import io.noties.markwon.MarkwonConfiguration
import io.noties.markwon.MarkwonSpansFactory
import io.noties.markwon.image.AsyncDrawable
import io.noties.markwon.image.AsyncDrawableLoader
import io.noties.markwon.image.ImageSpanFactory
import org.commonmark.node.Image

class CoilImagesPlugin(
    coilStore: CoilStore,
    loader: ImageLoader
) : AbstractMarkwonPlugin() {

    interface CoilStore

    /**
     * One loader is created per plugin and shared by every image it configures.
     */
    private val drawableLoader = CoilAsyncDrawableLoader(coilStore, loader)

    override fun configureSpansFactory(builder: MarkwonSpansFactory.Builder) {
        builder.a(Image::class.java, ImageSpanFactory())
    }

    override fun configureConfiguration(builder: MarkwonConfiguration.Builder) {
        // Images rendered by this Markwon instance are loaded and sized through these two objects.
        builder.asyncDrawableLoader(drawableLoader)
        builder.imageSizeResolver(SCharSequence.DensityImageSizeResolver())
    }

    /**
     * As an inner class, each instance keeps a reference to the enclosing plugin.
     */
    inner class CoilAsyncDrawableLoader(
        coilStore: CoilStore,
        private val imageLoader: ImageLoader
    ) : AsyncDrawableLoader() {

        /**
         * Starts with capacity 2 and grows as entries are added.
         */
        private val drawableCache = HashMap<Any, Target>(2)

        override fun b(drawable: AsyncDrawable) {}

        inner class AsyncDrawableTarget : Target {
            override fun onSuccess(result: Drawable) {
                throw NullPointerException()
            }

            override fun c(drawable: Drawable?) {
                if (drawable != null) {
                    throw NullPointerException()
                }
            }

            override fun d(drawable: Drawable?) {
                throw NullPointerException()
            }
        }
    }

    companion object
}
