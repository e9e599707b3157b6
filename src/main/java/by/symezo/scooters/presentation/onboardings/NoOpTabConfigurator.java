/*
 * Tab setup step for TabLayoutMediator that leaves each tab untouched, so tabs get no text or
 * icon; one shared instance serves every caller.
 */
package by.symezo.scooters.presentation.onboardings;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

public final class NoOpTabConfigurator
  implements TabLayoutMediator.TabConfigurationStrategy
{
  public static final NoOpTabConfigurator INSTANCE = new NoOpTabConfigurator();
  
  @Override
  public final void onConfigureTab(TabLayout.Tab tab, int position) {}
}
