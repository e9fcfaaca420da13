/*
 * Builds the three navigation actions of the services list page: the detail sheet for one service,
 * the add-service graph and the global subscription purchase screen. Only the detail action
 * carries an argument, a MyService that must not be null.
 */
package com.pelritec.nucleus.upmeprofissional.ui.management.myServices;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.pelritec.nucleus.upmeprofissional.R;
import com.pelritec.nucleus.upmeprofissional.models.MyService;

public class MyServicesListPageFragmentDirections {
  private MyServicesListPageFragmentDirections() {
  }

  @NonNull
  public static ActionMyServicesListPageFragmentToMyServiceDetailBottomSheetFragment actionMyServicesListPageFragmentToMyServiceDetailBottomSheetFragment(
      @NonNull MyService service) {
    return new ActionMyServicesListPageFragmentToMyServiceDetailBottomSheetFragment(service);
  }

  @NonNull
  public static NavDirections actionMyServicesListPageFragmentToNavGraphAddService() {
    // These are action-only directions: the action id with no argument values.
    return new ActionOnlyNavDirections(R.id.action_myServicesListPageFragment_to_nav_graph_add_service);
  }

  @NonNull
  public static NavDirections actionGlobalSubscriptionPurchaseFragment() {
    // Unlike ManagementFragmentDirections, this builds the global action directly from its id
    // rather than delegating.
    return new ActionOnlyNavDirections(R.id.action_global_subscriptionPurchaseFragment);
  }

  /**
   * Opens the detail sheet of one service, passed under "service".
   */
  public static class ActionMyServicesListPageFragmentToMyServiceDetailBottomSheetFragment implements NavDirections {
    private final MyService service;

    private ActionMyServicesListPageFragmentToMyServiceDetailBottomSheetFragment(@NonNull MyService service) {
      // Null is rejected at construction, so getService and getArguments never see null. This
      // matches MyServiceDetailBottomSheetFragmentArgs.fromBundle, which throws on a null service.
      if (service == null) {
        throw new IllegalArgumentException("Argument \"service\" is marked as non-null but was passed a null value.");
      }
      this.service = service;
    }

    @NonNull
    public MyService getService() {
      return service;
    }

    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      __result.putSerializable("service", service);
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_myServicesListPageFragment_to_myServiceDetailBottomSheetFragment;
    }
  }
}
