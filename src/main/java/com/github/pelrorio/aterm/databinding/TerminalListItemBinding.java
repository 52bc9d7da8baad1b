/*
 * Declares the views and bindable variables of the terminal_list_item row, plus the factory
 * methods that create its binding. The two abstract setters are implemented by the concrete
 * subclass, which also updates the views; the getters return the last value set. Every inflate and
 * bind overload ends in ViewDataBinding's inflateInternal or bind with the terminal_list_item
 * layout. When no component is given, DataBindingUtil's default component is used.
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

import aterm.terminal.AbstractTerminal;

import com.github.pelrorio.aterm.ATermService;
import com.github.pelrorio.aterm.R;

public abstract class TerminalListItemBinding extends ViewDataBinding {
    @Bindable
    protected ATermService mService;
    @Bindable
    protected AbstractTerminal mTerminal;
    // views
    public final ImageButton btnDelete;
    public final TextView tvName;

    /**
     * Subclasses pass the delete button and name text view found in the inflated layout;
     * _localFieldCount sizes the table of watched observables.
     */
    protected TerminalListItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageButton btnDelete, TextView tvName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnDelete = btnDelete;
        this.tvName = tvName;
    }
    public ATermService getService() {
        return mService;
    }
    public AbstractTerminal getTerminal() {
        return mTerminal;
    }

    public abstract void setService(@Nullable ATermService service);

    public abstract void setTerminal(@Nullable AbstractTerminal terminal);

    @NonNull
    public static TerminalListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static TerminalListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // root and attachToRoot have the same meaning as in LayoutInflater.inflate.
        return inflateInternal(inflater, R.layout.terminal_list_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static TerminalListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static TerminalListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // No parent is given, so the row is inflated detached and without parent layout params.
        return inflateInternal(inflater, R.layout.terminal_list_item, null, false, bindingComponent);
    }
    @NonNull
    public static TerminalListItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static TerminalListItemBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The view must be the root of a terminal_list_item layout, because the result is cast to
        // this binding type.
        return (TerminalListItemBinding)bind(bindingComponent, view, R.layout.terminal_list_item);
    }
}
