/*
 * Keeps the SSH server dialog's fields and a bound SshServerOption in step in both directions,
 * using a bit set of dirty flags. Forward direction: setOption, or a change event from the option,
 * sets a bit, and executeBindings later reads the matching getter and pushes the value into the
 * view. Reverse direction: text watchers and the switch listener, attached once on the first pass,
 * call the inverse listeners, which copy the view's current value into the option. All access to
 * mDirtyFlags is synchronized on this, so flags raised from another thread between passes are not
 * lost.
 */
package com.github.pelrorio.aterm.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.github.pelrorio.aterm.BR;
import com.github.pelrorio.aterm.R;
import com.github.pelrorio.aterm.viewmodel.SshServerOption;

/**
 * Views that carry binding expressions are found through their tags. The three host, port and
 * username layouts are found by id through sViewsWithIds instead.
 */
public class DialogCreateSshServerBindingImpl extends DialogCreateSshServerBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 10 to 12 of the 13-slot array from mapBindings hold the views found by id. Slot 0
        // is the ScrollView root and slots 1 to 9 hold the tagged views.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tl_host, 10);
        sViewsWithIds.put(R.id.tl_port, 11);
        sViewsWithIds.put(R.id.tl_username, 12);
    }
    @NonNull
    private final android.widget.ScrollView mboundView0;
    // Inverse Binding Event Handlers
    private InverseBindingListener etHostTextChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // etHost.text -> option.host
            String callbackArg = TextViewBindingAdapter.getTextString(etHost);
            // mOption is read once into a local so a concurrent setOption cannot swap it between
            // the null check and the setter call. When no option is bound, the edit is dropped.
            SshServerOption option = mOption;
            if (option != null) {
                option.setHost(callbackArg);
            }
        }
    };
    private InverseBindingListener etKeyPassphraseTextChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // etKeyPassphrase.text -> option.passphrase
            String callbackArg = TextViewBindingAdapter.getTextString(etKeyPassphrase);
            SshServerOption option = mOption;
            if (option != null) {
                option.setPassphrase(callbackArg);
            }
        }
    };
    private InverseBindingListener etPasswordTextChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // etPassword.text -> option.password
            String callbackArg = TextViewBindingAdapter.getTextString(etPassword);
            SshServerOption option = mOption;
            if (option != null) {
                option.setPassword(callbackArg);
            }
        }
    };
    private InverseBindingListener etPortTextChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // etPort.text -> option.port
            String callbackArg = TextViewBindingAdapter.getTextString(etPort);
            SshServerOption option = mOption;
            if (option != null) {
                // The port stays a String here, so any text the user types, including an empty
                // field, reaches setPort unchanged.
                option.setPort(callbackArg);
            }
        }
    };
    private InverseBindingListener etPrivateKeyTextChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // etPrivateKey.text -> option.privateKey
            String callbackArg = TextViewBindingAdapter.getTextString(etPrivateKey);
            SshServerOption option = mOption;
            if (option != null) {
                option.setPrivateKey(callbackArg);
            }
        }
    };
    private InverseBindingListener etUsernameTextChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // etUsername.text -> option.username
            String callbackArg = TextViewBindingAdapter.getTextString(etUsername);
            SshServerOption option = mOption;
            if (option != null) {
                option.setUsername(callbackArg);
            }
        }
    };
    /**
     * isChecked is read from the switch after it has toggled, so the option receives the new
     * state.
     */
    private InverseBindingListener useKeyFileCheckedChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // useKeyFile.checked -> option.enableKey
            boolean callbackArg = useKeyFile.isChecked();
            SshServerOption option = mOption;
            if (option != null) {
                option.setEnableKey(callbackArg);
            }
        }
    };

    public DialogCreateSshServerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and fills 13 slots by tag and by id. The
        // private constructor below then casts each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private DialogCreateSshServerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 gives one observable slot, number 0, which setOption and
        // onFieldChange use for the option.
        super(bindingComponent, root, 1
            , (com.google.android.material.textfield.TextInputEditText) bindings[1]
            , (com.google.android.material.textfield.TextInputEditText) bindings[9]
            , (com.google.android.material.textfield.TextInputEditText) bindings[6]
            , (com.google.android.material.textfield.TextInputEditText) bindings[2]
            , (android.widget.EditText) bindings[7]
            , (com.google.android.material.textfield.TextInputEditText) bindings[3]
            , (com.google.android.material.textfield.TextInputLayout) bindings[10]
            , (com.google.android.material.textfield.TextInputLayout) bindings[8]
            , (com.google.android.material.textfield.TextInputLayout) bindings[5]
            , (com.google.android.material.textfield.TextInputLayout) bindings[11]
            , (com.google.android.material.textfield.TextInputLayout) bindings[12]
            , (androidx.appcompat.widget.SwitchCompat) bindings[4]
            );
        // This clears the tags mapBindings used to locate each bound view, leaving those tags free
        // once the views are known.
        this.etHost.setTag(null);
        this.etKeyPassphrase.setTag(null);
        this.etPassword.setTag(null);
        this.etPort.setTag(null);
        this.etPrivateKey.setTag(null);
        this.etUsername.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.tlKeyPassphrase.setTag(null);
        this.tlPassword.setTag(null);
        this.useKeyFile.setTag(null);
        // setRootTag ties this binding to the root view, so a later bind on that view can find it.
        setRootTag(root);
        // This runs after all fields are set, so the first executeBindings sees every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This overwrites the all-ones start value with only the initial-binding bit.
                // Every mask tested in executeBindings includes 0x100, so the next pass still
                // reads every getter and also attaches the listeners.
                mDirtyFlags = 0x100L;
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
        // Any other variable id returns false, telling the caller this layout has no such
        // variable.
        if (BR.option == variableId) {
            setOption((SshServerOption) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setOption(@Nullable SshServerOption option) {
        // updateRegistration moves the slot 0 change listener from the old option to the new one.
        // This must happen before the new option is stored so that its events reach onFieldChange.
        updateRegistration(0, option);
        this.mOption = option;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.option);
        // This schedules executeBindings rather than running it, so several setters in a row lead
        // to a single pass.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Returning true tells the base class the change matters, and the base class then
                // requests a rebind.
                return onChangeOption((SshServerOption) object, fieldId);
        }
        return false;
    }
    private boolean onChangeOption(SshServerOption option, int fieldId) {
        // BR._all marks the whole option dirty, so every field mask, each of which contains 0x1,
        // matches on the next pass.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.host) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.port) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.username) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.enableKey) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.password) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.privateKey) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == BR.passphrase) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and zeroed under the lock. A change raised while views are
            // being updated sets fresh bits for another pass instead of being cleared by this one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CharSequence optionHost = null;
        CharSequence optionUsername = null;
        com.github.pelrorio.aterm.viewmodel.SshServerOption option = mOption;
        CharSequence optionPort = null;
        int keyViewsVisibility = 0;
        int passwordVisibility = 0;
        boolean optionEnableKey = false;
        CharSequence optionPassword = null;
        CharSequence optionPassphrase = null;
        CharSequence optionPrivateKey = null;

        // 0x1ff covers bits 0 to 8, meaning the option, its seven properties and the first
        // binding. Values for fields whose bits are not set are neither read nor written.
        if ((dirtyFlags & 0x1ffL) != 0) {


            // Each mask is the field's own bit plus 0x1 for a replaced option plus 0x100 for the
            // first pass. For example, 0x109 is 0x100, 0x8 and 0x1, which means username.
            if (((dirtyFlags & 0x109L) != 0)) {

                    if (option != null) {
                        // read option.username
                        optionUsername = option.getUsername();
                    }
            }
            if (((dirtyFlags & 0x121L) != 0)) {

                    if (option != null) {
                        // read option.password
                        optionPassword = option.getPassword();
                    }
            }
            if (((dirtyFlags & 0x105L) != 0)) {

                    if (option != null) {
                        // read option.port
                        optionPort = option.getPort();
                    }
            }
            if (((dirtyFlags & 0x181L) != 0)) {

                    if (option != null) {
                        // read option.passphrase
                        optionPassphrase = option.getPassphrase();
                    }
            }
            if (((dirtyFlags & 0x141L) != 0)) {

                    if (option != null) {
                        // read option.privateKey
                        optionPrivateKey = option.getPrivateKey();
                    }
            }
            if (((dirtyFlags & 0x103L) != 0)) {

                    if (option != null) {
                        // read option.host
                        optionHost = option.getHost();
                    }
            }
            // With a null option, optionEnableKey stays false, so the switch ends up unchecked,
            // the key views are hidden and the password stays visible.
            if (((dirtyFlags & 0x111L) != 0)) {

                    if (option != null) {
                        // read option.enableKey
                        optionEnableKey = option.isEnableKey();
                    }
            if((dirtyFlags & 0x111L) != 0) {
                if(optionEnableKey) {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x800L;
                }
            }


                    // key file and passphrase are shown only when key login is enabled
                    keyViewsVisibility = ((optionEnableKey) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                    // password is hidden when key login is enabled
                    passwordVisibility = ((optionEnableKey) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
        }
        // Only a change to the host, a new option, or the first pass reaches here, so editing one
        // field never rewrites the others. TextViewBindingAdapter.setText leaves the view alone
        // when its text is unchanged, so the echo of a user's own typing does not reset the
        // cursor.
        if ((dirtyFlags & 0x103L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etHost, optionHost);
        }
        // The listeners are attached only on the first pass, so later passes never stack duplicate
        // watchers on the fields.
        if ((dirtyFlags & 0x100L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etHost, null, null, null, etHostTextChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etKeyPassphrase, null, null, null, etKeyPassphraseTextChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPassword, null, null, null, etPasswordTextChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPort, null, null, null, etPortTextChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPrivateKey, null, null, null, etPrivateKeyTextChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etUsername, null, null, null, etUsernameTextChanged);
            // setListeners wraps the inverse listener in an OnCheckedChangeListener, so each
            // toggle of the switch calls useKeyFileCheckedChanged.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.useKeyFile, null, useKeyFileCheckedChanged);
        }
        if ((dirtyFlags & 0x181L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etKeyPassphrase, optionPassphrase);
        }
        if ((dirtyFlags & 0x121L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etPassword, optionPassword);
        }
        if ((dirtyFlags & 0x105L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etPort, optionPort);
        }
        if ((dirtyFlags & 0x141L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etPrivateKey, optionPrivateKey);
        }
        if ((dirtyFlags & 0x109L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etUsername, optionUsername);
        }
        // Visibility and the switch state share the enableKey mask. Toggling key login therefore
        // swaps the password layout for the key views in the same pass that syncs the switch.
        if ((dirtyFlags & 0x111L) != 0) {

            this.etPrivateKey.setVisibility(keyViewsVisibility);
            this.tlKeyPassphrase.setVisibility(keyViewsVisibility);
            this.tlPassword.setVisibility(passwordVisibility);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.useKeyFile, optionEnableKey);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): option
        flag 1 (0x2L): option.host
        flag 2 (0x4L): option.port
        flag 3 (0x8L): option.username
        flag 4 (0x10L): option.enableKey
        flag 5 (0x20L): option.password
        flag 6 (0x40L): option.privateKey
        flag 7 (0x80L): option.passphrase
        flag 8 (0x100L): initial binding
        flag 9 (0x200L): option.enableKey is false
        flag 10 (0x400L): option.enableKey is true
        flag 11 (0x800L): option.enableKey is false
        flag 12 (0x1000L): option.enableKey is true
    flag mapping end*/
}
