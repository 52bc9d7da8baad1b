/*
 * Holds typed references to the input views of the dialog_create_ssh_server layout and the
 * SshServerOption those views edit. It also offers static factories that either inflate that
 * layout or attach to a view that is already inflated. Each factory ends in the base class's
 * inflateInternal or bind call with this layout id. Because the class is abstract, what comes back
 * is always a concrete subclass. Callers then hand an option to setOption, and from then on the
 * subclass keeps the fields and the option in step in both directions.
 */
package com.github.pelrorio.aterm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.github.pelrorio.aterm.R;
import com.github.pelrorio.aterm.viewmodel.SshServerOption;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class DialogCreateSshServerBinding extends ViewDataBinding {
  @NonNull
  public final TextInputEditText etHost;

  @NonNull
  public final TextInputEditText etKeyPassphrase;

  @NonNull
  public final TextInputEditText etPassword;

  @NonNull
  public final TextInputEditText etPort;

  /**
   * Unlike the other inputs, the private key field is a plain EditText and has no TextInputLayout
   * field of its own here.
   */
  @NonNull
  public final EditText etPrivateKey;

  @NonNull
  public final TextInputEditText etUsername;

  @NonNull
  public final TextInputLayout tlHost;

  @NonNull
  public final TextInputLayout tlKeyPassphrase;

  @NonNull
  public final TextInputLayout tlPassword;

  @NonNull
  public final TextInputLayout tlPort;

  @NonNull
  public final TextInputLayout tlUsername;

  /**
   * This switch picks key login over password login for the bound option.
   */
  @NonNull
  public final SwitchCompat useKeyFile;

  /**
   * Holds the option last passed to setOption, or null before the first call. The subclass writes
   * it and getOption only reads it.
   */
  @Bindable
  protected SshServerOption mOption;

  /**
   * _localFieldCount tells the base class how many observable slots to track for change events.
   * The view references are assigned once here and are final, so they stay fixed for the life of
   * the binding.
   */
  protected DialogCreateSshServerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextInputEditText etHost, TextInputEditText etKeyPassphrase, TextInputEditText etPassword,
      TextInputEditText etPort, EditText etPrivateKey, TextInputEditText etUsername,
      TextInputLayout tlHost, TextInputLayout tlKeyPassphrase, TextInputLayout tlPassword,
      TextInputLayout tlPort, TextInputLayout tlUsername, SwitchCompat useKeyFile) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etHost = etHost;
    this.etKeyPassphrase = etKeyPassphrase;
    this.etPassword = etPassword;
    this.etPort = etPort;
    this.etPrivateKey = etPrivateKey;
    this.etUsername = etUsername;
    this.tlHost = tlHost;
    this.tlKeyPassphrase = tlKeyPassphrase;
    this.tlPassword = tlPassword;
    this.tlPort = tlPort;
    this.tlUsername = tlUsername;
    this.useKeyFile = useKeyFile;
  }

  /**
   * DialogCreateSshServerBindingImpl implements this. It registers for change events on the new
   * option, stores it, marks it dirty and schedules a rebind. Passing null empties the bound text
   * fields and hides the key views.
   */
  public abstract void setOption(@Nullable SshServerOption option);

  @Nullable
  public SshServerOption getOption() {
    return mOption;
  }

  @NonNull
  public static DialogCreateSshServerBinding inflate(@NonNull LayoutInflater inflater) {
    // getDefaultComponent returns null unless the app has installed a default binding component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogCreateSshServerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // This inflates without a parent, so layout params on the layout's root are not applied and
    // the caller must add the returned root view itself.
    return inflateInternal(inflater, R.layout.dialog_create_ssh_server, null, false, bindingComponent);
  }

  @NonNull
  public static DialogCreateSshServerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogCreateSshServerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // With attachToRoot true the inflated view is added to root. With false, root only supplies
    // layout params.
    return inflateInternal(inflater, R.layout.dialog_create_ssh_server, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static DialogCreateSshServerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogCreateSshServerBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The cast is needed because the base bind returns a plain ViewDataBinding. The view must be
    // the root of a dialog_create_ssh_server layout.
    return (DialogCreateSshServerBinding)bind(bindingComponent, view, R.layout.dialog_create_ssh_server);
  }
}
