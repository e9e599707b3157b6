/*
 * Builds x from the Masterpass card confirmation layout by looking up each required child by id.
 * It fails fast with a NullPointerException that names the missing resource. The app bar is first
 * passed through g1.b, and the other children are used as found. Lookups run in a fixed order:
 * appBar, cardButton, cvv, cvvLabel, description, submitButton. So when several views are absent,
 * only the first missing one in that order is reported.
 */
package by.symezo.scooters.presentation.payment.fragment

import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout

import by.symezo.scooters.R

import com.google.android.material.textfield.TextInputEditText
import com.synevik.library.h5.g1
import com.synevik.library.h5.x

object ViewBinder : (View) -> x {
    override fun invoke(view: View): x {
        val id = view.findViewById<View?>(R.id.appBar)?.let { g1.b(it) }
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.appBar))
        val id2 = view.findViewById<TextView?>(R.id.cardButton)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.cardButton))
        val id3 = view.findViewById<TextInputEditText?>(R.id.cvv)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.cvv))
        val id4 = view.findViewById<TextView?>(R.id.cvvLabel)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.cvvLabel))
        val id5 = view.findViewById<TextView?>(R.id.description)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.description))
        val id6 = view.findViewById<Button?>(R.id.submitButton)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.submitButton))
        // The root view must itself be a CoordinatorLayout, and any other root type throws
        // ClassCastException.
        return x(
            (view as CoordinatorLayout),
            id,
            id2,
            id3,
            id4,
            id5,
            id6
        )
    }
}
