/*
 * Typed handle for the adapter_event_item layout. It exposes the title TextView and holds the
 * EventViewModel that a concrete subclass binds into the views. The static inflate and bind
 * overloads all lead to ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.adapter_event_item. When no component is given, they use DataBindingUtil's default
 * component.
 */
package com.pelritec.nucleus.nucleusschedule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelritec.nucleus.nucleusschedule.R;
import com.pelritec.nucleus.nucleusschedule.viewModels.EventViewModel;

@SuppressWarnings("unused")
public abstract class AdapterEventItemBinding extends ViewDataBinding {
  /**
   * Assigned once in the constructor from the view the subclass maps out of the layout, and
   * declared non-null.
   */
  @NonNull
  public final TextView eventTitleTextView;

  @Bindable
  protected EventViewModel mViewModel;

  protected AdapterEventItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView eventTitleTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.eventTitleTextView = eventTitleTextView;
  }

  /**
   * Abstract so the concrete binding can mark its dirty flags and schedule a rebind when the model
   * is replaced.
   */
  public abstract void setViewModel(@Nullable EventViewModel viewModel);

  @Nullable
  public EventViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static AdapterEventItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.adapter_event_item, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static AdapterEventItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id tells the data binding library which binding class to build for the inflated
    // view tree.
    return ViewDataBinding.<AdapterEventItemBinding>inflateInternal(inflater, R.layout.adapter_event_item, root, attachToRoot, component);
  }

  @NonNull
  public static AdapterEventItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.adapter_event_item, null, false, component)
   */
  @NonNull
  @Deprecated
  public static AdapterEventItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and attachToRoot false, so the returned root is not attached to
    // any ViewGroup.
    return ViewDataBinding.<AdapterEventItemBinding>inflateInternal(inflater, R.layout.adapter_event_item, null, false, component);
  }

  @NonNull
  public static AdapterEventItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @NonNull
  @Deprecated
  public static AdapterEventItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already-inflated view tree. The layout id selects the binding type that the cast
    // expects.
    return (AdapterEventItemBinding)bind(component, view, R.layout.adapter_event_item);
  }
}
