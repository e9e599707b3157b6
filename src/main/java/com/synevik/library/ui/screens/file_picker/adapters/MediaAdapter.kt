/*
 * Backs a RecyclerView whose first row is a camera button and whose other rows show image or video
 * items. replaceItems swaps in a whole new list with a placeholder MediaFile at position 0.
 * getItemViewType returns the position, so only row 0 gets the camera layout. Binding themes the
 * camera tile from ThemeController, loads previews with Coil for the other rows, and sends taps to
 * Listener.
 */
package com.synevik.library.ui.screens.file_picker.adapters

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import coil.load

import com.synevik.library.R
import com.synevik.library.databinding.ItemHcMediaCameraLayoutBinding
import com.synevik.library.databinding.ItemHcMediaLayoutBinding
import com.synevik.library.ui.screens.file_picker.models.MediaFile
import com.synevik.library.ui.screens.file_picker.models.VideoFile
import com.synevik.library.utils.extensions.contrastColor
import com.synevik.library.utils.extensions.dpToPx
import com.synevik.library.utils.extensions.withAlpha
import com.synevik.library.utils.theme_controller.ThemeController

import top.defaults.drawabletoolbox.DrawableBuilder

class MediaAdapter(
    private val themeController: ThemeController,
    private val listener: Listener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Backing list read by every adapter callback; after replaceItems, index 0 holds the camera
     * placeholder.
     */
    internal val items = arrayListOf<MediaFile>()

    interface Listener {

        fun onCameraClick()

        fun onFileClick(file: MediaFile)
    }

    /**
     * Reports removal of all old rows, then insertion of the placeholder plus data, so
     * RecyclerView sees two separate range changes. Example: with 5 old items and 3 new files, it
     * removes 5 rows from 0, then inserts 4 rows at 0.
     */
    fun replaceItems(data: List<MediaFile>) {
        val oldCount = items.size
        items.clear()
        notifyItemRangeRemoved(0, oldCount)

        // The first item is a placeholder for the camera button
        val filesWithHeader = listOf(MediaFile(0L, null)) + data

        // Always 0, because the list was just cleared.
        val positionStart = items.size
        items.addAll(filesWithHeader)
        notifyItemRangeInserted(positionStart, filesWithHeader.size)
    }

    /**
     * Each position is its own view type, so a holder is recycled only for the same position, and
     * position 0 alone equals CameraHolder.viewType.
     */
    override fun getItemViewType(position: Int): Int = position

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Every other position gives a type of 1 or more and gets the media layout.
        return if (viewType == CameraHolder.viewType) {
            CameraHolder(ItemHcMediaCameraLayoutBinding.inflate(inflater, parent, false))
        } else {
            Holder(ItemHcMediaLayoutBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is Holder) {
            val file = items[position]
            with(holder.binding) {
                val isVideoFile = file is VideoFile
                // Videos show their thumbnail bitmap; other files load from the wrapped URI, which
                // may be null.
                if (file is VideoFile) {
                    imageView.load(file.thumbnail)
                } else {
                    imageView.load(file.uri?.uri)
                }

                videoDurationTextView.isVisible = isVideoFile

                // Visibility was just set from isVideoFile, so the cast below runs only for
                // VideoFile items.
                if (videoDurationTextView.isVisible) {
                    videoDurationTextView.text = (file as VideoFile).duration
                    // The duration label sits on a black rectangle at 50% alpha with 8dp corners.
                    videoDurationTextView.background = DrawableBuilder()
                        .rectangle()
                        .cornerRadius(root.context.dpToPx(8))
                        .solidColor(ContextCompat.getColor(root.context, R.color.black).withAlpha(0.50f))
                        .build()
                }

                root.setOnClickListener { listener.onFileClick(file) }
            }
        }

        if (holder is CameraHolder) {
            with(holder.binding) {
                val theme = themeController.theme
                val palette = themeController.colorDelegate
                val textColor = theme.mainColor
                // Outline and icon colour for the default theme: the contrast of the message menu
                // background.
                val hintColor = contrastColor(palette.colorFor("messageArea.messageMenuBackgroundColor"))

                // A custom main colour fills the tile and gives it a contrasting ripple; otherwise
                // the tile is a 1dp outline in hintColor. Both use 12dp corners.
                cameraImageView.background = when {
                    theme.usesCustomMainColor ->
                        DrawableBuilder()
                            .rectangle()
                            .solidColor(textColor)
                            .rippleColor(contrastColor(textColor))
                            .cornerRadius(root.context.dpToPx(12))
                            .build()

                    else ->
                        DrawableBuilder()
                            .rectangle()
                            .strokeColor(hintColor)
                            .rippleColor(hintColor)
                            .strokeWidth(root.context.dpToPx(1))
                            .cornerRadius(root.context.dpToPx(12))
                            .build()
                }

                // SRC_IN repaints the icon's opaque pixels in this colour, so it stays readable on
                // either background.
                val tintColor = if (theme.usesCustomMainColor) contrastColor(textColor) else hintColor
                cameraImageView.colorFilter =
                    PorterDuffColorFilter(tintColor, PorterDuff.Mode.SRC_IN)

                root.setOnClickListener { listener.onCameraClick() }
            }
        }
    }

    class Holder(val binding: ItemHcMediaLayoutBinding) :
        RecyclerView.ViewHolder(binding.root) {

        companion object {

            const val viewType = 0
        }
    }

    class CameraHolder(val binding: ItemHcMediaCameraLayoutBinding) :
        RecyclerView.ViewHolder(binding.root) {

        companion object {

            const val viewType = 0
        }
    }
}
