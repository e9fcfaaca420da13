/*
 * Provides the alert settings screen's one navigation action to the notification messages
 * destination. It passes the NotifyCustomerMessages value straight to NavGraphSettingsDirections
 * and returns that result unchanged.
 */
package com.pelritec.nucleus.upmeprofissional.ui.profile.settings.alertSettings;

import com.pelritec.nucleus.upmeprofissional.NavGraphSettingsDirections;
import com.pelritec.nucleus.upmeprofissional.models.NotifyCustomerMessages;

public class AlertSettingsFragmentDirections {
  private AlertSettingsFragmentDirections() {
  }

  public static NavGraphSettingsDirections.ActionGlobalNotificationMessagesFragment actionGlobalNotificationMessagesFragment(
      NotifyCustomerMessages notifyCustomerMessages) {
    return NavGraphSettingsDirections.actionGlobalNotificationMessagesFragment(notifyCustomerMessages);
  }
}
