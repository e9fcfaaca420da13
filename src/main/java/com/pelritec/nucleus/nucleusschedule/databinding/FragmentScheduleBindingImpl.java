/*
 * Binds a schedule screen's views to a view model and an actions object, and tracks which inputs
 * changed in a long bitmask so that each rebind only touches the views those inputs feed. Setters
 * and LiveData change handlers OR bits into mDirtyFlags and request a rebind. executeBindings
 * takes and clears that mask under a lock, re-registers observers on the view model's LiveData,
 * reads their values, and pushes them into the calendar, pager, app bar, toolbar and month button
 * through binding adapters. Two inverse listeners carry user edits back, writing the calendar's
 * selected date and the pager's page into the view model's LiveData. Month button clicks come back
 * through _internalCallbackOnClick and go to the actions object.
 */
package com.pelritec.nucleus.nucleusschedule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelritec.nucleus.nucleusschedule.BR;
import com.pelritec.nucleus.nucleusschedule.R;

public class FragmentScheduleBindingImpl extends FragmentScheduleBinding implements com.pelritec.nucleus.nucleusschedule.generated.callback.OnClickListener.Listener {

    /**
     * sIncludes is null, so the layout has no included layouts. sViewsWithIds maps views that have
     * an id but no binding expression to their slot in the bindings array that mapBindings fills.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 7, 8 and 9 are the indexes the private constructor casts to the collapsing
        // toolbar, the speed dial overlay and the event fragment container. Renumbering one here
        // means changing the matching cast there.
        sViewsWithIds.put(R.id.collapsingToolbarLayout, 7);
        sViewsWithIds.put(R.id.overlay, 8);
        sViewsWithIds.put(R.id.eventFragment, 9);
    }
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener calendarViewselectedDateAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getCalendarDate(): the selected date is pushed back into it
            java.util.Date callbackArg_0 = com.pelritec.nucleus.nucleusschedule.tools.BindingAdaptersKt.getSelectedDate(calendarView);
            // localize variables for thread safety
            // viewModel.getCalendarDate()
            androidx.lifecycle.MutableLiveData<java.util.Date> viewModelCalendarDate = null;
            // viewModel
            com.pelritec.nucleus.nucleusschedule.viewModels.ScheduleFragmentViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.getCalendarDate() != null
            boolean viewModelCalendarDateJavaLangObjectNull = false;

            // The value is written only when both references are non-null; neither null case
            // throws.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelCalendarDate = viewModel.getCalendarDate();

                viewModelCalendarDateJavaLangObjectNull = (viewModelCalendarDate) != (null);
                if (viewModelCalendarDateJavaLangObjectNull) {

                    viewModelCalendarDate.setValue(((java.util.Date) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Reads the pager's current page and stores it, autoboxed, in viewModel.getViewPagerPage(); a
     * null view model or LiveData drops it. The write is observed through slot 2, which sets flag
     * 0x4, so the next rebind calls setCurrentPage with the page the pager already shows.
     */
    private androidx.databinding.InverseBindingListener daysViewPagercurrentItemAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getViewPagerPage(): the current page is pushed back into it
            int callbackArg_0 = com.pelritec.nucleus.nucleusschedule.tools.BindingAdaptersKt.getCurrentPage(daysViewPager);
            // localize variables for thread safety
            // viewModel.getViewPagerPage()
            androidx.lifecycle.MediatorLiveData<java.lang.Integer> viewModelViewPagerPage = null;
            // viewModel
            com.pelritec.nucleus.nucleusschedule.viewModels.ScheduleFragmentViewModel viewModel = mViewModel;
            // viewModel.getViewPagerPage() != null
            boolean viewModelViewPagerPageJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelViewPagerPage = viewModel.getViewPagerPage();

