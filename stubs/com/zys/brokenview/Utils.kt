// Stand-in for BrokenView (com.zys:brokenview), which no registry here serves.
package com.zys.brokenview

object Utils {
    /** The display height in pixels; the pieces of a broken view fall this far. */
    @JvmField
    var screenHeight: Int = 0
}
