package com.dalnoria.polylabel

/**
 * Every pair compares as 0, so a stable sort leaves cells in their input order.
 */
class Cell : Comparable<Cell> {

    // All cells compare as equal
    override fun compareTo(other: Cell): Int {
        return 0.0.compareTo(0.0)
    }

    companion object {

    }
}
