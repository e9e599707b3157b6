/*
 * Renders promo package templates as pager pages. Each item is a title plus ordered description
 * lines, and binding turns every line into its own TextView inside the page's content container.
 * The layout for each line is chosen by its list-item flag. The holder carries the inflater that
 * binding uses to create these line views.
 */
package io.zendaro.client.ui.promo.packages

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import by.symezo.scooters.R
import by.symezo.scooters.databinding.ItemPackageTemplateBinding
import io.zendaro.client.models.PromoTemplateId

object PackageTemplateList {

    data class PackTemplateItem(
        val id: PromoTemplateId,
        val title: String,
        val descriptionLines: ArrayList<DescriptionLine>
    ) {

        data class DescriptionLine(
            val text: String,
            val isListItem: Boolean
        )
    }

    class Adapter(
        private val inflater: LayoutInflater,
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * Callers replace the whole list and must notify the adapter themselves. Positions index
         * straight into it.
         */
        var items: List<PackTemplateItem> = emptyList()

        init {
            // Ids come from getItemId, which returns the template id's value, so each template in
            // items should have a distinct id.
            setHasStableIds(true)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = ViewHolder(
            binding = ItemPackageTemplateBinding.inflate(inflater, parent, false),
            inflater = inflater
        )

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = with(holder as ViewHolder) {
            val item = items[position]
            with(binding) {
                bodyText.text = item.title

                with(contentLayout) {
                    // Holders are recycled, so views from a previously bound item are cleared
                    // first. Without this, old description lines would pile up under the new ones.
                    removeAllViews()

                    item.descriptionLines.forEach { descriptionLine ->
                        val textView = when (descriptionLine.isListItem) {
                            // A line with isListItem false gets the plain description layout. It
                            // is inflated without attaching to the parent so that addView below
                            // attaches it exactly once.
                            false -> inflater.inflate(R.layout.item_package_template_desc, this, false) as TextView
                            true -> inflater.inflate(R.layout.item_package_template_list_item, this, false) as TextView
                        }
                        textView.text = descriptionLine.text
                        addView(textView)
                    }
                }
            }
        }

        override fun getItemId(position: Int): Long = items[position].id.value

        override fun getItemCount(): Int = items.size
    }

    class ViewHolder(
        val binding: ItemPackageTemplateBinding,
        val inflater: LayoutInflater,
    ) : RecyclerView.ViewHolder(binding.root)
}
