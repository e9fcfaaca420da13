/*
 * Declares the binding surface for the fragment_schedule layout. It holds ten views as final
 * fields and two bindable variables, a ScheduleFragmentViewModel and ScheduleFragmentActions,
 * whose setters a concrete subclass must supply. The static inflate and bind methods pass
 * R.layout.fragment_schedule to ViewDataBinding. Overloads without a component use
 * DataBindingUtil's default component.
 */
package com.pelritec.nucleus.nucleusschedule.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

/**
 * Each view field is assigned once in the constructor and is marked non-null.
 */
public abstract class FragmentScheduleBinding extends ViewDataBinding {
    @NonNull
    public final com.pelritec.nucleus.nucleusschedule.ScheduleSpeedDialView addEventButton;
    @NonNull
    public final com.google.android.material.appbar.AppBarLayout appBarLayout;
    @NonNull
    public final com.haibin.calendarview.CalendarView calendarView;
    @NonNull
    public final com.google.android.material.appbar.CollapsingToolbarLayout collapsingToolbarLayout;
    @NonNull
    public final androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout;
    @NonNull
    public final androidx.viewpager2.widget.ViewPager2 daysViewPager;
    @NonNull
    public final android.widget.FrameLayout eventFragment;
    @NonNull
    public final android.widget.Button monthButton;
    @NonNull
    public final com.pelritec.nucleus.nucleusschedule.ScheduleSpeedDialOverlayLayout overlay;
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;
    /**
     * Written by the subclass's setViewModel. getViewModel returns it as is, so it is null until
     * that setter runs.
     */
    @Bindable
    protected com.pelritec.nucleus.nucleusschedule.viewModels.ScheduleFragmentViewModel mViewModel;
    /**
     * Written by the subclass's setActions and returned by getActions. It is null until set.
     */
    @Bindable
    protected com.pelritec.nucleus.nucleusschedule.ScheduleFragmentActions mActions;

    /**
     * _localFieldCount goes to ViewDataBinding to size the per-binding observer slots. The views
     * come from the subclass in a fixed order matching the field list.
     */
    protected FragmentScheduleBinding(java.lang.Object _bindingComponent, android.view.View _root, int _localFieldCount
        , com.pelritec.nucleus.nucleusschedule.ScheduleSpeedDialView addEventButton
        , com.google.android.material.appbar.AppBarLayout appBarLayout
        , com.haibin.calendarview.CalendarView calendarView
        , com.google.android.material.appbar.CollapsingToolbarLayout collapsingToolbarLayout
        , androidx.coordinatorlayout.widget.CoordinatorLayout coordinatorLayout
        , androidx.viewpager2.widget.ViewPager2 daysViewPager
        , android.widget.FrameLayout eventFragment
        , android.widget.Button monthButton
        , com.pelritec.nucleus.nucleusschedule.ScheduleSpeedDialOverlayLayout overlay
        , androidx.appcompat.widget.Toolbar toolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.addEventButton = addEventButton;
        this.appBarLayout = appBarLayout;
        this.calendarView = calendarView;
        this.collapsingToolbarLayout = collapsingToolbarLayout;
        this.coordinatorLayout = coordinatorLayout;
        this.daysViewPager = daysViewPager;
        this.eventFragment = eventFragment;
        this.monthButton = monthButton;
        this.overlay = overlay;
        this.toolbar = toolbar;
    }
    /**
     * Subclasses store the value in mViewModel and schedule a rebind.
     */
    public abstract void setViewModel(@Nullable com.pelritec.nucleus.nucleusschedule.viewModels.ScheduleFragmentViewModel viewModel);
    @Nullable
    public com.pelritec.nucleus.nucleusschedule.viewModels.ScheduleFragmentViewModel getViewModel() {
        return mViewModel;
    }
    public abstract void setActions(@Nullable com.pelritec.nucleus.nucleusschedule.ScheduleFragmentActions actions);
    @Nullable
    public com.pelritec.nucleus.nucleusschedule.ScheduleFragmentActions getActions() {
        return mActions;
    }
    @NonNull
    public static com.pelritec.nucleus.nucleusschedule.databinding.FragmentScheduleBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument form with the default component.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static com.pelritec.nucleus.nucleusschedule.databinding.FragmentScheduleBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable java.lang.Object component) {
        // inflateInternal inflates fragment_schedule into root as requested and returns the
        // binding created for that layout.
        return androidx.databinding.ViewDataBinding.<com.pelritec.nucleus.nucleusschedule.databinding.FragmentScheduleBinding>inflateInternal(
            inflater, com.pelritec.nucleus.nucleusschedule.R.layout.fragment_schedule, root, attachToRoot, component);
    }
    @NonNull
    public static com.pelritec.nucleus.nucleusschedule.databinding.FragmentScheduleBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static com.pelritec.nucleus.nucleusschedule.databinding.FragmentScheduleBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable java.lang.Object component) {
        // With a null parent and attachToRoot false, the inflated root is returned unattached.
        return androidx.databinding.ViewDataBinding.<com.pelritec.nucleus.nucleusschedule.databinding.FragmentScheduleBinding>inflateInternal(
            inflater, com.pelritec.nucleus.nucleusschedule.R.layout.fragment_schedule, null, false, component);
    }
    @NonNull
    public static com.pelritec.nucleus.nucleusschedule.databinding.FragmentScheduleBinding bind(@NonNull android.view.View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static com.pelritec.nucleus.nucleusschedule.databinding.FragmentScheduleBinding bind(@NonNull android.view.View view, @Nullable java.lang.Object component) {
        // The layout id tells ViewDataBinding which binding to create for an already inflated
        // view. The result is cast to this type.
        return (com.pelritec.nucleus.nucleusschedule.databinding.FragmentScheduleBinding)bind(component, view, com.pelritec.nucleus.nucleusschedule.R.layout.fragment_schedule);
    }
}
