/*
 * Binds each Promo to an item_promo row: the title, the uses left, the expiry in the device's
 * zone, and an enabled state taken from whether the promo is active.
 */
package io.zendaro.client.ui.promo.certificates

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import by.symezo.scooters.R
import by.symezo.scooters.databinding.ItemPromoBinding
import io.zendaro.client.common.util.TimeFacade
import io.zendaro.client.data.network.dto.Promo
import io.zendaro.client.domain.Formatter
import java.time.ZoneId
import kotlinx.datetime.toKotlinTimeZone
import kotlinx.datetime.toLocalDateTime

class PromoAdapter(private val inflater: LayoutInflater, private val formatter: Formatter, val timeFacade: TimeFacade) : RecyclerView.Adapter<PromoAdapter.ViewHolder>() {

    /**
     * Assigning a new list does not notify the RecyclerView; the caller must trigger a refresh
     * after setting it.
     */
    var promos: List<Promo> = emptyList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemPromoBinding.bind(inflater.inflate(R.layout.item_promo, parent, false))
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val promo = promos[position]
        with(holder.binding) {
            root.isEnabled = promo.isActive(timeFacade)
            promoTitle.text = promo.title
            // A positive usage limit shows the remaining count: a limit of 5 with 2 uses gives 3.
            // A null or zero limit shows the infinity string.
            promoUsesLeft.text = promo.usageLimit.let { choice ->
                if (choice != null && choice > 0) {
                    (choice - promo.usageCount).toString()
                } else {
                    holder.itemView.context.getString(R.string.use_promo_code_infinity)
                }
            }
            // The expiry is converted to local time in the device's current zone and formatted; a
            // missing expiry shows a dash.
            promoExpires.text = promo.expiresAt?.let { expires ->
                Formatter.dateTimeFormat.format(
                    expires.toLocalDateTime(ZoneId.systemDefault().toKotlinTimeZone()))
            } ?: "—"
        }
    }

    override fun getItemCount(): Int {
        return promos.size
    }

    inner class ViewHolder(val binding: ItemPromoBinding) : RecyclerView.ViewHolder(binding.root)
}
