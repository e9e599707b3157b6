/*
 * Supplies the wrapped fragment's arguments on each call and throws IllegalStateException when
 * they are null.
 */
package by.symezo.scooters.presentation.payment.fragment

import android.os.Bundle

import androidx.fragment.app.Fragment

class FragmentArgumentsProvider(private val fragment: Fragment) : () -> Bundle {
    override fun invoke(): Bundle {
        return fragment.arguments ?: error("Fragment $fragment has null arguments")
    }
}
