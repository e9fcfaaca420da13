/*
 * Reads the applied filters back out of the sheet's Bundle and can write them into a new one.
 */
package com.pelritec.nucleus.upmeprofissional.ui.management.requests.requestsFilter;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import com.pelritec.nucleus.upmeprofissional.dto.AppliedRequestsFilterDTO;

/**
 * Arguments of the requests filter sheet: the filters currently applied (required).
 */
public class RequestsFilterBottomSheetFragmentArgs implements NavArgs {
  /**
   * The field is not final and is set only inside fromBundle on a fresh instance; there is no
   * other way to build one.
   */
  private AppliedRequestsFilterDTO filters;

  private RequestsFilterBottomSheetFragmentArgs() {
  }

  @NonNull
  public static RequestsFilterBottomSheetFragmentArgs fromBundle(@NonNull Bundle bundle) {
    RequestsFilterBottomSheetFragmentArgs __result = new RequestsFilterBottomSheetFragmentArgs();
    bundle.setClassLoader(RequestsFilterBottomSheetFragmentArgs.class.getClassLoader());
    // getSerializable returns null both for a missing key and for a stored null, so the one check
    // covers both cases.
    __result.filters = (AppliedRequestsFilterDTO) bundle.getSerializable("filters");
    if (__result.filters == null) {
      throw new IllegalArgumentException("Required argument \"filters\" is missing or null");
    }
    return __result;
  }

  @NonNull
  public AppliedRequestsFilterDTO getFilters() {
    return filters;
  }

  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // Writes the same key and form RequestsFragmentDirections uses, so the output of toBundle can
    // be read by fromBundle.
    __result.putSerializable("filters", filters);
    return __result;
  }
}
