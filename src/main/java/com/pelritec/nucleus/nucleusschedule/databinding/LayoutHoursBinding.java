/*
 * Holds the typed view handles and variable storage for the hours layout. LayoutHoursBindingImpl,
 * which the module mapper builds, supplies the three setters and the binding logic. The inflate
 * overloads pass R.layout.layout_hours to ViewDataBinding.inflateInternal. bind goes through the
 * mapper with the same layout id, so the view's tag must match the hours layout or the mapper
 * throws.
 */
package com.pelritec.nucleus.nucleusschedule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelritec.nucleus.nucleusschedule.R;
import com.pelritec.nucleus.nucleusschedule.customViews.HourViewData;

/**
 * Binding for R.layout.layout_hours: the hour labels and the two drag hour labels, with the start
 * hour, end hour and template flag as variables.
 */
public abstract class LayoutHoursBinding extends ViewDataBinding {
  /**
   * Every view handle is final and assigned once in the constructor from the views the subclass
   * passes in, so it cannot be swapped after binding.
   */
  @NonNull
  public final TextView dragEndHourTextView;

  @NonNull
  public final TextView dragStartHourTextView;

  @NonNull
  public final LinearLayout linearLayout3;

  /**
   * The numbered labels are declared in string sort order, so textView10 comes before textView2.
   * The constructor parameters follow the same order, and the subclass must pass the views in
   * exactly that order, because the parameters are matched by position.
   */
  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView10;

  @NonNull
  public final TextView textView11;

  @NonNull
  public final TextView textView12;

  @NonNull
  public final TextView textView13;

  @NonNull
  public final TextView textView14;

  @NonNull
  public final TextView textView15;

  @NonNull
  public final TextView textView16;

  @NonNull
  public final TextView textView17;

  @NonNull
  public final TextView textView18;

  @NonNull
  public final TextView textView19;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView20;

  @NonNull
  public final TextView textView21;

  @NonNull
  public final TextView textView22;

  @NonNull
  public final TextView textView23;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final TextView textView9;

  /**
   * Variables sit in protected fields so the subclass setters can store them. The getters read
   * these fields directly, so each returns the last value a setter stored, or null before any set.
   */
  @Bindable
  protected HourViewData mEndHour;

  @Bindable
  protected HourViewData mStartHour;

  /**
   * A boxed Boolean, so null is a third state that is different from false.
   */
  @Bindable
  protected Boolean mShowEventTemplate;

  /**
   * _localFieldCount is passed through to ViewDataBinding unchanged, and the view arguments are
   * assigned to the same-named fields in order.
   */
  protected LayoutHoursBinding(Object _bindingComponent, View _root, int _localFieldCount
      , TextView dragEndHourTextView
      , TextView dragStartHourTextView
      , LinearLayout linearLayout3
      , TextView textView1
      , TextView textView10
      , TextView textView11
      , TextView textView12
      , TextView textView13
      , TextView textView14
      , TextView textView15
      , TextView textView16
      , TextView textView17
      , TextView textView18
      , TextView textView19
      , TextView textView2
      , TextView textView20
      , TextView textView21
      , TextView textView22
      , TextView textView23
      , TextView textView3
      , TextView textView4
      , TextView textView5
      , TextView textView6
      , TextView textView7
      , TextView textView8
      , TextView textView9
      ) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dragEndHourTextView = dragEndHourTextView;
    this.dragStartHourTextView = dragStartHourTextView;
    this.linearLayout3 = linearLayout3;
    this.textView1 = textView1;
    this.textView10 = textView10;
    this.textView11 = textView11;
    this.textView12 = textView12;
    this.textView13 = textView13;
    this.textView14 = textView14;
    this.textView15 = textView15;
    this.textView16 = textView16;
    this.textView17 = textView17;
    this.textView18 = textView18;
    this.textView19 = textView19;
    this.textView2 = textView2;
    this.textView20 = textView20;
    this.textView21 = textView21;
    this.textView22 = textView22;
    this.textView23 = textView23;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.textView7 = textView7;
    this.textView8 = textView8;
    this.textView9 = textView9;
  }

  /**
   * Abstract, so storing the value and acting on it are left to the subclass; getEndHour only
   * reads mEndHour back.
   */
  public abstract void setEndHour(@Nullable HourViewData endHour);

  @Nullable
  public HourViewData getEndHour() {
    return mEndHour;
  }

  public abstract void setStartHour(@Nullable HourViewData startHour);

  @Nullable
  public HourViewData getStartHour() {
    return mStartHour;
  }

  public abstract void setShowEventTemplate(@Nullable Boolean showEventTemplate);

  @Nullable
  public Boolean getShowEventTemplate() {
    return mShowEventTemplate;
  }

  /**
   * Uses the process-wide default component from DataBindingUtil, which may be null.
   */
  @NonNull
  public static LayoutHoursBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutHoursBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload ends here or in the null-parent variant below, and both are keyed by
    // R.layout.layout_hours.
    return ViewDataBinding.<LayoutHoursBinding>inflateInternal(inflater, R.layout.layout_hours, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutHoursBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutHoursBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attach, so the root is returned on its own without a parent's
    // layout params.
    return ViewDataBinding.<LayoutHoursBinding>inflateInternal(inflater, R.layout.layout_hours, null, false, component);
  }

  @NonNull
  public static LayoutHoursBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutHoursBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast targets this abstract type; the object itself is whatever class the mapper builds
    // for R.layout.layout_hours.
    return (LayoutHoursBinding)bind(component, view, R.layout.layout_hours);
  }
}
