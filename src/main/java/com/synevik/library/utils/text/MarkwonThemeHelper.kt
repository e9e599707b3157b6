/*
 * Holds four colors copied once from a Builder. Each defaults to black, and the Builder can be
 * filled only within this module.
 */
package com.synevik.library.utils.text

import android.graphics.Color

class MarkwonThemeHelper(builder: Builder) {

    val backgroundColor: Int
    val textColor: Int
    val linkColor: Int
    val codeColor: Int

    init {
        backgroundColor = builder.backgroundColor
        textColor = builder.textColor
        linkColor = builder.linkColor
        codeColor = builder.codeColor
    }

    /**
     * Changing a Builder later leaves helpers already built unchanged.
     */
    class Builder {
        internal var backgroundColor: Int = Color.BLACK
        internal var textColor: Int = Color.BLACK
        internal var linkColor: Int = Color.BLACK
        internal var codeColor: Int = Color.BLACK
    }

    companion object

}
