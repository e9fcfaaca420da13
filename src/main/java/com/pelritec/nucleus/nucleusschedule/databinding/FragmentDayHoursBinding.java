/*
 * Typed handle for the fragment_day_hours layout. It holds final references to ten views of the
 * day screen and two bindable inputs, a DayFragmentViewModel and a DayFragmentButtonActions. A
 * concrete subclass passes the views into the constructor and implements both setters so the
 * layout is refreshed when either input changes. All static inflate and bind overloads end in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.fragment_day_hours, using
 * DataBindingUtil's default component when none is given.
 */
package com.pelritec.nucleus.nucleusschedule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pelritec.nucleus.nucleusschedule.DayFragmentButtonActions;
import com.pelritec.nucleus.nucleusschedule.R;
import com.pelritec.nucleus.nucleusschedule.customViews.LockableScrollView;
import com.pelritec.nucleus.nucleusschedule.viewModels.DayFragmentViewModel;

@SuppressWarnings("unused")
public abstract class FragmentDayHoursBinding extends ViewDataBinding {
  /**
   * Each view field below is assigned exactly once in the constructor and is declared non-null.
   */
  @NonNull
  public final LinearLayout allDayEventsLayout;

  @NonNull
  public final View backgroundView;

  @NonNull
  public final Button button;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final TextView dateTextView;

  @NonNull
  public final RecyclerView eventsRecyclerView;

  @NonNull
  public final View hourLine;

  @NonNull
  public final LinearLayout linearLayout;

  /**
   * Typed as the app's LockableScrollView, so callers can use its own methods without casting.
   */
  @NonNull
  public final LockableScrollView scrollView;

  @NonNull
  public final TextView weekdayTextView;

  @Bindable
  protected DayFragmentViewModel mViewModel;

  /**
   * Holds the button callback target used by layout expressions. It is written only through
   * setButtonActions.
   */
  @Bindable
  protected DayFragmentButtonActions mButtonActions;

  /**
   * The parameters arrive in the same order as the fields. Swapping two of the same type, such as
   * the two LinearLayouts, the two Views or the two TextViews, would still compile but wire the
   * wrong views.
   */
  protected FragmentDayHoursBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout allDayEventsLayout, View backgroundView, Button button,
      ConstraintLayout constraintLayout, TextView dateTextView, RecyclerView eventsRecyclerView,
      View hourLine, LinearLayout linearLayout, LockableScrollView scrollView,
      TextView weekdayTextView) {
    // The superclass must be set up with the component, root and observed-field count before any
    // view field is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.allDayEventsLayout = allDayEventsLayout;
    this.backgroundView = backgroundView;
    this.button = button;
    this.constraintLayout = constraintLayout;
    this.dateTextView = dateTextView;
    this.eventsRecyclerView = eventsRecyclerView;
    this.hourLine = hourLine;
    this.linearLayout = linearLayout;
    this.scrollView = scrollView;
    this.weekdayTextView = weekdayTextView;
  }

  /**
   * Abstract so the implementation can mark the model as dirty and request a rebind.
   */
  public abstract void setViewModel(@Nullable DayFragmentViewModel viewModel);

  @Nullable
  public DayFragmentViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Abstract for the same reason. A new actions object must also trigger a rebind so the bound
   * callbacks update.
   */
  public abstract void setButtonActions(@Nullable DayFragmentButtonActions buttonActions);

  @Nullable
  public DayFragmentButtonActions getButtonActions() {
    return mButtonActions;
  }

  @NonNull
  public static FragmentDayHoursBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_day_hours, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentDayHoursBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id selects the binding class that the library builds for the inflated tree.
    return ViewDataBinding.<FragmentDayHoursBinding>inflateInternal(inflater, R.layout.fragment_day_hours, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDayHoursBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_day_hours, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentDayHoursBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root view is returned detached.
    return ViewDataBinding.<FragmentDayHoursBinding>inflateInternal(inflater, R.layout.fragment_day_hours, null, false, component);
  }

  @NonNull
  public static FragmentDayHoursBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @NonNull
  @Deprecated
  public static FragmentDayHoursBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing view tree that was inflated from fragment_day_hours.
    return (FragmentDayHoursBinding)bind(component, view, R.layout.fragment_day_hours);
  }
}
