/*
 * Builds the single action from the requests list to its filter sheet, passing the applied
 * filters.
 */
package com.pelritec.nucleus.upmeprofissional.ui.management.requests;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.pelritec.nucleus.upmeprofissional.R;
import com.pelritec.nucleus.upmeprofissional.dto.AppliedRequestsFilterDTO;

/**
 * Navigation actions from the requests list (nav_graph_requests).
 */
public class RequestsFragmentDirections {
  private RequestsFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionRequestsFragmentToRequestsFilterBottomSheetFragment(
      @NonNull final AppliedRequestsFilterDTO filters) {
    // The null check runs when the action is built, before any navigation, so missing filters fail
    // at the call site.
    if (filters == null) {
      throw new IllegalArgumentException("Argument \"filters\" is marked as non-null but was passed a null value.");
    }
    // An anonymous NavDirections captures the filters. Each getArguments call builds a fresh
    // Bundle with the same object under "filters", which RequestsFilterBottomSheetFragmentArgs
    // reads back.
    return new NavDirections() {
      @NonNull
      @Override
      public Bundle getArguments() {
        Bundle __result = new Bundle();
        __result.putSerializable("filters", filters);
        return __result;
      }

      @Override
      public int getActionId() {
        return R.id.action_requestsFragment_to_requestsFilterBottomSheetFragment;
      }
    };
  }
}
