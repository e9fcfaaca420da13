/*
 * Concrete binding for allday_event_layout. It shows name and suffix joined in the title TextView
 * and applies color to the root ConstraintLayout through setDrawableBackgroundColor. Each setter
 * stores its value, sets its bit in mDirtyFlags, notifies listeners and requests a rebind.
 * executeBindings then consumes the mask and updates only the affected views. No LiveData is
 * observed, so onFieldChange always returns false.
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

import com.pelritec.nucleus.nucleusschedule.BR;
import com.pelritec.nucleus.nucleusschedule.tools.BindingAdaptersKt;

@SuppressWarnings("unused")
public class AlldayEventLayoutBindingImpl extends AlldayEventLayoutBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = null;
  @NonNull
  private final ConstraintLayout mboundView0;
  /**
   * Starts with all bits set, so the first pass refreshes both views.
   */
  private long mDirtyFlags = -1L;

  public AlldayEventLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  // bindings[0] : androidx.constraintlayout.widget.ConstraintLayout
  // bindings[1] : android.widget.TextView
  private AlldayEventLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root, @NonNull Object[] bindings) {
    // Zero observed local fields, because every input is a plain value pushed through a setter.
    super(bindingComponent, root, 0
        , (TextView) bindings[1]
        );
    this.eventTitleTextView.setTag(null);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x8 lies in both the 0xd and 0xa masks, so both views are refreshed.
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
    // Name, color and suffix ids are accepted. Any other id returns false.
    if (BR.name == variableId) {
      setName((java.lang.String) variable);
    }
    else if (BR.color == variableId) {
      setColor((java.lang.Integer) variable);
    }
    else if (BR.suffix == variableId) {
      setSuffix((java.lang.String) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setName(@Nullable java.lang.String Name) {
    this.mName = Name;
    synchronized(this) {
      // The name bit, which belongs to the 0xd title mask.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.name);
    super.requestRebind();
  }
  @Override
  public void setColor(@Nullable java.lang.Integer Color) {
    this.mColor = Color;
    synchronized(this) {
      // The color bit, which only the 0xa background mask uses.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.color);
    super.requestRebind();
  }
  @Override
  public void setSuffix(@Nullable java.lang.String Suffix) {
    this.mSuffix = Suffix;
    synchronized(this) {
      // The suffix bit, also in 0xd because the title depends on both strings.
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.suffix);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The mask is taken and reset under the lock, so a setter running during the pass queues its
      // own rebind bits.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String joinedJavaLangStringGet = null;
    int colorUnboxed = 0;
    java.lang.String suffix = mSuffix;
    java.lang.Integer color = mColor;
    java.lang.String name = mName;

    // 0xd is name 0x1, plus suffix 0x4, plus full 0x8. A change to either string rebuilds the
    // whole title.
    if ((dirtyFlags & 0xdL) != 0) {


        // read name + suffix
        joinedJavaLangStringGet = (name) + (suffix);
    }
    // 0xa is color 0x2 plus full 0x8. safeUnbox turns a null color into 0.
    if ((dirtyFlags & 0xaL) != 0) {




                // read androidx.databinding.ViewDataBinding.safeUnbox(color)
                colorUnboxed = ViewDataBinding.safeUnbox(color);
    }
    if ((dirtyFlags & 0xdL) != 0) {
      TextViewBindingAdapter.setText(this.eventTitleTextView, joinedJavaLangStringGet);
    }
    if ((dirtyFlags & 0xaL) != 0) {
      BindingAdaptersKt.setDrawableBackgroundColor(this.mboundView0, colorUnboxed);
    }
  }
  /* flag mapping
      flag 0 (0x1L): name
      flag 1 (0x2L): color
      flag 2 (0x4L): suffix
      flag 3 (0x8L): null
  flag mapping end*/
}