                viewModelViewPagerPageJavaLangObjectNull = (viewModelViewPagerPage) != (null);
                if (viewModelViewPagerPageJavaLangObjectNull) {

                    viewModelViewPagerPage.setValue(((int) (callbackArg_0)));
                }
            }
        }
    };
    // callback impls
    private final android.view.View.OnClickListener mCallback2;
    // dirty flag
    private long mDirtyFlags = -1L;

    public FragmentScheduleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view into a 10-slot array: slots 0 to 6 hold views with
        // bindings and slots 7 to 9 hold the id-only views listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentScheduleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 is the number of observable field slots, matching localFieldIds 0 to 6 used by
        // onFieldChange and updateLiveDataRegistration. The casts pick views by slot, for example
        // bindings[0] is the CoordinatorLayout root and bindings[5] is the ViewPager2.
        super(bindingComponent, root, 7
            , (com.pelritec.nucleus.nucleusschedule.ScheduleSpeedDialView) bindings[6]
            , (com.google.android.material.appbar.AppBarLayout) bindings[1]
            , (com.haibin.calendarview.CalendarView) bindings[2]
            , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[7]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0]
            , (androidx.viewpager2.widget.ViewPager2) bindings[5]
            , (android.widget.FrameLayout) bindings[9]
            , (android.widget.Button) bindings[4]
            , (com.pelritec.nucleus.nucleusschedule.ScheduleSpeedDialOverlayLayout) bindings[8]
            , (androidx.appcompat.widget.Toolbar) bindings[3]
            );
        // Bound views have their binding tags cleared once they are captured. The root receives
        // this binding through setRootTag so the binding can be looked up from the root view.
        this.addEventButton.setTag(null);
        this.appBarLayout.setTag(null);
        this.calendarView.setTag(null);
        this.coordinatorLayout.setTag(null);
        this.daysViewPager.setTag(null);
        this.monthButton.setTag(null);
        this.toolbar.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new com.pelritec.nucleus.nucleusschedule.generated.callback.OnClickListener(this, 1);
        // Runs last, so every view field and mCallback2 already exist when the full rebind it
        // requests reads them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, leaving flag 9 (0x200) alone. Every mask tested in
                // executeBindings (0x304, 0x308, 0x343, 0x320, 0x310, 0x300, 0x280, 0x200)
                // contains 0x200, so this one bit makes every section run.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock the setters and change handlers write under, so a bit set on
        // another thread is seen.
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
        if (BR.actions == variableId) {
            setActions((com.pelritec.nucleus.nucleusschedule.ScheduleFragmentActions) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.pelritec.nucleus.nucleusschedule.viewModels.ScheduleFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActions(@Nullable com.pelritec.nucleus.nucleusschedule.ScheduleFragmentActions actions) {
        // Flag 7 (0x80) appears only in mask 0x280, so a new actions object rewires the speed
        // dial, app bar offset and toolbar menu listeners and nothing else. Month button clicks
        // read mActions when they happen, so they pick up the new value without a rebind.
        this.mActions = actions;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.actions);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.pelritec.nucleus.nucleusschedule.viewModels.ScheduleFragmentViewModel viewModel) {
        // Flag 8 (0x100) is in every view-model mask (0x304, 0x308, 0x343, 0x320, 0x310, 0x300)
        // but not in 0x280 or 0x200. Swapping the view model therefore re-reads and re-registers
        // all of its LiveData, but does not reinstall listeners.
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot that executeBindings passed to updateLiveDataRegistration, and
        // each of slots 0 to 6 goes to its own handler. Returning true asks for a rebind, while an
        // unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelMinCalendar((androidx.lifecycle.LiveData<com.haibin.calendarview.Calendar>) object, fieldId);
            case 1 :
                return onChangeViewModelMaxCalendar((androidx.lifecycle.LiveData<com.haibin.calendarview.Calendar>) object, fieldId);
            case 2 :
                return onChangeViewModelViewPagerPage((androidx.lifecycle.MediatorLiveData<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeViewModelAppBarState((androidx.lifecycle.MutableLiveData<com.pelritec.nucleus.nucleusschedule.tools.AppBarStateChangeListener.State>) object, fieldId);
            case 4 :
                return onChangeViewModelMonthButtonTitle((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelSchemes((androidx.lifecycle.MutableLiveData<java.util.HashMap<java.lang.String, com.haibin.calendarview.Calendar>>) object, fieldId);
            case 6 :
                return onChangeViewModelCalendarDate((androidx.lifecycle.MutableLiveData<java.util.Date>) object, fieldId);
        }
        return false;
    }
    /**
     * Counts a change only when fieldId is BR._all, which is what a LiveData value change reports.
     * It then sets flag 0 (0x1), which falls under mask 0x343 and reruns setUpCalendar.
     */
    private boolean onChangeViewModelMinCalendar(androidx.lifecycle.LiveData<com.haibin.calendarview.Calendar> ViewModelMinCalendar, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Flag 1 (0x2) shares mask 0x343 with the min calendar and the date, so a change to any of the
     * three re-reads all three for setUpCalendar.
     */
    private boolean onChangeViewModelMaxCalendar(androidx.lifecycle.LiveData<com.haibin.calendarview.Calendar> ViewModelMaxCalendar, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Flag 2 (0x4) falls under mask 0x304 and leads to setCurrentPage on the pager.
     */
    private boolean onChangeViewModelViewPagerPage(androidx.lifecycle.MediatorLiveData<java.lang.Integer> ViewModelViewPagerPage, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Flag 3 (0x8) falls under mask 0x308, which reanimates the app bar state and updates the
     * month button's selected state together.
     */
    private boolean onChangeViewModelAppBarState(androidx.lifecycle.MutableLiveData<com.pelritec.nucleus.nucleusschedule.tools.AppBarStateChangeListener.State> ViewModelAppBarState, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Flag 4 (0x10) falls under mask 0x310 and resets only the month button text.
     */
    private boolean onChangeViewModelMonthButtonTitle(androidx.lifecycle.LiveData<java.lang.String> ViewModelMonthButtonTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Flag 5 (0x20) falls under mask 0x320 and passes the scheme map to addSchemeDate.
     */
    private boolean onChangeViewModelSchemes(androidx.lifecycle.MutableLiveData<java.util.HashMap<java.lang.String, com.haibin.calendarview.Calendar>> ViewModelSchemes, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Flag 6 (0x40) is also set by the calendar's inverse listener through setValue, and it falls
     * under mask 0x343.
     */
    private boolean onChangeViewModelCalendarDate(androidx.lifecycle.MutableLiveData<java.util.Date> ViewModelCalendarDate, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The mask is copied and zeroed under the lock, so a change that arrives while binding
        // runs sets fresh bits and leads to another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // actions
        com.pelritec.nucleus.nucleusschedule.ScheduleFragmentActions actions = mActions;
        // viewModel.getMaxCalendar()
        androidx.lifecycle.LiveData<com.haibin.calendarview.Calendar> viewModelMaxCalendar = null;
        // viewModel.getViewPagerPage()
        androidx.lifecycle.MediatorLiveData<java.lang.Integer> viewModelViewPagerPage = null;
        // viewModel.getAppBarState()
        androidx.lifecycle.MutableLiveData<com.pelritec.nucleus.nucleusschedule.tools.AppBarStateChangeListener.State> viewModelAppBarState = null;
        // viewModel.getSchemes()
        androidx.lifecycle.MutableLiveData<java.util.HashMap<java.lang.String, com.haibin.calendarview.Calendar>> viewModelSchemes = null;
        // viewModel.getMonthButtonTitle()
        androidx.lifecycle.LiveData<java.lang.String> viewModelMonthButtonTitle = null;
        // viewModel
        com.pelritec.nucleus.nucleusschedule.viewModels.ScheduleFragmentViewModel viewModel = mViewModel;
        // viewModel.getMinCalendar()
        androidx.lifecycle.LiveData<com.haibin.calendarview.Calendar> viewModelMinCalendar = null;
        // viewModel.getAppBarState().getValue()
        com.pelritec.nucleus.nucleusschedule.tools.AppBarStateChangeListener.State viewModelAppBarStateValue = null;
        // viewModel.getMonthListener()
        com.haibin.calendarview.CalendarView.OnMonthChangeListener viewModelMonthListener = null;
        // viewModel.getSchemes().getValue()
        java.util.HashMap<java.lang.String, com.haibin.calendarview.Calendar> viewModelSchemesValue = null;
        // viewModel.getCalendarDate().getValue()
        java.util.Date viewModelCalendarDateValue = null;
        // viewModel.getMinCalendar().getValue()
        com.haibin.calendarview.Calendar viewModelMinCalendarValue = null;
        // viewModel.getViewPagerPage().getValue()
        java.lang.Integer viewModelViewPagerPageValue = null;
        // viewModel.getMonthButtonTitle().getValue()
        java.lang.String viewModelMonthButtonTitleValue = null;
        // viewModel.getCalendarDate()
        androidx.lifecycle.MutableLiveData<java.util.Date> viewModelCalendarDate = null;
        // viewModel.getMaxCalendar().getValue()
        com.haibin.calendarview.Calendar viewModelMaxCalendarValue = null;
        // actions.getAppBarChangeListener()
        com.pelritec.nucleus.nucleusschedule.tools.AppBarStateChangeListener actionsAppBarChangeListener = null;
        // actions != null
        boolean actionsJavaLangObjectNull = false;
        // androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getViewPagerPage().getValue())
        int viewModelViewPagerPageCallbackArg0 = 0;


        // Computed once; it guards the getAppBarChangeListener read below. The 0x280 adapter calls
        // receive actions even when it is null.
        actionsJavaLangObjectNull = (actions) != (null);
        // Mask 0x304 is the page LiveData, a view-model swap, or a full rebind. Re-registering
        // slot 2 moves the observer to the current LiveData, or drops it when the view model is
        // null. safeUnbox turns a missing page into 0, so the pager is sent to page 0.
        if ((dirtyFlags & 0x304L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getViewPagerPage()
                    viewModelViewPagerPage = viewModel.getViewPagerPage();
                }
            updateLiveDataRegistration(2, viewModelViewPagerPage);


            if (viewModelViewPagerPage != null) {
                // read viewModel.getViewPagerPage().getValue()
                viewModelViewPagerPageValue = viewModelViewPagerPage.getValue();
            }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getViewPagerPage().getValue())
                viewModelViewPagerPageCallbackArg0 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelViewPagerPageValue);
        }
        // Mask 0x308 reads the app bar state; with no view model or value, null is passed to both
        // app bar adapters.
        if ((dirtyFlags & 0x308L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getAppBarState()
                    viewModelAppBarState = viewModel.getAppBarState();
                }
            updateLiveDataRegistration(3, viewModelAppBarState);


            if (viewModelAppBarState != null) {
                // read viewModel.getAppBarState().getValue()
                viewModelAppBarStateValue = viewModelAppBarState.getValue();
            }
        }
        // The min, max and date LiveData are registered and read together because setUpCalendar
        // needs all three at once. Any of them that is missing is passed as null.
        if ((dirtyFlags & 0x343L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getMinCalendar()
                    viewModelMinCalendar = viewModel.getMinCalendar();
                    // read viewModel.getMaxCalendar()
                    viewModelMaxCalendar = viewModel.getMaxCalendar();
                    // read viewModel.getCalendarDate()
                    viewModelCalendarDate = viewModel.getCalendarDate();
                }
            updateLiveDataRegistration(0, viewModelMinCalendar);
            updateLiveDataRegistration(1, viewModelMaxCalendar);
            updateLiveDataRegistration(6, viewModelCalendarDate);


            if (viewModelMinCalendar != null) {
                // read viewModel.getMinCalendar().getValue()
                viewModelMinCalendarValue = viewModelMinCalendar.getValue();
            }
            if (viewModelMaxCalendar != null) {
                // read viewModel.getMaxCalendar().getValue()
                viewModelMaxCalendarValue = viewModelMaxCalendar.getValue();
            }
            if (viewModelCalendarDate != null) {
                // read viewModel.getCalendarDate().getValue()
                viewModelCalendarDateValue = viewModelCalendarDate.getValue();
            }
        }
        // Mask 0x320 re-registers slot 5 and reads the scheme map, which may be null.
        if ((dirtyFlags & 0x320L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getSchemes()
                    viewModelSchemes = viewModel.getSchemes();
                }
            updateLiveDataRegistration(5, viewModelSchemes);


            if (viewModelSchemes != null) {
                // read viewModel.getSchemes().getValue()
                viewModelSchemesValue = viewModelSchemes.getValue();
            }
        }
        // Mask 0x310 re-registers slot 4 and reads the title text.
        if ((dirtyFlags & 0x310L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getMonthButtonTitle()
                    viewModelMonthButtonTitle = viewModel.getMonthButtonTitle();
                }
            updateLiveDataRegistration(4, viewModelMonthButtonTitle);


            if (viewModelMonthButtonTitle != null) {
                // read viewModel.getMonthButtonTitle().getValue()
                viewModelMonthButtonTitleValue = viewModelMonthButtonTitle.getValue();
            }
        }
        // The month listener is a plain getter, not LiveData, so it is refreshed only on a
        // view-model swap or a full rebind. Replacing it inside the model is not noticed.
        if ((dirtyFlags & 0x300L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getMonthListener()
                    viewModelMonthListener = viewModel.getMonthListener();
                }
        }
        // Same mask as the adapter block below; the app bar listener is read only when actions is
        // non-null, and otherwise null is passed.
        if ((dirtyFlags & 0x280L) != 0) {
            if (actionsJavaLangObjectNull) {
                // read actions.getAppBarChangeListener()
                actionsAppBarChangeListener = actions.getAppBarChangeListener();
            }
        }
        if ((dirtyFlags & 0x280L) != 0) {

            com.pelritec.nucleus.nucleusschedule.tools.BindingAdaptersKt.onSpeedDialViewActionClick(this.addEventButton, actions);
            com.pelritec.nucleus.nucleusschedule.tools.BindingAdaptersKt.onOffsetChangeListener(this.appBarLayout, actionsAppBarChangeListener);
            com.pelritec.nucleus.nucleusschedule.tools.BindingAdaptersKt.onMenuItemClick(this.toolbar, actions);
        }
        // One app bar state value drives both the animated app bar state and the month button's
        // selected flag, so the two stay in step.
        if ((dirtyFlags & 0x308L) != 0) {

            com.pelritec.nucleus.nucleusschedule.tools.BindingAdaptersKt.setStateAnimated(this.appBarLayout, viewModelAppBarStateValue);
            com.pelritec.nucleus.nucleusschedule.tools.BindingAdaptersKt.isSelected(this.monthButton, viewModelAppBarStateValue);
        }
        if ((dirtyFlags & 0x300L) != 0) {

            com.pelritec.nucleus.nucleusschedule.tools.BindingAdaptersKt.setMonthListener(this.calendarView, viewModelMonthListener);
        }
        if ((dirtyFlags & 0x320L) != 0) {

            com.pelritec.nucleus.nucleusschedule.tools.BindingAdaptersKt.addSchemeDate(this.calendarView, viewModelSchemesValue);
        }
        if ((dirtyFlags & 0x343L) != 0) {

            com.pelritec.nucleus.nucleusschedule.tools.BindingAdaptersKt.setUpCalendar(this.calendarView, viewModelMinCalendarValue, viewModelMaxCalendarValue, viewModelCalendarDateValue);
        }
        // Mask 0x200 alone, so the two inverse listeners and the month click listener are
        // installed only on a full rebind. Setting a variable does not reinstall them.
        if ((dirtyFlags & 0x200L) != 0) {

            com.pelritec.nucleus.nucleusschedule.tools.BindingAdaptersKt.setSelectListener(this.calendarView, null, calendarViewselectedDateAttrChanged);
            com.pelritec.nucleus.nucleusschedule.tools.BindingAdaptersKt.setOnPageChangeListener(this.daysViewPager, null, daysViewPagercurrentItemAttrChanged);
            this.monthButton.setOnClickListener(mCallback2);
        }
        // Receives the unboxed page, so a null value arrives as 0.
        if ((dirtyFlags & 0x304L) != 0) {

            com.pelritec.nucleus.nucleusschedule.tools.BindingAdaptersKt.setCurrentPage(this.daysViewPager, viewModelViewPagerPageCallbackArg0);
        }
        // Null title text is passed through to setText.
        if ((dirtyFlags & 0x310L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.monthButton, viewModelMonthButtonTitleValue);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // actions != null
        boolean actionsJavaLangObjectNull = false;
        // actions
        com.pelritec.nucleus.nucleusschedule.ScheduleFragmentActions actions = mActions;



        actionsJavaLangObjectNull = (actions) != (null);
        if (actionsJavaLangObjectNull) {

            // sourceId is not checked because mCallback2 is the only callback. With actions null,
            // a click on the month button does nothing.
            actions.onMonthButtonClick();
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.minCalendar
        flag 1 (0x2L): viewModel.maxCalendar
        flag 2 (0x4L): viewModel.viewPagerPage
        flag 3 (0x8L): viewModel.appBarState
        flag 4 (0x10L): viewModel.monthButtonTitle
        flag 5 (0x20L): viewModel.schemes
        flag 6 (0x40L): viewModel.calendarDate
        flag 7 (0x80L): actions
        flag 8 (0x100L): viewModel
        flag 9 (0x200L): null
    flag mapping end*/
}
