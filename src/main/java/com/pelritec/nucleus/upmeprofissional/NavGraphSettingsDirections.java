/*
 * Builds the settings graph's global action that carries one argument. The static factory wraps
 * the messages in a directions object, setMessages can replace them before navigation, and
 * getArguments packs the current value into a fresh Bundle on each call. The Bundle is built at
 * each call rather than cached, so a setMessages call made after the factory is still picked up.
 */
package com.pelritec.nucleus.upmeprofissional;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;
import com.pelritec.nucleus.upmeprofissional.models.NotifyCustomerMessages;

/**
 * Global actions of nav_graph_settings.
 */
public class NavGraphSettingsDirections {
  private NavGraphSettingsDirections() {
  }

  @NonNull
  public static ActionGlobalNotificationMessagesFragment actionGlobalNotificationMessagesFragment(
      NotifyCustomerMessages notifyCustomerMessages) {
    return new ActionGlobalNotificationMessagesFragment(notifyCustomerMessages);
  }

  /**
   * Opens the notification messages screen with the messages to edit (the destination's argument
   * "messages", Serializable, may be null).
   */
  public static class ActionGlobalNotificationMessagesFragment implements NavDirections {
    private NotifyCustomerMessages notifyCustomerMessages;

    private ActionGlobalNotificationMessagesFragment(NotifyCustomerMessages notifyCustomerMessages) {
      this.notifyCustomerMessages = notifyCustomerMessages;
    }

    @NonNull
    public ActionGlobalNotificationMessagesFragment setMessages(
        NotifyCustomerMessages notifyCustomerMessages) {
      this.notifyCustomerMessages = notifyCustomerMessages;
      // Returns this, so a new value can be chained straight onto the factory call.
      return this;
    }

    public NotifyCustomerMessages getMessages() {
      return notifyCustomerMessages;
    }

    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle result = new Bundle();
      // Stored under "messages" even when the value is null, so the destination finds the key with
      // a null value rather than a missing key.
      result.putSerializable("messages", notifyCustomerMessages);
      return result;
    }

    @Override
    public int getActionId() {
      return R.id.action_global_notificationMessagesFragment;
    }
  }
}
