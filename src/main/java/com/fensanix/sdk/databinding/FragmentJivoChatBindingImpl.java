/*
 * Connects the chat screen layout to a chat view model and its fragment, keeping the views in step
 * with the view model's LiveData. The constructor resolves the layout's views into typed slots and
 * creates three click listeners. After that, LiveData changes and the two variable setters set
 * bits in a shared dirty mask, and executeBindings turns the marked bits into view updates. The
 * seven LiveData sources are registered under local ids 0 to 6, and their change handlers set bits
 * 0x1 to 0x40. setFragment sets 0x80, setViewModel sets 0x100 and invalidateAll sets 0x200. Clicks
 * on the send, attach and retry buttons all go through _internalCallbackOnClick, which tells them
 * apart by source id.
 */
package com.fensanix.sdk.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fensanix.sdk.BR;
import com.fensanix.sdk.R;

/**
 * Implements the click Listener so that a single method can serve all three buttons; each listener
 * carries its own source id back into _internalCallbackOnClick.
 */
public class FragmentJivoChatBindingImpl extends FragmentJivoChatBinding implements com.fensanix.sdk.generated.callback.OnClickListener.Listener {

    /**
     * Null because the layout has no included sub-layouts that need their own bindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Holds views that have an id but no binding expression, mapped to bindings slots 10 to 14 so
     * mapBindings can place them; views with expressions use slots 0 to 9.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.appbar, 10);
        sViewsWithIds.put(R.id.banner, 11);
        sViewsWithIds.put(R.id.connectionState, 12);
        sViewsWithIds.put(R.id.connectingView, 13);
        sViewsWithIds.put(R.id.connectionStateName, 14);
    }
    // views
    @NonNull
    private final androidx.appcompat.widget.LinearLayoutCompat mboundView1;
    /**
     * Slots 1 and 4 have no field in the base class, so they are kept here. Slot 1 is shown only
     * while blacklisted, and slot 4 receives the typing-agents list.
     */
    @NonNull
    private final androidx.appcompat.widget.AppCompatTextView mboundView4;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    /**
     * Field names do not match source ids: mCallback4 carries id 3 (send), mCallback2 id 1 (retry)
     * and mCallback3 id 2 (attach). The id, not the field name, is what the click switch tests.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;

    /**
     * mapBindings walks the inflated root and fills a 15-slot array; 15 is one past the highest
     * slot index, 14, used by sViewsWithIds.
     */
    public FragmentJivoChatBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    /**
     * The 7 passed to the base class is the number of observed LiveData fields (ids 0 to 6). Each
     * cast must match the view type at that slot in the layout, or construction throws
     * ClassCastException.
     */
    private FragmentJivoChatBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 7
            , (com.google.android.material.appbar.AppBarLayout) bindings[10]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (android.widget.ProgressBar) bindings[13]
            , (android.widget.TextView) bindings[5]
            , (androidx.cardview.widget.CardView) bindings[12]
            , (android.widget.TextView) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[6]
            , (com.google.android.material.textfield.TextInputEditText) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (com.google.android.material.button.MaterialButton) bindings[9]
            , (com.google.android.material.appbar.MaterialToolbar) bindings[2]
            );
        // Clears the tags that mapBindings used to locate bound views, now that each view is held
        // in a field.
        this.attachBtn.setTag(null);
        this.connectionRetry.setTag(null);
        this.content.setTag(null);
        this.controls.setTag(null);
        this.inputText.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.LinearLayoutCompat) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView4 = (androidx.appcompat.widget.AppCompatTextView) bindings[4];
        this.mboundView4.setTag(null);
        this.recyclerView.setTag(null);
        this.sendBtn.setTag(null);
        this.toolbar.setTag(null);
        // Attaches this binding to the root view so the binding can later be looked up from that
        // view.
        setRootTag(root);
        // listeners
        mCallback4 = new com.fensanix.sdk.generated.callback.OnClickListener(this, 3);
        mCallback2 = new com.fensanix.sdk.generated.callback.OnClickListener(this, 1);
        mCallback3 = new com.fensanix.sdk.generated.callback.OnClickListener(this, 2);
        // Overwrites the all-ones initial mask with 0x200 and schedules the first bind, so every
        // expression is evaluated once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // 0x200 alone forces a full bind because every expression mask includes it. For example,
        // 0x200 & 0x304 = 0x200, which is non-zero, so the attach-button visibility is recomputed.
        synchronized(this) {
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, including bits set by LiveData changes that have not yet
            // been bound.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any id other than fragment or viewModel and leaves state untouched. A
        // value of the wrong type for a known id throws ClassCastException.
        boolean variableSet = true;
        if (BR.fragment == variableId) {
            setFragment((com.fensanix.sdk.ui.chat.JivoChatFragment) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.fensanix.sdk.ui.chat.JivoChatViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFragment(@Nullable com.fensanix.sdk.ui.chat.JivoChatFragment Fragment) {
        // No expression mask in executeBindings tests 0x80, so a new fragment changes no view. It
        // takes effect when a click handler next reads mFragment.
        this.mFragment = Fragment;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.fragment);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.fensanix.sdk.ui.chat.JivoChatViewModel ViewModel) {
        // Because 0x100 is part of every expression mask, a new view model makes the next bind
        // re-read all seven LiveData getters and move each observer registration to the new
        // objects.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the same index that executeBindings passes to
        // updateLiveDataRegistration. Ids outside 0 to 6 return false and request no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelAgents((androidx.lifecycle.LiveData<java.util.List<com.fensanix.sdk.model.pojo.agent.Agent>>) object, fieldId);
            case 1 :
                return onChangeViewModelCanSend((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelCanUploadFile((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelIsBlacklisted((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModelCanInputText((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeViewModelCanAttach((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeViewModelAgentsTyping((androidx.lifecycle.LiveData<java.util.List<com.fensanix.sdk.model.pojo.agent.Agent>>) object, fieldId);
        }
        return false;
    }
    /**
     * Only a BR._all notification, which is what a LiveData value change reports, marks the field
     * dirty. Returning true lets the base class schedule a rebind; any other field id is ignored.
     */
    private boolean onChangeViewModelAgents(androidx.lifecycle.LiveData<java.util.List<com.fensanix.sdk.model.pojo.agent.Agent>> ViewModelAgents, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern as the other six handlers, each with its own bit. Here 0x2 is picked up by the
     * 0x302 mask, which re-reads canSend and updates the send button.
     */
    private boolean onChangeViewModelCanSend(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelCanSend, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCanUploadFile(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelCanUploadFile, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsBlacklisted(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsBlacklisted, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCanInputText(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelCanInputText, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCanAttach(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelCanAttach, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAgentsTyping(androidx.lifecycle.LiveData<java.util.List<com.fensanix.sdk.model.pojo.agent.Agent>> ViewModelAgentsTyping, int fieldId) {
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
        // Copying and clearing the mask under the lock means a change that arrives during this
        // pass sets fresh bits for the next pass instead of being wiped out.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each default only reaches a view when its read block was skipped. The matching write
        // block below uses the same mask, so a computed value is always what gets written.
        boolean viewModelCanSend = false;
        boolean viewModelCanUploadFile = false;
        int viewModelCanUploadFileViewVISIBLEViewGONE = 0;
        boolean viewModelIsBlacklisted = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelCanSendLiveData = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelCanUploadFileLiveData = null;
        int viewModelIsBlacklistedControlsViewINVISIBLEViewVISIBLE = 0;
        com.fensanix.sdk.ui.chat.JivoChatFragment fragment = mFragment;
        int viewModelIsBlacklistedMboundView1ViewVISIBLEViewINVISIBLE = 0;
        com.fensanix.sdk.ui.chat.JivoChatViewModel viewModel = mViewModel;
        int viewModelIsBlacklistedRecyclerViewViewINVISIBLEViewVISIBLE = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsBlacklistedLiveData = null;
        androidx.lifecycle.LiveData<java.util.List<com.fensanix.sdk.model.pojo.agent.Agent>> viewModelAgentsLiveData = null;
        boolean viewModelCanInputText = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelCanInputTextLiveData = null;
        java.util.List<com.fensanix.sdk.model.pojo.agent.Agent> viewModelAgents = null;
        androidx.lifecycle.LiveData<java.util.List<com.fensanix.sdk.model.pojo.agent.Agent>> viewModelAgentsTypingLiveData = null;
        java.util.List<com.fensanix.sdk.model.pojo.agent.Agent> viewModelAgentsTyping = null;
        boolean viewModelCanAttach = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelCanAttachLiveData = null;


        // Mask 0x301 is the agents bit plus the view-model and full-invalidate bits. The LiveData
        // reference is fetched again each time so that a swapped view model is observed.
        if ((dirtyFlags & 0x301L) != 0) {



                if (viewModel != null) {
                    // read viewModel.agents
                    viewModelAgentsLiveData = viewModel.getAgents();
                }
                // Also called when the LiveData is null, which drops any earlier observer held
                // under id 0.
                updateLiveDataRegistration(0, viewModelAgentsLiveData);


                // A null view model or a null LiveData leaves the list null, and that null is
                // passed on to inflateToolbar.
                if (viewModelAgentsLiveData != null) {
                    // read viewModel.agents.getValue()
                    viewModelAgents = viewModelAgentsLiveData.getValue();
                }
        }
        if ((dirtyFlags & 0x302L) != 0) {



                if (viewModel != null) {
                    // read viewModel.canSend
                    viewModelCanSendLiveData = viewModel.getCanSend();
                }
                updateLiveDataRegistration(1, viewModelCanSendLiveData);


                // read viewModel.canSend.getValue()
                viewModelCanSend = androidx.databinding.ViewDataBinding.safeUnbox(viewModelCanSendLiveData != null ? viewModelCanSendLiveData.getValue() : null);
        }
        if ((dirtyFlags & 0x304L) != 0) {



                if (viewModel != null) {
                    // read viewModel.canUploadFile
                    viewModelCanUploadFileLiveData = viewModel.getCanUploadFile();
                }
                updateLiveDataRegistration(2, viewModelCanUploadFileLiveData);


                // read viewModel.canUploadFile.getValue()
                viewModelCanUploadFile = androidx.databinding.ViewDataBinding.safeUnbox(viewModelCanUploadFileLiveData != null ? viewModelCanUploadFileLiveData.getValue() : null);
            if((dirtyFlags & 0x304L) != 0) {
                if(viewModelCanUploadFile) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }


                // read viewModel.canUploadFile ? View.VISIBLE : View.GONE
                viewModelCanUploadFileViewVISIBLEViewGONE = ((viewModelCanUploadFile) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x308L) != 0) {



                if (viewModel != null) {
                    // read viewModel.isBlacklisted
                    viewModelIsBlacklistedLiveData = viewModel.isBlacklisted();
                }
                updateLiveDataRegistration(3, viewModelIsBlacklistedLiveData);


                // read viewModel.isBlacklisted.getValue()
                viewModelIsBlacklisted = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsBlacklistedLiveData != null ? viewModelIsBlacklistedLiveData.getValue() : null);
            if((dirtyFlags & 0x308L) != 0) {
                if(viewModelIsBlacklisted) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
            if((dirtyFlags & 0x308L) != 0) {
                if(viewModelIsBlacklisted) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }


                // read viewModel.isBlacklisted ? View.INVISIBLE : View.VISIBLE
                viewModelIsBlacklistedControlsViewINVISIBLEViewVISIBLE = ((viewModelIsBlacklisted) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
                // read viewModel.isBlacklisted ? View.VISIBLE : View.INVISIBLE
                viewModelIsBlacklistedMboundView1ViewVISIBLEViewINVISIBLE = ((viewModelIsBlacklisted) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                // read viewModel.isBlacklisted ? View.INVISIBLE : View.VISIBLE
                viewModelIsBlacklistedRecyclerViewViewINVISIBLEViewVISIBLE = ((viewModelIsBlacklisted) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x310L) != 0) {



                if (viewModel != null) {
                    // read viewModel.canInputText
                    viewModelCanInputTextLiveData = viewModel.getCanInputText();
                }
                updateLiveDataRegistration(4, viewModelCanInputTextLiveData);


                // read viewModel.canInputText.getValue()
                viewModelCanInputText = androidx.databinding.ViewDataBinding.safeUnbox(viewModelCanInputTextLiveData != null ? viewModelCanInputTextLiveData.getValue() : null);
        }
        if ((dirtyFlags & 0x320L) != 0) {



                if (viewModel != null) {
                    // read viewModel.canAttach
                    viewModelCanAttachLiveData = viewModel.getCanAttach();
                }
                updateLiveDataRegistration(5, viewModelCanAttachLiveData);


                // read viewModel.canAttach.getValue()
                viewModelCanAttach = androidx.databinding.ViewDataBinding.safeUnbox(viewModelCanAttachLiveData != null ? viewModelCanAttachLiveData.getValue() : null);
        }
        if ((dirtyFlags & 0x340L) != 0) {



                if (viewModel != null) {
                    // read viewModel.agentsTyping
                    viewModelAgentsTypingLiveData = viewModel.getAgentsTyping();
                }
                updateLiveDataRegistration(6, viewModelAgentsTypingLiveData);


                // A null LiveData leaves viewModelAgentsTyping null, and that null reaches
                // setAgentsTyping.
                if (viewModelAgentsTypingLiveData != null) {
                    // read viewModel.agentsTyping.getValue()
                    viewModelAgentsTyping = viewModelAgentsTypingLiveData.getValue();
                }
        }
        // All view writes happen after every read, and each write runs under the same mask as the
        // read that produced its value.
        if ((dirtyFlags & 0x320L) != 0) {

            this.attachBtn.setEnabled(viewModelCanAttach);
        }
        // Listeners are attached only on a full invalidation. A later view-model swap does not
        // need to re-attach them, because the click handler reads the current fields at click
        // time.
        if ((dirtyFlags & 0x200L) != 0) {

            this.attachBtn.setOnClickListener(mCallback3);
            this.connectionRetry.setOnClickListener(mCallback2);
            this.sendBtn.setOnClickListener(mCallback4);
        }
        if ((dirtyFlags & 0x304L) != 0) {

            // Only visibility is driven by canUploadFile; the enabled state at the top of this
            // section comes separately from canAttach.
            this.attachBtn.setVisibility(viewModelCanUploadFileViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x308L) != 0) {

            this.controls.setVisibility(viewModelIsBlacklistedControlsViewINVISIBLEViewVISIBLE);
            // mboundView1 always gets the opposite visibility of controls and recyclerView, for
            // the same isBlacklisted value.
            this.mboundView1.setVisibility(viewModelIsBlacklistedMboundView1ViewVISIBLEViewINVISIBLE);
            this.recyclerView.setVisibility(viewModelIsBlacklistedRecyclerViewViewINVISIBLEViewVISIBLE);
        }
        if ((dirtyFlags & 0x310L) != 0) {

            com.fensanix.sdk.support.binding.AdaptersKt.setStateInputText(this.inputText, viewModelCanInputText);
        }
        if ((dirtyFlags & 0x340L) != 0) {

            com.fensanix.sdk.support.binding.AdaptersKt.setAgentsTyping(this.mboundView4, viewModelAgentsTyping);
        }
        if ((dirtyFlags & 0x302L) != 0) {

            this.sendBtn.setEnabled(viewModelCanSend);
        }
        if ((dirtyFlags & 0x301L) != 0) {

            // The toolbar receives the current agents list, which may be null when either the view
            // model or its LiveData is absent.
            com.fensanix.sdk.support.binding.AdaptersKt.inflateToolbar(this.toolbar, viewModelAgents);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // The fields are copied into locals so that a setter running at the same moment cannot
        // change the target between the null check and the call.
        com.fensanix.sdk.ui.chat.JivoChatFragment fragment = mFragment;
        // localize variables for thread safety
        // fragment != null
        boolean fragmentJavaLangObjectNull = false;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        com.fensanix.sdk.ui.chat.JivoChatViewModel viewModel = mViewModel;



        // Source ids come from the constructor: 3 is send, 1 is retry and 2 is attach. An unknown
        // id, or a null fragment or view model, makes the click do nothing.
        switch(sourceId) {
            case 3: {
                // fragment.send()
                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {




                    fragment.send();
                }
                break;
            }
            case 1: {
                // viewModel.retry()
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // Retry goes to the view model, while send and attach go to the fragment, so each
                // button depends on a different variable being set.
                if (viewModelJavaLangObjectNull) {




                    viewModel.retry();
                }
                break;
            }
            case 2: {
                // fragment.attach()
                fragmentJavaLangObjectNull = (fragment) != (null);
                if (fragmentJavaLangObjectNull) {




                    fragment.attach();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.agents
        flag 1 (0x2L): viewModel.canSend
        flag 2 (0x4L): viewModel.canUploadFile
        flag 3 (0x8L): viewModel.isBlacklisted
        flag 4 (0x10L): viewModel.canInputText
        flag 5 (0x20L): viewModel.canAttach
        flag 6 (0x40L): viewModel.agentsTyping
        flag 7 (0x80L): fragment
        flag 8 (0x100L): viewModel
        flag 9 (0x200L): null
        flag 10 (0x400L): viewModel.isBlacklisted ? View.INVISIBLE : View.VISIBLE
        flag 11 (0x800L): viewModel.isBlacklisted ? View.INVISIBLE : View.VISIBLE
        flag 12 (0x1000L): viewModel.isBlacklisted ? View.VISIBLE : View.INVISIBLE
        flag 13 (0x2000L): viewModel.isBlacklisted ? View.VISIBLE : View.INVISIBLE
        flag 14 (0x4000L): viewModel.canUploadFile ? View.VISIBLE : View.GONE
        flag 15 (0x8000L): viewModel.canUploadFile ? View.VISIBLE : View.GONE
    flag mapping end*/
}
