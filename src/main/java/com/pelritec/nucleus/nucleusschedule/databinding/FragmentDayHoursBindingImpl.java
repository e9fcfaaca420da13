/*
 * Binds a single-day schedule layout to a DayFragmentViewModel and a DayFragmentButtonActions
 * object, and pushes their LiveData values into the views. Each observed LiveData, each of the two
 * variables, and a full-refresh marker owns one bit of the long mDirtyFlags. Setters and
 * onFieldChange set bits under the object lock and ask for a rebind. executeBindings then takes
 * and clears the bits, rereads only the LiveData whose bits are set, re-registers observers for
 * them, and hands the values to BindingAdaptersKt or view setters. Clicks on the show-more button
 * go through mCallback1 to _internalCallbackOnClick, which forwards them to the view model.
 */
package com.pelritec.nucleus.nucleusschedule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelritec.nucleus.nucleusschedule.BR;
import com.pelritec.nucleus.nucleusschedule.R;

/**
 * Implementing the Listener interface lets the OnClickListener built with source id 1 call back
 * into _internalCallbackOnClick on this object.
 */
public class FragmentDayHoursBindingImpl extends FragmentDayHoursBinding implements com.pelritec.nucleus.nucleusschedule.generated.callback.OnClickListener.Listener {

    /**
     * Null means the layout has no included sub-layouts for mapBindings to resolve.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps ids of views that have an id but no binding expression to their slots in the bindings
     * array passed to the private constructor.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // hourLine goes to slot 11 and linearLayout to slot 12, matching the casts of bindings[11]
        // and bindings[12] in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.hourLine, 11);
        sViewsWithIds.put(R.id.linearLayout, 12);
    }
    // views
    @NonNull
    private final com.pelritec.nucleus.nucleusschedule.customViews.NewEventTemplateView mboundView10;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView7;
    @NonNull
    private final com.pelritec.nucleus.nucleusschedule.customViews.HoursLayout mboundView8;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    /**
     * mapBindings walks the view tree under root and fills an array of 13 slots (0 through 12),
     * which the private constructor then unpacks.
     */
    public FragmentDayHoursBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentDayHoursBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 14 is the number of local observer slots, matching ids 0 through 13 in onFieldChange and
        // in the updateLiveDataRegistration calls.
        super(bindingComponent, root, 14
            , (android.widget.LinearLayout) bindings[4]
            , (android.view.View) bindings[2]
            , (android.widget.Button) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (android.view.View) bindings[11]
            , (android.widget.LinearLayout) bindings[12]
            , (com.pelritec.nucleus.nucleusschedule.customViews.LockableScrollView) bindings[6]
            , (android.widget.TextView) bindings[1]
            );
        // The tags used while mapping are cleared once each view is captured, so the views carry
        // no mapping tag afterwards.
        this.allDayEventsLayout.setTag(null);
        this.backgroundView.setTag(null);
        this.button.setTag(null);
        this.constraintLayout.setTag(null);
        this.dateTextView.setTag(null);
        this.eventsRecyclerView.setTag(null);
        this.mboundView10 = (com.pelritec.nucleus.nucleusschedule.customViews.NewEventTemplateView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView7 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (com.pelritec.nucleus.nucleusschedule.customViews.HoursLayout) bindings[8];
        this.mboundView8.setTag(null);
        this.scrollView.setTag(null);
        this.weekdayTextView.setTag(null);
        // Associates this binding with root, so the view can later be looked up to find this
        // binding.
        setRootTag(root);
        // listeners
        mCallback1 = new com.pelritec.nucleus.nucleusschedule.generated.callback.OnClickListener(this, 1);
        // Runs one full initial bind. This overwrites the all-ones field initializer with just bit
        // 16.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Bit 16 alone is enough for a full refresh: every mask tested in executeBindings includes
        // 0x10000, so the next pass reads and applies every value.
        synchronized(this) {
                mDirtyFlags = 0x10000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock that setters and observers use when they write the flags.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true only for BR.viewModel and BR.buttonActions. A value of the wrong type for
     * either id makes the cast throw ClassCastException.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.pelritec.nucleus.nucleusschedule.viewModels.DayFragmentViewModel) variable);
        }
        else if (BR.buttonActions == variableId) {
            setButtonActions((com.pelritec.nucleus.nucleusschedule.DayFragmentButtonActions) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 14 (0x4000) is part of every read mask, so switching models rereads each LiveData and
     * re-registers each observer slot against the new model. Passing null registers nulls and
     * leaves the views at their defaults.
     */
    public void setViewModel(@Nullable com.pelritec.nucleus.nucleusschedule.viewModels.DayFragmentViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4000L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    /**
     * Bit 15 (0x8000) appears only in masks 0x1e050 and 0x18000. Changing the actions therefore
     * reruns addEvents and the listener wiring, but no other view is touched.
     */
    public void setButtonActions(@Nullable com.pelritec.nucleus.nucleusschedule.DayFragmentButtonActions ButtonActions) {
        this.mButtonActions = ButtonActions;
        synchronized(this) {
            mDirtyFlags |= 0x8000L;
        }
        notifyPropertyChanged(BR.buttonActions);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelDragStartHourData((androidx.lifecycle.MutableLiveData<com.pelritec.nucleus.nucleusschedule.customViews.HourViewData>) object, fieldId);
            case 1 :
                return onChangeViewModelWeekDay((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelIsScrollEnabled((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelScrollY((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 4 :
                return onChangeViewModelDate((androidx.lifecycle.MutableLiveData<java.util.Date>) object, fieldId);
            case 5 :
                return onChangeViewModelDay((androidx.lifecycle.LiveData<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeViewModelAllDayEvents((androidx.lifecycle.MutableLiveData<java.util.ArrayList<com.pelritec.nucleus.nucleusschedule.model.Event>>) object, fieldId);
            case 7 :
                return onChangeViewModelShowEventTemplate((androidx.lifecycle.MutableLiveData<com.pelritec.nucleus.nucleusschedule.customViews.ShowAt>) object, fieldId);
            case 8 :
                return onChangeViewModelShowMoreButton((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 9 :
                return onChangeViewModelDragEndHourData((androidx.lifecycle.MutableLiveData<com.pelritec.nucleus.nucleusschedule.customViews.HourViewData>) object, fieldId);
            case 10 :
                return onChangeViewModelIsToday((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 11 :
                return onChangeViewModelNestedScroll((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 12 :
                return onChangeViewModelHourLineVerticalBias((androidx.lifecycle.MutableLiveData<java.lang.Float>) object, fieldId);
            case 13 :
                return onChangeViewModelShowMore((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        // An unknown slot id sets no bit and causes no rebind.
        return false;
    }
    /**
     * Each handler sets its bit only for BR._all, the whole-value change reported for a LiveData.
     * Bit 0 feeds setHourData on mboundView8.
     */
    private boolean onChangeViewModelDragStartHourData(androidx.lifecycle.MutableLiveData<com.pelritec.nucleus.nucleusschedule.customViews.HourViewData> ViewModelDragStartHourData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 1 feeds only the weekdayTextView text.
     */
    private boolean onChangeViewModelWeekDay(androidx.lifecycle.LiveData<java.lang.String> ViewModelWeekDay, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 2 feeds only setIsScrollEnabled on scrollView.
     */
    private boolean onChangeViewModelIsScrollEnabled(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsScrollEnabled, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 3 rereads both scrollY and isToday, because setScrollY takes both values.
     */
    private boolean onChangeViewModelScrollY(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelScrollY, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 4 reruns addEvents together with allDayEvents and showMore.
     */
    private boolean onChangeViewModelDate(androidx.lifecycle.MutableLiveData<java.util.Date> ViewModelDate, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 5 feeds only the dateTextView text.
     */
    private boolean onChangeViewModelDay(androidx.lifecycle.LiveData<java.lang.String> ViewModelDay, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 6 reruns addEvents.
     */
    private boolean onChangeViewModelAllDayEvents(androidx.lifecycle.MutableLiveData<java.util.ArrayList<com.pelritec.nucleus.nucleusschedule.model.Event>> ViewModelAllDayEvents, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 7 feeds both showAt on mboundView10 and setHourData on mboundView8, since the latter
     * also takes the template's show flag.
     */
    private boolean onChangeViewModelShowEventTemplate(androidx.lifecycle.MutableLiveData<com.pelritec.nucleus.nucleusschedule.customViews.ShowAt> ViewModelShowEventTemplate, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 8 feeds only the button's visibility.
     */
    private boolean onChangeViewModelShowMoreButton(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelShowMoreButton, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 9 feeds setHourData together with bits 0 and 7.
     */
    private boolean onChangeViewModelDragEndHourData(androidx.lifecycle.MutableLiveData<com.pelritec.nucleus.nucleusschedule.customViews.HourViewData> ViewModelDragEndHourData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 10 drives the background visibility, the dateTextView selection, the hourLine visibility
     * and setScrollY.
     */
    private boolean onChangeViewModelIsToday(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsToday, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 11 feeds only nested scrolling on scrollView.
     */
    private boolean onChangeViewModelNestedScroll(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelNestedScroll, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 12 feeds only the hourLine vertical bias.
     */
    private boolean onChangeViewModelHourLineVerticalBias(androidx.lifecycle.MutableLiveData<java.lang.Float> ViewModelHourLineVerticalBias, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 13 drives both the button text and the flag passed to addEvents.
     */
    private boolean onChangeViewModelShowMore(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelShowMore, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Taking and zeroing the flags under the lock means that a change arriving during this
        // pass sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Local copies give the whole pass one consistent model and actions pair, even if a setter
        // runs concurrently.
        com.pelritec.nucleus.nucleusschedule.viewModels.DayFragmentViewModel viewModel = mViewModel;
        com.pelritec.nucleus.nucleusschedule.DayFragmentButtonActions buttonActions = mButtonActions;
        // These defaults are what the views receive when the model or a LiveData is null: null for
        // objects, false, 0 or 0f for primitives.
        com.pelritec.nucleus.nucleusschedule.customViews.HourViewData viewModelDragStartHourDataGetValue = null;
        com.pelritec.nucleus.nucleusschedule.customViews.ShowAt viewModelShowEventTemplateGetValue = null;
        com.pelritec.nucleus.nucleusschedule.customViews.HourViewData viewModelDragEndHourDataGetValue = null;
        boolean viewModelShowTemplateBoolean = false;
        java.lang.String viewModelWeekDayGetValue = null;
        boolean viewModelIsScrollEnabledGetValue = false;
        int viewModelScrollYGetValue = 0;
        boolean viewModelIsTodayGetValue = false;
        int viewModelIsTodayViewVISIBLEViewINVISIBLE = 0;
        java.util.Date viewModelDateGetValue = null;
        java.util.ArrayList<com.pelritec.nucleus.nucleusschedule.model.Event> viewModelAllDayEventsGetValue = null;
        boolean viewModelShowMoreGetValue = false;
        boolean notViewModelShowMoreGetValue = false;
        java.lang.String viewModelShowMoreButtonText = null;
        java.lang.String viewModelDayGetValue = null;
        boolean viewModelShowMoreButtonGetValue = false;
        boolean viewModelNestedScrollGetValue = false;
        float viewModelHourLineVerticalBiasGetValue = 0f;

        // 0x1ffff covers bits 0 through 16, so the reads run only if some bit is set.
        if ((dirtyFlags & 0x1ffffL) != 0) {

            // The mask is bits 0, 7, 9, 14 and 16. All three LiveData are read together because
            // setHourData needs their values in one call.
            if ((dirtyFlags & 0x14281L) != 0) {
                    // read viewModel.dragStartHourData, viewModel.showEventTemplate, viewModel.dragEndHourData
                    androidx.lifecycle.MutableLiveData<com.pelritec.nucleus.nucleusschedule.customViews.HourViewData> viewModelDragStartHourData = (((viewModel) != null) ? viewModel.getDragStartHourData() : null);
                    androidx.lifecycle.MutableLiveData<com.pelritec.nucleus.nucleusschedule.customViews.ShowAt> viewModelShowEventTemplate = (((viewModel) != null) ? viewModel.getShowEventTemplate() : null);
                    androidx.lifecycle.MutableLiveData<com.pelritec.nucleus.nucleusschedule.customViews.HourViewData> viewModelDragEndHourData = (((viewModel) != null) ? viewModel.getDragEndHourData() : null);
                    // Each call binds a slot id to a LiveData so that its changes return through
                    // onFieldChange with that id. A null LiveData leaves the slot with nothing
                    // observed.
                    updateLiveDataRegistration(0, viewModelDragStartHourData);
                    updateLiveDataRegistration(7, viewModelShowEventTemplate);
                    updateLiveDataRegistration(9, viewModelDragEndHourData);

                    viewModelDragStartHourDataGetValue = ((viewModelDragStartHourData != null) ? viewModelDragStartHourData.getValue() : null);
                    viewModelShowEventTemplateGetValue = ((viewModelShowEventTemplate != null) ? viewModelShowEventTemplate.getValue() : null);
                    viewModelDragEndHourDataGetValue = ((viewModelDragEndHourData != null) ? viewModelDragEndHourData.getValue() : null);
                    // A null ShowAt yields false for the template flag.
                    viewModelShowTemplateBoolean = ((viewModelShowEventTemplateGetValue != null) ? viewModelShowEventTemplateGetValue.getShow() : false);
            }
            if ((dirtyFlags & 0x14002L) != 0) {
                    // read viewModel.weekDay
                    androidx.lifecycle.LiveData<java.lang.String> viewModelWeekDay = (((viewModel) != null) ? viewModel.getWeekDay() : null);
                    updateLiveDataRegistration(1, viewModelWeekDay);
                    viewModelWeekDayGetValue = ((viewModelWeekDay != null) ? viewModelWeekDay.getValue() : null);
            }
            if ((dirtyFlags & 0x14004L) != 0) {
                    // read viewModel.isScrollEnabled
                    androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelIsScrollEnabled = (((viewModel) != null) ? viewModel.isScrollEnabled() : null);
                    updateLiveDataRegistration(2, viewModelIsScrollEnabled);
                    // safeUnbox turns a null Boolean into false, so an unset LiveData disables
                    // scrolling here.
                    viewModelIsScrollEnabledGetValue = androidx.databinding.ViewDataBinding.safeUnbox(((viewModelIsScrollEnabled != null) ? viewModelIsScrollEnabled.getValue() : null));
            }
            // The mask is bits 3, 10, 14 and 16. isToday is read here because both setScrollY and
            // the bit-10 views need it.
            if ((dirtyFlags & 0x14408L) != 0) {
                    // read viewModel.scrollY, viewModel.isToday
                    androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelScrollY = (((viewModel) != null) ? viewModel.getScrollY() : null);
                    androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsToday = (((viewModel) != null) ? viewModel.isToday() : null);
                    updateLiveDataRegistration(3, viewModelScrollY);
                    updateLiveDataRegistration(10, viewModelIsToday);
                    viewModelScrollYGetValue = androidx.databinding.ViewDataBinding.safeUnbox(((viewModelScrollY != null) ? viewModelScrollY.getValue() : null));
                    viewModelIsTodayGetValue = androidx.databinding.ViewDataBinding.safeUnbox(((viewModelIsToday != null) ? viewModelIsToday.getValue() : null));
                if((dirtyFlags & 0x14400L) != 0) {
                    if(viewModelIsTodayGetValue) {
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                    }
                }
                if((dirtyFlags & 0x14400L) != 0) {
                    // the background is only shown for today
                    viewModelIsTodayViewVISIBLEViewINVISIBLE = ((viewModelIsTodayGetValue) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                }
            }
            // The mask 0x1e050 is bits 4, 6, 13, 14, 15 and 16. It includes buttonActions because
            // addEvents below uses the same mask and takes buttonActions.
            if ((dirtyFlags & 0x1e050L) != 0) {
                    // read viewModel.date, viewModel.allDayEvents, viewModel.showMore
                    androidx.lifecycle.MutableLiveData<java.util.Date> viewModelDate = (((viewModel) != null) ? viewModel.getDate() : null);
                    androidx.lifecycle.MutableLiveData<java.util.ArrayList<com.pelritec.nucleus.nucleusschedule.model.Event>> viewModelAllDayEvents = (((viewModel) != null) ? viewModel.getAllDayEvents() : null);
                    androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelShowMore = (((viewModel) != null) ? viewModel.getShowMore() : null);
                    updateLiveDataRegistration(4, viewModelDate);
                    updateLiveDataRegistration(6, viewModelAllDayEvents);
                    updateLiveDataRegistration(13, viewModelShowMore);
                    viewModelDateGetValue = ((viewModelDate != null) ? viewModelDate.getValue() : null);
                    viewModelAllDayEventsGetValue = ((viewModelAllDayEvents != null) ? viewModelAllDayEvents.getValue() : null);
                    viewModelShowMoreGetValue = androidx.databinding.ViewDataBinding.safeUnbox(((viewModelShowMore != null) ? viewModelShowMore.getValue() : null));
                if((dirtyFlags & 0x16000L) != 0) {
                    if(viewModelShowMoreGetValue) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }
                // For example, if showMore is true the button reads R.string.show_more, and if it
                // is false or null it reads R.string.show_less.
                if((dirtyFlags & 0x16000L) != 0) {
                    viewModelShowMoreButtonText = ((viewModelShowMoreGetValue) ? (this.button.getResources()
                            .getString(R.string.show_more)) : (this.button.getResources()
                            .getString(R.string.show_less)));
                }
                    // The negated value is what addEvents receives. A showMore of false or null
                    // gives true.
                    notViewModelShowMoreGetValue = androidx.databinding.ViewDataBinding.safeUnbox(java.lang.Boolean.valueOf(!viewModelShowMoreGetValue));
            }
            if ((dirtyFlags & 0x14020L) != 0) {
                    // read viewModel.day
                    androidx.lifecycle.LiveData<java.lang.String> viewModelDay = (((viewModel) != null) ? viewModel.getDay() : null);
                    updateLiveDataRegistration(5, viewModelDay);
                    viewModelDayGetValue = ((viewModelDay != null) ? viewModelDay.getValue() : null);
            }
            // A null showMoreButton unboxes to false, which is passed to isVisible for the button.
            if ((dirtyFlags & 0x14100L) != 0) {
                    // read viewModel.showMoreButton
                    androidx.lifecycle.LiveData<java.lang.Boolean> viewModelShowMoreButton = (((viewModel) != null) ? viewModel.getShowMoreButton() : null);
                    updateLiveDataRegistration(8, viewModelShowMoreButton);
                    viewModelShowMoreButtonGetValue = androidx.databinding.ViewDataBinding.safeUnbox(((viewModelShowMoreButton != null) ? viewModelShowMoreButton.getValue() : null));
            }
            if ((dirtyFlags & 0x14800L) != 0) {
                    // read viewModel.nestedScroll
                    androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelNestedScroll = (((viewModel) != null) ? viewModel.getNestedScroll() : null);
                    updateLiveDataRegistration(11, viewModelNestedScroll);
                    viewModelNestedScrollGetValue = androidx.databinding.ViewDataBinding.safeUnbox(((viewModelNestedScroll != null) ? viewModelNestedScroll.getValue() : null));
            }
            // A null bias unboxes to 0f before it reaches constraintLayoutVerticalBias.
            if ((dirtyFlags & 0x15000L) != 0) {
                    // read viewModel.hourLineVerticalBias
                    androidx.lifecycle.MutableLiveData<java.lang.Float> viewModelHourLineVerticalBias = (((viewModel) != null) ? viewModel.getHourLineVerticalBias() : null);
                    updateLiveDataRegistration(12, viewModelHourLineVerticalBias);
                    viewModelHourLineVerticalBiasGetValue = androidx.databinding.ViewDataBinding.safeUnbox(((viewModelHourLineVerticalBias != null) ? viewModelHourLineVerticalBias.getValue() : null));
            }
        }
        // The same mask as the read block guarantees the values passed here were just read. With
        // no model, addEvents gets a null list, a null date and true.
        if ((dirtyFlags & 0x1e050L) != 0) {
            com.pelritec.nucleus.nucleusschedule.tools.BindingAdaptersKt.addEvents(this.allDayEventsLayout, viewModelAllDayEventsGetValue, notViewModelShowMoreGetValue, viewModelDateGetValue, buttonActions);
        }
        // For example, when isToday is false the background becomes INVISIBLE, and false goes to
        // both isSelected and isVisible.
        if ((dirtyFlags & 0x14400L) != 0) {
            this.backgroundView.setVisibility(viewModelIsTodayViewVISIBLEViewINVISIBLE);
            com.pelritec.nucleus.nucleusschedule.tools.BindingAdaptersKt.isSelected(this.dateTextView, viewModelIsTodayGetValue);
            com.pelritec.nucleus.nucleusschedule.tools.BindingAdaptersKt.isVisible(this.hourLine, viewModelIsTodayGetValue);
        }
        // Only bit 16, the full refresh, attaches the click callback.
        if ((dirtyFlags & 0x10000L) != 0) {
            this.button.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x16000L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.button, viewModelShowMoreButtonText);
        }
        if ((dirtyFlags & 0x14100L) != 0) {
            com.pelritec.nucleus.nucleusschedule.tools.BindingAdaptersKt.isVisible(this.button, viewModelShowMoreButtonGetValue);
        }
        if ((dirtyFlags & 0x14020L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dateTextView, viewModelDayGetValue);
        }
        // The mask covers only bits 15 and 16, so a new view model does not rewire these
        // listeners, while new actions do.
        if ((dirtyFlags & 0x18000L) != 0) {
            com.pelritec.nucleus.nucleusschedule.tools.BindingAdaptersKt.setRecyclerViewDragListener(this.eventsRecyclerView, buttonActions);
            com.pelritec.nucleus.nucleusschedule.tools.BindingAdaptersKt.setRecyclerViewClickListener(this.eventsRecyclerView, buttonActions);
            com.pelritec.nucleus.nucleusschedule.tools.BindingAdaptersKt.setOnChangeListener(this.mboundView10, buttonActions);
            this.mboundView10.setOnClickListener(buttonActions);
        }
        if ((dirtyFlags & 0x15000L) != 0) {
            com.pelritec.nucleus.nucleusschedule.tools.BindingAdaptersKt.constraintLayoutVerticalBias(this.hourLine, viewModelHourLineVerticalBiasGetValue);
        }
        if ((dirtyFlags & 0x14080L) != 0) {
            com.pelritec.nucleus.nucleusschedule.tools.BindingAdaptersKt.showAt(this.mboundView10, viewModelShowEventTemplateGetValue);
        }
        if ((dirtyFlags & 0x14281L) != 0) {
            com.pelritec.nucleus.nucleusschedule.tools.BindingAdaptersKt.setHourData(this.mboundView8, viewModelDragStartHourDataGetValue, viewModelDragEndHourDataGetValue, viewModelShowTemplateBoolean);
        }
        // setNestedScrollingEnabled exists on View only from API 21, so on older builds the value
        // is read but not applied.
        if ((dirtyFlags & 0x14800L) != 0) {
            if (getBuildSdkInt() >= 21) {
                this.scrollView.setNestedScrollingEnabled(viewModelNestedScrollGetValue);
            }
        }
        if ((dirtyFlags & 0x14004L) != 0) {
            com.pelritec.nucleus.nucleusschedule.tools.BindingAdaptersKt.setIsScrollEnabled(this.scrollView, viewModelIsScrollEnabledGetValue);
        }
        // Runs whenever scrollY, isToday, the model or a full refresh changes, and passes the
        // current isToday value along with the offset.
        if ((dirtyFlags & 0x14408L) != 0) {
            com.pelritec.nucleus.nucleusschedule.tools.BindingAdaptersKt.setScrollY(this.scrollView, viewModelScrollYGetValue, viewModelIsTodayGetValue);
        }
        if ((dirtyFlags & 0x14002L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.weekdayTextView, viewModelWeekDayGetValue);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.pelritec.nucleus.nucleusschedule.viewModels.DayFragmentViewModel viewModel = mViewModel;



        // The sourceId and the clicked view are not used. When no view model is set, the click
        // does nothing.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.onShowMoreButtonClick();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.dragStartHourData
        flag 1 (0x2L): viewModel.weekDay
        flag 2 (0x4L): viewModel.isScrollEnabled
        flag 3 (0x8L): viewModel.scrollY
        flag 4 (0x10L): viewModel.date
        flag 5 (0x20L): viewModel.day
        flag 6 (0x40L): viewModel.allDayEvents
        flag 7 (0x80L): viewModel.showEventTemplate
        flag 8 (0x100L): viewModel.showMoreButton
        flag 9 (0x200L): viewModel.dragEndHourData
        flag 10 (0x400L): viewModel.isToday
        flag 11 (0x800L): viewModel.nestedScroll
        flag 12 (0x1000L): viewModel.hourLineVerticalBias
        flag 13 (0x2000L): viewModel.showMore
        flag 14 (0x4000L): viewModel
        flag 15 (0x8000L): buttonActions
        flag 16 (0x10000L): null
    flag mapping end*/
}
