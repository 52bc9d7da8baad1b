/*
 * Binds one terminal row to an AbstractTerminal and the ATermService: the name view shows the
 * terminal's title, and the root layout is checked when this terminal is the service's current
 * one. Clicks select, long-press or remove the terminal through the service. Besides the two
 * variables, the binding watches the service's curTerminal observable, so changing the current
 * terminal re-checks each row without anyone rebinding it. Dirty bits are 0x1 for a curTerminal
 * change, 0x2 for the terminal, 0x4 for the service and 0x8 for a full refresh. Setters and the
 * observable callback set them, and executeBindings takes them under the lock.
 */
package com.github.pelrorio.aterm.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ObservableField;

import aterm.terminal.AbstractTerminal;

import com.github.pelrorio.aterm.ATermService;
import com.github.pelrorio.aterm.BR;
import com.github.pelrorio.common.widget.CheckableDividerRelativeLayout;

public class TerminalListItemBindingImpl extends TerminalListItemBinding implements com.github.pelrorio.aterm.generated.callback.OnClickListener.Listener, com.github.pelrorio.aterm.generated.callback.OnLongClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public TerminalListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private TerminalListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves slot 0 for service.curTerminal, which matches
        // updateRegistration(0, ...) and case 0 in onFieldChange.
        super(bindingComponent, root, 1
                , (android.widget.ImageButton) bindings[2]
                , (android.widget.TextView) bindings[1]
        );
        this.btnDelete.setTag(null);
        this.mRootLayout = (CheckableDividerRelativeLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.tvName.setTag(null);
        setRootTag(root);
        // listeners
        mDeleteClickCallback = new com.github.pelrorio.aterm.generated.callback.OnClickListener(this, 3);
        mItemClickCallback = new com.github.pelrorio.aterm.generated.callback.OnClickListener(this, 1);
        mItemLongClickCallback = new com.github.pelrorio.aterm.generated.callback.OnLongClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 on its own passes the 0xf, 0xa and 0x8 tests, so a full refresh recomputes the
            // title, the checked state and the listeners.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any other id returns false, so callers know it was not consumed.
        if (BR.terminal == variableId) {
            setTerminal((aterm.terminal.AbstractTerminal) variable);
        } else if (BR.service == variableId) {
            setService((com.github.pelrorio.aterm.ATermService) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setTerminal(@Nullable aterm.terminal.AbstractTerminal terminal) {
        this.mTerminal = terminal;
        synchronized (this) {
            // 0x2 lies inside both 0xa and 0xf, so a new terminal refreshes the title and the
            // checked state.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.terminal);
        super.requestRebind();
    }

    @Override
    public void setService(@Nullable com.github.pelrorio.aterm.ATermService service) {
        this.mService = service;
        synchronized (this) {
            // 0x4 lies only inside 0xf: a new service changes which observable is watched and the
            // checked state, but not the title.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.service);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Slot 0 is the only registered observable, so any other id is ignored.
                return onChangeServiceCurTerminal((androidx.databinding.ObservableField<aterm.terminal.AbstractTerminal>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeServiceCurTerminal(androidx.databinding.ObservableField<aterm.terminal.AbstractTerminal> serviceCurTerminal, int fieldId) {
        // Only a whole-object change (BR._all, which ObservableField.set reports) sets 0x1;
        // returning true makes the base class schedule a rebind.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AbstractTerminal terminal = mTerminal;
        ATermService service = mService;
        ObservableField<AbstractTerminal> serviceCurTerminal = null;
        boolean terminalIsCurTerminal = false;
        java.lang.String terminalTitle = null;
        AbstractTerminal serviceCurTerminalGetTerminal = null;

        // Any dirty bit leads here, because the checked state depends on both variables and on the
        // observable.
        if ((dirtyFlags & 0xfL) != 0) {
            if ((dirtyFlags & 0xaL) != 0) {
                // read terminal.title
                terminalTitle = (terminal != null) ? terminal.getTitle() : null;
            }

            if (service != null) {
                // read service.curTerminal
                serviceCurTerminal = service.curTerminal;
            }
            // This runs on every pass through the branch, so the registration follows a replaced
            // service; a null observable unregisters slot 0.
            updateRegistration(0, serviceCurTerminal);

            if (serviceCurTerminal != null) {
                // read service.curTerminal.get()
                serviceCurTerminalGetTerminal = serviceCurTerminal.get();
            }

            // read terminal == service.curTerminal.get()
            terminalIsCurTerminal = terminal == serviceCurTerminalGetTerminal;
        }
        if ((dirtyFlags & 0x8L) != 0) {
            // The callbacks read the variables when they fire, so they are attached only once, on
            // a full refresh.
            this.btnDelete.setOnClickListener(mDeleteClickCallback);
            this.mRootLayout.setOnClickListener(mItemClickCallback);
            this.mRootLayout.setOnLongClickListener(mItemLongClickCallback);
        }
        if ((dirtyFlags & 0xfL) != 0) {
            this.mRootLayout.setChecked(terminalIsCurTerminal);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, terminalTitle);
        }
    }

    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // The variables are read at click time; the terminal may be null and is passed on
        // unchanged, and a null service makes the click do nothing.
        aterm.terminal.AbstractTerminal terminal = mTerminal;
        com.github.pelrorio.aterm.ATermService service = mService;
        // Id 2 never arrives here, because it belongs to the long-click listener.
        switch (sourceId) {
            case 1: {
                if (service != null) {
                    service.setCurrentTerminal(terminal);
                }
                break;
            }
            case 3: {
                if (service != null) {
                    service.removeTerminal(terminal);
                }
                break;
            }
        }
    }

    @Override
    public final boolean _internalCallbackOnLongClick(int sourceId, android.view.View callbackArg_0) {
        aterm.terminal.AbstractTerminal terminal = mTerminal;
        com.github.pelrorio.aterm.ATermService service = mService;
        // The service's answer is returned as the long click's consumed flag; without a service,
        // the long click is reported as not consumed.
        if (service != null) {
            return service.onTerminalItemLongClick(terminal);
        }
        return false;
    }
    // fields
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final com.github.pelrorio.common.widget.CheckableDividerRelativeLayout mRootLayout;

    // listeners
    private final android.view.View.OnClickListener mDeleteClickCallback;
    private final android.view.View.OnClickListener mItemClickCallback;
    private final android.view.View.OnLongClickListener mItemLongClickCallback;
}
