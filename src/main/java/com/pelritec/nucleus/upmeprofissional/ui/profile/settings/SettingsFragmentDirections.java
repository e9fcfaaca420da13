/*
 * Collects the directions that the settings screen navigates with. Alert settings and the working
 * periods graph get argument-free actions. The messages editor gets a global action taken from
 * NavGraphSettingsDirections, plus a local action built by a nested class. The nested class stores
 * a NotifyCustomerMessages that may be null and lets setMessages replace it. When getArguments is
 * called, it puts the value into the navigation Bundle under "messages".
 */
package com.pelritec.nucleus.upmeprofissional.ui.profile.settings;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;
import com.pelritec.nucleus.upmeprofissional.R;
import java.io.Serializable;
import java.util.HashMap;
import com.pelritec.nucleus.upmeprofissional.NavGraphSettingsDirections;
import com.pelritec.nucleus.upmeprofissional.models.NotifyCustomerMessages;

public class SettingsFragmentDirections {
  private SettingsFragmentDirections() {
  }

  @NonNull
  public static ActionSettingsFragmentToNotificationMessagesFragment actionSettingsFragmentToNotificationMessagesFragment(@Nullable NotifyCustomerMessages messages) {
    // The local action accepts a null messages object, unlike the global action below, which
    // requires a non-null value.
    return new ActionSettingsFragmentToNotificationMessagesFragment(messages);
  }

  @NonNull
  public static NavDirections actionSettingsFragmentToAlertSettingsFragment() {
    return new ActionOnlyNavDirections(R.id.action_settingsFragment_to_alertSettingsFragment);
  }

  @NonNull
  public static NavDirections actionSettingsFragmentToNavGraphWorkingPeriods() {
    return new ActionOnlyNavDirections(R.id.action_settingsFragment_to_nav_graph_working_periods);
  }

  @NonNull
  public static NavGraphSettingsDirections.ActionGlobalNotificationMessagesFragment actionGlobalNotificationMessagesFragment(@NonNull NotifyCustomerMessages messages) {
    return NavGraphSettingsDirections.actionGlobalNotificationMessagesFragment(messages);
  }

  public static class ActionSettingsFragmentToNotificationMessagesFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionSettingsFragmentToNotificationMessagesFragment(@Nullable NotifyCustomerMessages messages) {
      // The key is stored even when the value is null.
      this.arguments.put("messages", messages);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionSettingsFragmentToNotificationMessagesFragment setMessages(@Nullable NotifyCustomerMessages messages) {
      this.arguments.put("messages", messages);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // Always true, because the constructor stores the key; a null value is written as a null
      // Serializable.
      if (arguments.containsKey("messages")) {
        __result.putSerializable("messages", (Serializable) arguments.get("messages"));
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_settingsFragment_to_notificationMessagesFragment;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public NotifyCustomerMessages getMessages() {
      // Returns null when none was given or when setMessages replaced the value with null.
      return (NotifyCustomerMessages) arguments.get("messages");
    }

  }

}
