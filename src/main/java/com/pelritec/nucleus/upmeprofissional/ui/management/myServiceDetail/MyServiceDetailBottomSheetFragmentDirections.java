/*
 * Builds the one action from the service detail sheet to the service editor, packing a combo flag
 * and an optional service to edit into the arguments Bundle.
 */
package com.pelritec.nucleus.upmeprofissional.ui.management.myServiceDetail;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import com.pelritec.nucleus.upmeprofissional.R;
import com.pelritec.nucleus.upmeprofissional.models.MyService;

public class MyServiceDetailBottomSheetFragmentDirections {
  private MyServiceDetailBottomSheetFragmentDirections() {
  }

  @NonNull
  public static ActionMyServiceDetailBottomSheetFragmentToNavGraphEditService actionMyServiceDetailBottomSheetFragmentToNavGraphEditService(
      boolean isCombo, @Nullable MyService serviceToEdit) {
    return new ActionMyServiceDetailBottomSheetFragmentToNavGraphEditService(isCombo, serviceToEdit);
  }

  /**
   * Opens the service editor; both arguments are always written, as AddAndEditServiceFragmentArgs
   * requires.
   */
  public static class ActionMyServiceDetailBottomSheetFragmentToNavGraphEditService implements NavDirections {
    /**
     * Both values are fixed at creation and read back unchanged through the getters and
     * getArguments.
     */
    private final boolean isCombo;
    private final MyService serviceToEdit;

    private ActionMyServiceDetailBottomSheetFragmentToNavGraphEditService(boolean isCombo,
        @Nullable MyService serviceToEdit) {
      this.isCombo = isCombo;
      this.serviceToEdit = serviceToEdit;
    }

    public boolean getIsCombo() {
      return isCombo;
    }

    @Nullable
    public MyService getServiceToEdit() {
      return serviceToEdit;
    }

    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // isCombo is a primitive and cannot be null, so false is written explicitly just as true is.
      __result.putBoolean("isCombo", isCombo);
      // A null serviceToEdit is written as a null Serializable under its key.
      __result.putSerializable("serviceToEdit", serviceToEdit);
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_myServiceDetailBottomSheetFragment_to_nav_graph_edit_service;
    }
  }
}
