/*
 * Binds an hours layout to three variables: start and end HourViewData objects and a Boolean that
 * controls whether an event template is shown. Each setter sets its own dirty bit and requests a
 * rebind. executeBindings copies and clears the mask, reads text, visibility and Y position from
 * each hour object, and applies them to the matching drag text view. showEventTemplate sets the
 * visibility of a plain View. No LiveData or observable fields are registered, so the views
 * refresh only when a setter or invalidateAll runs.
 */
package com.pelritec.nucleus.nucleusschedule.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelritec.nucleus.nucleusschedule.BR;
import com.pelritec.nucleus.nucleusschedule.R;

public class LayoutHoursBindingImpl extends LayoutHoursBinding  {

    /**
     * No included layouts. sViewsWithIds puts 24 id-only views, a LinearLayout and textView1 to
     * textView23, into slots 4 to 27 of the 28-slot bindings array.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Going by these slots, the constructor's casts run textView1 (5), textView10 to
        // textView19 (14 to 23), textView2 (6), textView20 to textView23 (24 to 27), then
        // textView3 to textView9 (7 to 13). Any new entry must line up with that argument order.
        sViewsWithIds.put(R.id.linearLayout3, 4);
        sViewsWithIds.put(R.id.textView1, 5);
        sViewsWithIds.put(R.id.textView2, 6);
        sViewsWithIds.put(R.id.textView3, 7);
        sViewsWithIds.put(R.id.textView4, 8);
        sViewsWithIds.put(R.id.textView5, 9);
        sViewsWithIds.put(R.id.textView6, 10);
        sViewsWithIds.put(R.id.textView7, 11);
        sViewsWithIds.put(R.id.textView8, 12);
        sViewsWithIds.put(R.id.textView9, 13);
        sViewsWithIds.put(R.id.textView10, 14);
        sViewsWithIds.put(R.id.textView11, 15);
        sViewsWithIds.put(R.id.textView12, 16);
        sViewsWithIds.put(R.id.textView13, 17);
        sViewsWithIds.put(R.id.textView14, 18);
        sViewsWithIds.put(R.id.textView15, 19);
        sViewsWithIds.put(R.id.textView16, 20);
        sViewsWithIds.put(R.id.textView17, 21);
        sViewsWithIds.put(R.id.textView18, 22);
        sViewsWithIds.put(R.id.textView19, 23);
        sViewsWithIds.put(R.id.textView20, 24);
        sViewsWithIds.put(R.id.textView21, 25);
        sViewsWithIds.put(R.id.textView22, 26);
        sViewsWithIds.put(R.id.textView23, 27);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.view.View mboundView1;
    // dirty flag
    private long mDirtyFlags = -1L;

    public LayoutHoursBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    private LayoutHoursBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable field slots, which matches onFieldChange never asking for a rebind.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            );
        // Clears the binding tags on the four views this class updates. The root is tagged with
        // this binding through setRootTag.
        this.dragEndHourTextView.setTag(null);
        this.dragStartHourTextView.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.view.View) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 3 (0x8) is in every mask (0x9, 0xa, 0xc), so a full rebind applies all
                // three groups.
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
        if (BR.endHour == variableId) {
            setEndHour((com.pelritec.nucleus.nucleusschedule.customViews.HourViewData) variable);
        }
        else if (BR.showEventTemplate == variableId) {
            setShowEventTemplate((java.lang.Boolean) variable);
        }
        else if (BR.startHour == variableId) {
            setStartHour((com.pelritec.nucleus.nucleusschedule.customViews.HourViewData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEndHour(@Nullable com.pelritec.nucleus.nucleusschedule.customViews.HourViewData endHour) {
        // Flag 0 (0x1) falls under mask 0x9, which updates only the end hour text view.
        this.mEndHour = endHour;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.endHour);
        super.requestRebind();
    }
    @Override
    public void setShowEventTemplate(@Nullable java.lang.Boolean showEventTemplate) {
        // Flag 1 (0x2) falls under mask 0xa, which updates only mboundView1's visibility.
        this.mShowEventTemplate = showEventTemplate;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.showEventTemplate);
        super.requestRebind();
    }
    @Override
    public void setStartHour(@Nullable com.pelritec.nucleus.nucleusschedule.customViews.HourViewData startHour) {
        // Flag 2 (0x4) falls under mask 0xc, which updates only the start hour text view.
        this.mStartHour = startHour;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.startHour);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The copy and zeroing happen under the lock, so a setter call made during binding
            // leaves its bit set for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // endHour
        com.pelritec.nucleus.nucleusschedule.customViews.HourViewData endHour = mEndHour;
        // startHour.getCurrentY()
        float startHourCurrentY = 0f;
        // endHour.getText()
        java.lang.String endHourText = null;
        // startHour
        com.pelritec.nucleus.nucleusschedule.customViews.HourViewData startHour = mStartHour;
        // startHour.getText()
        java.lang.String startHourText = null;
        // endHour.getCurrentY()
        float endHourCurrentY = 0f;
        // endHour.getVisible()
        boolean endHourVisible = false;
        // showEventTemplate
        java.lang.Boolean showEventTemplate = mShowEventTemplate;
        // androidx.databinding.ViewDataBinding.safeUnbox(showEventTemplate)
        boolean showEventTemplateBoolean0 = false;
        // startHour.getVisible()
        boolean startHourVisible = false;

        // With endHour null, its text stays null, its visibility stays false and its Y stays 0f,
        // and these defaults are still applied below.
        if ((dirtyFlags & 0x9L) != 0) {



                if (endHour != null) {
                    // read endHour.getCurrentY()
                    endHourCurrentY = endHour.getCurrentY();
                    // read endHour.getVisible()
                    endHourVisible = endHour.getVisible();
                    // read endHour.getText()
                    endHourText = endHour.getText();
                }
        }
        // safeUnbox maps a null Boolean to false, so an unset template flag is passed as not
        // visible.
        if ((dirtyFlags & 0xaL) != 0) {

                // read androidx.databinding.ViewDataBinding.safeUnbox(showEventTemplate)
                showEventTemplateBoolean0 = androidx.databinding.ViewDataBinding.safeUnbox(showEventTemplate);
        }
        if ((dirtyFlags & 0xcL) != 0) {



                // Same null defaults as the end hour: text null, visibility false and Y 0f.
                if (startHour != null) {
                    // read startHour.getCurrentY()
                    startHourCurrentY = startHour.getCurrentY();
                    // read startHour.getVisible()
                    startHourVisible = startHour.getVisible();
                    // read startHour.getText()
                    startHourText = startHour.getText();
                }
        }
        // Text, visibility and Y are applied together, so a stale Y cannot remain after the end
        // hour changes.
        if ((dirtyFlags & 0x9L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dragEndHourTextView, endHourText);
            com.pelritec.nucleus.nucleusschedule.tools.BindingAdaptersKt.isVisible(this.dragEndHourTextView, endHourVisible);
            com.pelritec.nucleus.nucleusschedule.tools.BindingAdaptersKt.setY(this.dragEndHourTextView, endHourCurrentY);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dragStartHourTextView, startHourText);
            com.pelritec.nucleus.nucleusschedule.tools.BindingAdaptersKt.isVisible(this.dragStartHourTextView, startHourVisible);
            com.pelritec.nucleus.nucleusschedule.tools.BindingAdaptersKt.setY(this.dragStartHourTextView, startHourCurrentY);
        }
        // Only the template flag reaches mboundView1; the hour objects never affect it.
        if ((dirtyFlags & 0xaL) != 0) {

            com.pelritec.nucleus.nucleusschedule.tools.BindingAdaptersKt.isVisible(this.mboundView1, showEventTemplateBoolean0);
        }
    }
    /* flag mapping
        flag 0 (0x1L): endHour
        flag 1 (0x2L): showEventTemplate
        flag 2 (0x4L): startHour
        flag 3 (0x8L): null
    flag mapping end*/
}
