/*
 * Handles the sign-in button: it hides the keyboard, reads the password field and runs the sign-in
 * use case in a coroutine launched on the fragment's view model. Results are reported only by
 * posting Loading, then Authenticated or Error, to the view model's state.
 */
package com.synevik.library.ui.screens.knowledge_base.restrictions

import android.view.View
import com.synevik.library.utils.extensions.hideKeyboard
import kotlinx.coroutines.launch

class SignInClickListener(
    private val fragment: HcKbAuthenticationFragment
) : View.OnClickListener {

    override fun onClick(v: View?) {
        this.fragment.run {
            requireContext().hideKeyboard(null)
            // Null field text becomes an empty string, which is still sent to the use case.
            val password = binding!!.passwordInput.text?.toString() ?: ""
            viewModel.run {
                launch {
                    try {
                        // postValue works from any thread, but values posted before the main
                        // thread runs may be merged so that only the last is delivered.
                        state.postValue(HcKbAuthenticationViewState.Loading)
                        signInKbUseCase.signInKb(password)
                        state.postValue(HcKbAuthenticationViewState.Authenticated)
                    } catch (e: Exception) {
                        state.postValue(
                            HcKbAuthenticationViewState.Error(e)
                        )
                    }
                }
            }
        }
    }
}
