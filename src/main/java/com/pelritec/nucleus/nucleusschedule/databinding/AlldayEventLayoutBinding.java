/*
 * Typed handle for the allday_event_layout. It exposes the title TextView and three bindable
 * inputs, a name, a suffix and a color, which a concrete subclass turns into view content. The
 * setters are abstract so the subclass can track which inputs changed. The getters return the last
 * value stored. Every static inflate and bind overload resolves to ViewDataBinding.inflateInternal
 * or ViewDataBinding.bind with R.layout.allday_event_layout, and uses DataBindingUtil's default
 * component when none is passed.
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

@SuppressWarnings("unused")
public abstract class AlldayEventLayoutBinding extends ViewDataBinding {
  /**
   * Assigned once in the constructor and declared non-null. It receives the text built from name
   * and suffix.
   */
  @NonNull
  public final TextView eventTitleTextView;

  @Bindable
  protected String mName;

  @Bindable
  protected String mSuffix;

  /**
   * Boxed, so it may be null. The subclass unboxes a null color to 0 before applying it.
   */
  @Bindable
  protected Integer mColor;

  protected AlldayEventLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView eventTitleTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.eventTitleTextView = eventTitleTextView;
  }

  /**
   * Abstract so the implementation can flag the title for refresh whenever the name changes.
   */
  public abstract void setName(@Nullable String name);

  @Nullable
  public String getName() {
    return mName;
  }

  public abstract void setSuffix(@Nullable String suffix);

  @Nullable
  public String getSuffix() {
    return mSuffix;
  }

  public abstract void setColor(@Nullable Integer color);

  @Nullable
  public Integer getColor() {
    return mColor;
  }

  @NonNull
  public static AlldayEventLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.allday_event_layout, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static AlldayEventLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id tells the data binding library which binding class to build.
    return ViewDataBinding.<AlldayEventLayoutBinding>inflateInternal(inflater, R.layout.allday_event_layout, root, attachToRoot, component);
  }

  @NonNull
  public static AlldayEventLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.allday_event_layout, null, false, component)
   */
  @NonNull
  @Deprecated
  public static AlldayEventLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses no parent, so the root view is returned detached.
    return ViewDataBinding.<AlldayEventLayoutBinding>inflateInternal(inflater, R.layout.allday_event_layout, null, false, component);
  }

  @NonNull
  public static AlldayEventLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @NonNull
  @Deprecated
  public static AlldayEventLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing view tree inflated from allday_event_layout.
    return (AlldayEventLayoutBinding)bind(component, view, R.layout.allday_event_layout);
  }
}
