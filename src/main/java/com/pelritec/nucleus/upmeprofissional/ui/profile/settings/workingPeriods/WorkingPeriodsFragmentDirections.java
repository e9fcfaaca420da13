/*
 * Provides one navigation action from the working periods screen to the custom working periods
 * screen; it carries only the action id and no arguments.
 */
package com.pelritec.nucleus.upmeprofissional.ui.profile.settings.workingPeriods;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.pelritec.nucleus.upmeprofissional.R;

public class WorkingPeriodsFragmentDirections {
  private WorkingPeriodsFragmentDirections() {
  }

  public static NavDirections actionWorkingPeriodsFragmentToCustomWorkingPeriodsFragment() {
    return new ActionOnlyNavDirections(R.id.action_workingPeriodsFragment_to_customWorkingPeriodsFragment);
  }
}
