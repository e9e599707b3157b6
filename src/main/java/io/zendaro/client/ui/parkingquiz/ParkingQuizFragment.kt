/*
 * Shows the parking quiz screen and turns two taps into actions through ParkingQuizClickHandler.
 * The illustration sends action 0, which goes back, and the start button sends action 1, which
 * opens the quiz web link.
 */
package io.zendaro.client.ui.parkingquiz

import android.os.Bundle
import android.view.View

import by.symezo.scooters.R
import by.symezo.scooters.databinding.FragmentParkingQuizBinding

import com.jakewharton.rxbinding4.view.clicks

import io.zendaro.client.common.ext.observeLambda
import io.zendaro.client.common.ext.viewBinding
import io.zendaro.client.ui.viewLifecycleOwnerOf
import io.zendaro.client.ui.base.BaseFragment

/** Fragment that offers the parking quiz as a web link. */
class ParkingQuizFragment : BaseFragment(R.layout.fragment_parking_quiz) {

  private val binding by viewBinding(FragmentParkingQuizBinding::bind)

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // The streams are subscribed after super.onViewCreated so the bound views exist, and they are
    // observed against the owner from viewLifecycleOwnerOf.
    binding.illustration.clicks().observeLambda(viewLifecycleOwnerOf(this), ParkingQuizClickHandler(this, 0))
    binding.startButton.clicks().observeLambda(viewLifecycleOwnerOf(this), ParkingQuizClickHandler(this, 1))
  }

  companion object
}
