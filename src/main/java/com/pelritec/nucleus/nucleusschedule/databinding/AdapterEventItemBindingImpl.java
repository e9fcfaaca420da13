/*
 * Concrete binding for adapter_event_item. It copies an EventViewModel's title LiveData into the
 * TextView and its backgroundColor LiveData onto the root ConstraintLayout through
 * setDrawableBackgroundColor. All pending work is a bit mask in mDirtyFlags. setViewModel,
 * invalidateAll and the LiveData change callbacks OR bits into it, then executeBindings swaps the
 * mask to zero and refreshes only the views whose inputs changed. Local field slots 0 and 1
 * observe the two LiveData objects and are re-registered on each pass, so a replaced model stops
 * feeding the old LiveData.
 */
package com.pelritec.nucleus.nucleusschedule.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import com.pelritec.nucleus.nucleusschedule.BR;
import com.pelritec.nucleus.nucleusschedule.tools.BindingAdaptersKt;
import com.pelritec.nucleus.nucleusschedule.viewModels.EventViewModel;

@SuppressWarnings("unused")
public class AdapterEventItemBindingImpl extends AdapterEventItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = null;
  @NonNull
  private final ConstraintLayout mboundView0;
  /**
   * Starts with every bit set, so the first executeBindings treats all inputs as dirty. Bit
   * meanings are listed in the flag mapping at the end of the class.
   */
  private long mDirtyFlags = -1L;

  public AdapterEventItemBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Collects the layout's two bound views into an array, indexed as the comments above the
    // private constructor show.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  // bindings[0] : androidx.constraintlayout.widget.ConstraintLayout
  // bindings[1] : android.widget.TextView
  private AdapterEventItemBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root, @NonNull Object[] bindings) {
    // Here 2 is the count of observed local fields, the title and backgroundColor LiveData,
    // matching the two cases in onFieldChange.
    super(bindingComponent, root, 2
        , (TextView) bindings[1]
        );
    // Clears the view tags used while mapping bindings, now that the views are held in fields.
    this.eventTitleTextView.setTag(null);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Schedules the first full bind right after construction.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x8 is the catch-all bit. The 0xd and 0xe masks both include it, so this refreshes the
        // title and the background.
        mDirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only the viewModel variable belongs to this layout. Any other id returns false, so the
    // caller knows it was not applied.
    if (BR.viewModel == variableId) {
      setViewModel((EventViewModel) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setViewModel(@Nullable EventViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // 0x4 is in both 0xd and 0xe. A new model therefore refreshes both views and re-registers
      // both LiveData observers.
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        // Slot 0 is the title LiveData registered in executeBindings and slot 1 is
        // backgroundColor. A true result signals that a rebind is needed.
        return onChangeViewModelTitle((MutableLiveData<String>) object, fieldId);
      case 1 :
        return onChangeViewModelBackgroundColor((MutableLiveData<Integer>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelTitle(MutableLiveData<String> ViewModelTitle, int fieldId) {
    switch (fieldId) {
      // Only a whole-value change (BR._all) marks the title dirty. Other field ids are ignored and
      // return false.
      case BR._all: {
        synchronized(this) {
          mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }
  private boolean onChangeViewModelBackgroundColor(MutableLiveData<Integer> ViewModelBackgroundColor, int fieldId) {
    switch (fieldId) {
      case BR._all: {
        synchronized(this) {
          mDirtyFlags |= 0x2L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // The mask is read and cleared under the lock, so changes arriving during this pass set fresh
    // bits for the next one.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    MutableLiveData<String> viewModelTitle = null;
    String viewModelTitleGet = null;
    int viewModelBackgroundColorGet = 0;
    EventViewModel viewModel = mViewModel;
    MutableLiveData<Integer> viewModelBackgroundColor = null;
    Integer viewModelBackgroundColorGetValue = null;

    if ((dirtyFlags & 0xfL) != 0) {

        // 0xd is the title bit 0x1, plus the model bit 0x4, plus the full bit 0x8.
        if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                  // read viewModel.title
                  viewModelTitle = viewModel.getTitle();
                }
            // Called even with null, so an earlier observation in slot 0 is dropped when the model
            // or its title is gone.
            updateLiveDataRegistration(0, viewModelTitle);

                if (viewModelTitle != null) {
                    // read viewModel.title.getValue()
                    viewModelTitleGet = viewModelTitle.getValue();
                }
        }
        // 0xe is the background bit 0x2, plus 0x4, plus 0x8.
        if ((dirtyFlags & 0xeL) != 0) {

                if (viewModel != null) {
                  // read viewModel.backgroundColor
                  viewModelBackgroundColor = viewModel.getBackgroundColor();
                }
            updateLiveDataRegistration(1, viewModelBackgroundColor);

                if (viewModelBackgroundColor != null) {
                    // read viewModel.backgroundColor.getValue()
                    viewModelBackgroundColorGetValue = viewModelBackgroundColor.getValue();
                }

                // A missing model or a LiveData holding null unboxes to 0, so the background color
                // becomes 0.
                viewModelBackgroundColorGet = ViewDataBinding.safeUnbox(viewModelBackgroundColorGetValue);
        }
    }
    if ((dirtyFlags & 0xdL) != 0) {
      // viewModelTitleGet stays null when the model or its title LiveData is null, so the text is
      // then set to null.
      TextViewBindingAdapter.setText(this.eventTitleTextView, viewModelTitleGet);
    }
    if ((dirtyFlags & 0xeL) != 0) {
      BindingAdaptersKt.setDrawableBackgroundColor(this.mboundView0, viewModelBackgroundColorGet);
    }
  }
  /* flag mapping
      flag 0 (0x1L): viewModel.title
      flag 1 (0x2L): viewModel.backgroundColor
      flag 2 (0x4L): viewModel
      flag 3 (0x8L): null
  flag mapping end*/
}
