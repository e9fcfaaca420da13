/*
 * Supplies the navigation action, with no arguments, from the phone number recovery screen to the
 * step where the recovery code is entered.
 */
package com.pelritec.nucleus.upmeprofissional.ui.recoverPassword;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.pelritec.nucleus.upmeprofissional.R;

public class RecoverPasswordNumberFragmentDirections {
  private RecoverPasswordNumberFragmentDirections() {
  }

  @NonNull
  public static NavDirections phoneNumberRecoverAddCode() {
    return new ActionOnlyNavDirections(R.id.phoneNumberRecoverAddCode);
  }
}
