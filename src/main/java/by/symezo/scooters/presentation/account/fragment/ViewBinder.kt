/*
 * Builds the screen's y binding from a root view. It looks up every required child by ID and fails
 * fast with a NullPointerException naming the missing resource. It then returns all of them in one
 * constructor call. Every ID listed must exist in the layout, including views the fragment never
 * touches.
 */
package by.symezo.scooters.presentation.account.fragment

import android.view.View
import androidx.constraintlayout.widget.Guideline
import androidx.coordinatorlayout.widget.CoordinatorLayout
import by.symezo.scooters.R
import com.google.android.material.textfield.TextInputLayout
import com.hbb20.CountryCodePicker
import android.widget.Button
import android.widget.TextView
import com.synevik.library.h5.g1
import com.synevik.library.h5.y

/**
 * Passed as a function value to the fragment's binding delegate, which calls invoke with the
 * inflated root view.
 */
internal object ViewBinder : (View) -> y {
    override fun invoke(view: View): y {
        // The message uses getResourceName, which gives the full package:type/entry name of the
        // missing ID, such as an entry of id/appBar.
        val appBar = view.findViewById<View>(R.id.appBar)
                ?: throw NullPointerException("Missing required view with ID: ${view.getResources().getResourceName(R.id.appBar)}")
        // The app bar is an included layout, so it is wrapped in its own binding by g1.b instead
        // of being passed as a raw View.
        val appBarBinding = g1.b(appBar);
        val btnSave = view.findViewById<Button>(R.id.btnSave)
                ?: throw NullPointerException("Missing required view with ID: ${view.getResources().getResourceName(R.id.btnSave)}")
        // codePicker must be a CountryCodePicker in the layout; findViewById's generic type is not
        // checked here, so a different view class fails later at the first use.
        val codePicker = view.findViewById<CountryCodePicker>(R.id.codePicker)
                ?: throw NullPointerException("Missing required view with ID: ${view.getResources().getResourceName(R.id.codePicker)}")
        val edtEmail = view.findViewById<TextInputLayout>(R.id.edtEmail)
                ?: throw NullPointerException("Missing required view with ID: ${view.getResources().getResourceName(R.id.edtEmail)}")
        val edtName = view.findViewById<TextInputLayout>(R.id.edtName)
                ?: throw NullPointerException("Missing required view with ID: ${view.getResources().getResourceName(R.id.edtName)}")
        val edtPhone = view.findViewById<TextInputLayout>(R.id.edtPhone)
                ?: throw NullPointerException("Missing required view with ID: ${view.getResources().getResourceName(R.id.edtPhone)}")
        val edtSurname = view.findViewById<TextInputLayout>(R.id.edtSurname)
                ?: throw NullPointerException("Missing required view with ID: ${view.getResources().getResourceName(R.id.edtSurname)}")
        // startGuideline and the label TextViews below are looked up only so the binding is
        // complete. They must still exist, or binding throws.
        val startGuideline = view.findViewById<Guideline>(R.id.startGuideline)
                ?: throw NullPointerException("Missing required view with ID: ${view.getResources().getResourceName(R.id.startGuideline)}")
        val txtAddInfoAboutYourself = view.findViewById<TextView>(R.id.txtAddInfoAboutYourself)
                ?: throw NullPointerException("Missing required view with ID: ${view.getResources().getResourceName(R.id.txtAddInfoAboutYourself)}")
        val txtEmail = view.findViewById<TextView>(R.id.txtEmail)
                ?: throw NullPointerException("Missing required view with ID: ${view.getResources().getResourceName(R.id.txtEmail)}")
        val txtEmailError = view.findViewById<TextView>(R.id.txtEmailError)
                ?: throw NullPointerException("Missing required view with ID: ${view.getResources().getResourceName(R.id.txtEmailError)}")
        val txtName = view.findViewById<TextView>(R.id.txtName)
                ?: throw NullPointerException("Missing required view with ID: ${view.getResources().getResourceName(R.id.txtName)}")
        val txtPhoneError = view.findViewById<TextView>(R.id.txtPhoneError)
                ?: throw NullPointerException("Missing required view with ID: ${view.getResources().getResourceName(R.id.txtPhoneError)}")
        val txtPhoneLabel = view.findViewById<TextView>(R.id.txtPhoneLabel)
                ?: throw NullPointerException("Missing required view with ID: ${view.getResources().getResourceName(R.id.txtPhoneLabel)}")
        val txtSurname = view.findViewById<TextView>(R.id.txtSurname)
                ?: throw NullPointerException("Missing required view with ID: ${view.getResources().getResourceName(R.id.txtSurname)}")
        // The root must be a CoordinatorLayout, or the cast throws. The arguments must follow y's
        // parameter order. Several share a type, such as the four TextInputLayouts, so swapping
        // edtEmail and edtName would compile but bind the wrong fields.
        return y(view as CoordinatorLayout, appBarBinding, btnSave, codePicker, edtEmail, edtName, edtPhone, edtSurname,
                startGuideline, txtAddInfoAboutYourself, txtEmail, txtEmailError, txtName, txtPhoneError,
                txtPhoneLabel, txtSurname)
    }

}
