/*
 * Declares an empty class whose companion object has no members.
 */
package com.dalnoria.polylabel

class PolyLabel {

    companion object {

    }

}
