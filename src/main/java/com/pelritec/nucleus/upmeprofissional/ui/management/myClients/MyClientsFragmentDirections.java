/*
 * Builds the action from the clients list to the client form, carrying one Guest, possibly null,
 * under the "client" key.
 */
package com.pelritec.nucleus.upmeprofissional.ui.management.myClients;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import com.pelritec.nucleus.upmeprofissional.R;
import com.pelritec.nucleus.upmeprofissional.models.Guest;

public class MyClientsFragmentDirections {
  private MyClientsFragmentDirections() {
  }

  @NonNull
  public static ActionMyClientsFragmentToMyClientFragment actionMyClientsFragmentToMyClientFragment(
      @Nullable Guest client) {
    return new ActionMyClientsFragmentToMyClientFragment(client);
  }

  /**
   * Opens the client form; a null client means a new one.
   */
  public static class ActionMyClientsFragmentToMyClientFragment implements NavDirections {
    private final Guest client;

    private ActionMyClientsFragmentToMyClientFragment(@Nullable Guest client) {
      this.client = client;
    }

    @Nullable
    public Guest getClient() {
      return client;
    }

    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // The key is written even for null, which MyClientFragmentArgs.fromBundle needs because it
      // throws when "client" is absent.
      __result.putSerializable("client", client);
      return __result;
    }

    @Override
    public int getActionId() {
      // The action id is fixed, so only the arguments tell one client from another.
      return R.id.action_myClientsFragment_to_myClientFragment;
    }
  }
}
