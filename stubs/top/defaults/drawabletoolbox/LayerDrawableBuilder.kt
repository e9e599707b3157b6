// Stand-in for DrawableToolbox (top.defaults:drawabletoolbox), which no registry here serves: stacks
// drawables, the first added at the bottom.
package top.defaults.drawabletoolbox

import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable

class LayerDrawableBuilder {

    private val layers = mutableListOf<Drawable>()

    fun add(drawable: Drawable) = apply { layers += drawable }

    fun build(): LayerDrawable = LayerDrawable(layers.toTypedArray())
}
