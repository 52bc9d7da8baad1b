/*
 * Holds the delete button and text view of the list_item layout, together with two bindable
 * values: the AddTerminalViewModel and the TerminalItem that a row shows. It also offers static
 * factories that inflate list_item or attach to a view that is already inflated. Both paths end in
 * the base class's inflateInternal or bind with this layout id.
 */
package com.github.pelrorio.aterm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.pelrorio.aterm.R;
import com.github.pelrorio.aterm.viewmodel.AddTerminalViewModel;
import com.github.pelrorio.aterm.viewmodel.TerminalItem;

public abstract class ListItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton btnDelete;

  @NonNull
  public final TextView tvText;

  /**
   * The view model passed to setViewModel, or null before the first call.
   */
  @Bindable
  protected AddTerminalViewModel mViewModel;

  /**
   * The item passed to setItem, or null before the first call. getItem returns this field as
   * stored.
   */
  @Bindable
  protected TerminalItem mItem;

  /**
   * The two views are assigned once here and are final.
   */
  protected ListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton btnDelete, TextView tvText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDelete = btnDelete;
    this.tvText = tvText;
  }

  public abstract void setViewModel(@Nullable AddTerminalViewModel viewModel);

  @Nullable
  public AddTerminalViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setItem(@Nullable TerminalItem item);

  @Nullable
  public TerminalItem getItem() {
    return mItem;
  }

  @NonNull
  public static ListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflating with no parent leaves the caller to add the returned root view to a container.
    return inflateInternal(inflater, R.layout.list_item, null, false, bindingComponent);
  }

  @NonNull
  public static ListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object bindingComponent) {
    // With attachToRoot false, root only supplies layout params. That is the usual case for a list
    // row whose container adds the view itself.
    return inflateInternal(inflater, R.layout.list_item, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
    // The view must be the root of a list_item layout. The cast is needed because the base bind
    // returns a plain ViewDataBinding.
    return (ListItemBinding)bind(bindingComponent, view, R.layout.list_item);
  }
}
