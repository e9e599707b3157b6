/*
 * Adapts a fixed list of onboarding steps to a RecyclerView pager, one page per step.
 * onCreateViewHolder inflates a step layout, and onBindViewHolder fills its title, description and
 * image from the step at that position; an empty list shows no pages.
 */
package io.zendaro.client.ui.onboardings

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import by.symezo.scooters.databinding.ItemOnboardingStepBinding

import io.zendaro.client.models.OnBoardingType

class OnBoardingPagerAdapter(
  private val inflater: LayoutInflater,
  private val steps: List<OnBoardingType.OnBoardingStep>
) : RecyclerView.Adapter<OnBoardingPagerAdapter.ViewHolder>() {

  class ViewHolder(
    val binding: ItemOnboardingStepBinding
  ) : RecyclerView.ViewHolder(binding.root)

  override fun getItemCount(): Int = steps.size

  override fun onBindViewHolder(holder: ViewHolder, position: Int) {
    val step = steps[position]
    with(holder.binding) {
      title.setText(step.title)
      description.setText(step.description)
      image.setImageResource(step.imageRes)
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
    // Passing false leaves attaching to the RecyclerView, which adds item views itself.
    val binding = ItemOnboardingStepBinding.inflate(inflater, parent, false)
    return ViewHolder(binding)
  }
}
