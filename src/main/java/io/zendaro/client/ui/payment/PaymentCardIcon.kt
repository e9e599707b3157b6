package io.zendaro.client.ui.payment

import androidx.annotation.DrawableRes
import com.gojuno.koptional.Some
import io.zendaro.client.data.network.dto.PaymentCard

/**
 * The icon of the card's brand.
 */
@get:DrawableRes
val PaymentCard.iconRes: Int get() = CardIconMapper.apply(Some(this))
