/*
 * Shows photo slots in a RecyclerView, where a null entry is an empty slot. A filled slot shows
 * its action controls, loads its image through Glide and reports taps to listener. An empty slot
 * shows either a delete or a retake button, and both call addListener. Callers replace photos from
 * outside, and nothing in this adapter calls notify methods, so callers must do that themselves.
 */
package io.zendaro.client.ui.report

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import by.symezo.scooters.R
import by.symezo.scooters.databinding.ItemPhotoBinding
import com.bumptech.glide.Glide
import io.zendaro.client.common.ext.setVisible
import io.zendaro.client.data.network.dto.Photo

class PhotoAdapter(
    private val inflater: LayoutInflater,
    private val listener: ItemClick<Photo>,
    private val addListener: () -> Unit
) : RecyclerView.Adapter<PhotoAdapter.ViewHolder>() {

    /**
     * A null marks an empty slot; its position decides whether delete or retake is offered.
     */
    var photos: List<Photo?> = emptyList()

    init {
        setHasStableIds(true)
    }

    override fun getItemCount(): Int = photos.size

    /**
     * Stable ids come from the photo's id value, and every null slot reports -1.
     */
    override fun getItemId(position: Int): Long = photos[position]?.id?.value ?: -1L

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ItemPhotoBinding.inflate(inflater, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = photos[position]
        holder.binding.apply {
            actionsLayout.setVisible(item != null)
            // Only position 0 gets delete when empty; other empty slots get retake. With [p,
            // null], position 0 shows actions and position 1 shows retake.
            deleteButton.setVisible(item == null && position == 0)
            retakeButton.setVisible(item == null && position != 0)
            item?.let {
                Glide.with(previewImage).load(it.imageUrl).error(R.drawable.ic_photo_error).into(previewImage)
                photoImage.setOnClickListener { listener.onClick(item) }
            }
        }
    }

    inner class ViewHolder(
        val binding: ItemPhotoBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        init {
            // Both buttons get their listeners once per holder here rather than on each bind, and
            // both run the same callback.
            binding.retakeButton.setOnClickListener { addListener() }
            binding.deleteButton.setOnClickListener { addListener() }
            binding.previewImage.clipToOutline = true
        }
    }
}
