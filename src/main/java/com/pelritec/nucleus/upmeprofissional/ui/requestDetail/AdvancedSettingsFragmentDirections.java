/*
 * Supplies the navigation actions available from the advanced settings screen. One goes to the
 * notification messages screen and carries a NotifyCustomerMessages value under the key
 * "messages". The other is a global action to the subscription purchase screen, forwarded to
 * NavGraphRequestDirections so that the screens using it share one definition. The action object
 * keeps its argument in a map, and the navigation library reads it back through getActionId and
 * getArguments.
 */
package com.pelritec.nucleus.upmeprofissional.ui.requestDetail;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.pelritec.nucleus.upmeprofissional.NavGraphRequestDirections;
import com.pelritec.nucleus.upmeprofissional.R;
import com.pelritec.nucleus.upmeprofissional.models.NotifyCustomerMessages;

import java.io.Serializable;
import java.util.HashMap;

public class AdvancedSettingsFragmentDirections {
  private AdvancedSettingsFragmentDirections() {
  }

  @NonNull
  public static ActionAdvancedSettingsFragmentToNotificationMessagesFragment actionAdvancedSettingsFragmentToNotificationMessagesFragment(
      @NonNull NotifyCustomerMessages messages) {
    return new ActionAdvancedSettingsFragmentToNotificationMessagesFragment(messages);
  }

  @NonNull
  public static NavDirections actionGlobalSubscriptionPurchaseFragmentFromRequest() {
    // Delegates instead of building its own ActionOnlyNavDirections, so the id comes from the
    // graph-level definition.
    return NavGraphRequestDirections.actionGlobalSubscriptionPurchaseFragmentFromRequest();
  }

  public static class ActionAdvancedSettingsFragmentToNotificationMessagesFragment implements NavDirections {
    /**
     * Holds the single "messages" entry. It is set at construction, so getArguments always finds
     * the key.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionAdvancedSettingsFragmentToNotificationMessagesFragment(
        @NonNull NotifyCustomerMessages messages) {
      // The value is stored as passed, and the setter below overwrites the same key.
      this.arguments.put("messages", messages);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionAdvancedSettingsFragmentToNotificationMessagesFragment setMessages(
        @NonNull NotifyCustomerMessages messages) {
      this.arguments.put("messages", messages);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("messages")) {
        NotifyCustomerMessages messages = (NotifyCustomerMessages) arguments.get("messages");
        // Chooses the Bundle method by the declared class NotifyCustomerMessages. Serializable
        // storage is used only when that class is not Parcelable and the value is non-null;
        // otherwise putParcelable is used, and it also takes a null value.
        if (!Parcelable.class.isAssignableFrom(NotifyCustomerMessages.class) && messages != null) {
          if (Serializable.class.isAssignableFrom(NotifyCustomerMessages.class)) {
            __result.putSerializable("messages", Serializable.class.cast(messages));
          } else {
            throw new UnsupportedOperationException(NotifyCustomerMessages.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
          }
        } else {
          __result.putParcelable("messages", Parcelable.class.cast(messages));
        }
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public NotifyCustomerMessages getMessages() {
      return (NotifyCustomerMessages) arguments.get("messages");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionAdvancedSettingsFragmentToNotificationMessagesFragment that = (ActionAdvancedSettingsFragmentToNotificationMessagesFragment) object;
      if (arguments.containsKey("messages") != that.arguments.containsKey("messages")) {
        return false;
      }
      // Values are compared with equals, and two null values count as equal.
      if (getMessages() != null ? !getMessages().equals(that.getMessages()) : that.getMessages() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Example: a null message contributes 0 and an action id of 7 is added, giving 31*1+0 = 31,
      // then 31*31+7 = 968.
      result = 31 * result + (getMessages() != null ? getMessages().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionAdvancedSettingsFragmentToNotificationMessagesFragment(actionId=" + getActionId() + "){"
          + "messages=" + getMessages()
          + "}";
    }

    @Override
    public int getActionId() {
      return R.id.action_advancedSettingsFragment_to_notificationMessagesFragment;
    }
  }
}
