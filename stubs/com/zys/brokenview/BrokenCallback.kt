// Stand-in for BrokenView (com.zys:brokenview), which no registry here serves.
package com.zys.brokenview

abstract class BrokenCallback {
    /** The touched view has begun to break. */
    open fun onStart() {}
}
