/*
 * Maps the app's binding layouts to their binding classes, for the data binding library to call
 * when it inflates or binds a view. getLayoutId turns a root-view tag such as "layout/list_item_0"
 * into its layout id, and getDataBinder turns that id and the inflated root into a new binding of
 * that layout.
 */
package com.github.pelrorio.aterm;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.github.pelrorio.aterm.databinding.DialogCreateSshServerBindingImpl;
import com.github.pelrorio.aterm.databinding.ListItemBindingImpl;
import com.github.pelrorio.aterm.databinding.TerminalListItemBindingImpl;

/** Creates the binding of each of the app's binding layouts. */
public class DataBinderMapperImpl extends DataBinderMapper {
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Any layout id other than these three yields null, so no binding is made for it.
    if (layoutId == R.layout.dialog_create_ssh_server) {
      return new DialogCreateSshServerBindingImpl(component, view);
    } else if (layoutId == R.layout.list_item) {
      return new ListItemBindingImpl(component, view);
    } else if (layoutId == R.layout.terminal_list_item) {
      return new TerminalListItemBindingImpl(component, view);
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // None of the layouts has a <merge> root.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    switch (tag) {
      case "layout/dialog_create_ssh_server_0":
        return R.layout.dialog_create_ssh_server;
      case "layout/list_item_0":
        return R.layout.list_item;
      case "layout/terminal_list_item_0":
        return R.layout.terminal_list_item;
      // An unlisted tag yields 0 instead of a layout id.
      default:
        return 0;
    }
  }

  @Override
  public String convertBrIdToString(int id) {
    // No BR id is given a name here; every id yields null.
    return null;
  }
}
