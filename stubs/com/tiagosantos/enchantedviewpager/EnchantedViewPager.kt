// Stand-in for EnchantedViewPager (com.tiagosantos:enchantedviewpager), which no registry here
// serves: the ViewPager it extends.
package com.tiagosantos.enchantedviewpager

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager

open class EnchantedViewPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ViewPager(context, attrs)
