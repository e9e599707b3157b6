/*
 * Supplies a fragment's arguments Bundle on demand through c(), and fails at once if the fragment
 * was created without one.
 */
package by.symezo.scooters.presentation.onboardings;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.synevik.library.ok.a;
import com.synevik.library.pk.l;

public final class ArgumentsProvider
  extends l
  implements a
{
  public final Fragment fragment;

  public ArgumentsProvider(Fragment fragment)
  {
    super(0);
    this.fragment = fragment;
  }
  
  @Override
  public Object c()
  {
    Bundle arguments = fragment.getArguments();
    if (arguments == null)
    {
      // The message puts the fragment's string form between "Fragment " and " has null arguments",
      // so the failing fragment can be identified.
      throw new IllegalStateException(com.synevik.library.ba.a.z(com.synevik.library.ba.a.M("Fragment "), fragment, " has null arguments"));
    }
    return arguments;
  }
}
