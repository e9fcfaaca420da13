/*
 * Supplies the two navigation actions, with no arguments, from the screen where the user picks how
 * to recover a password: one for email and one for phone number. Each action wraps a single
 * resource id.
 */
package com.pelritec.nucleus.upmeprofissional.ui.recoverPassword;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.pelritec.nucleus.upmeprofissional.R;

public class RecoverPasswordSelectTransportFragmentDirections {
  private RecoverPasswordSelectTransportFragmentDirections() {
  }

  @NonNull
  public static NavDirections recoverByEmail() {
    return new ActionOnlyNavDirections(R.id.recoverByEmail);
  }

  @NonNull
  public static NavDirections recoverByPhoneNumber() {
    return new ActionOnlyNavDirections(R.id.recoverByPhoneNumber);
  }
}
