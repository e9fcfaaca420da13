/*
 * Supplies the navigation action, with no arguments, from the recovery code screen to the screen
 * for adding a new password; it wraps only a resource id.
 */
package com.pelritec.nucleus.upmeprofissional.ui.recoverPassword;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.pelritec.nucleus.upmeprofissional.R;

public class RecoverPasswordCodeFragmentDirections {
  private RecoverPasswordCodeFragmentDirections() {
  }

  @NonNull
  public static NavDirections addNewPassword() {
    return new ActionOnlyNavDirections(R.id.addNewPassword);
  }
}
