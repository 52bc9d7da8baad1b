/*
 * Binds one list row to a TerminalItem and an AddTerminalViewModel: the text view shows the item's
 * name, the delete button is hidden for local items, row clicks and long clicks go to the item,
 * and the delete button asks the view model to delete the item. Setters store a variable, set a
 * dirty bit and request a rebind. executeBindings later takes those bits under the object lock and
 * updates only the views they affect. Bit 0x1 marks the item, 0x2 the view model and 0x4 a full
 * refresh, which the constructor requests so the first pass attaches the delete listener.
 */
package com.github.pelrorio.aterm.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.github.pelrorio.aterm.BR;
import com.github.pelrorio.aterm.viewmodel.AddTerminalViewModel;
import com.github.pelrorio.aterm.viewmodel.TerminalItem;
import com.github.pelrorio.common.widget.DividerRelativeLayout;

public class ListItemBindingImpl extends ListItemBinding implements com.github.pelrorio.aterm.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Both are null because the layout has no included layouts and no id-only views, so
        // mapBindings collects just the three tagged views.
        sIncludes = null;
        sViewsWithIds = null;
    }

    // listeners
    private OnClickListenerImpl mClickListenerImpl;
    /**
     * Both row listener objects are created the first time a non-null item is bound, and setValue
     * retargets them on later rebinds.
     */
    private OnLongClickListenerImpl mLongClickListenerImpl;

    public ListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and returns 3 views, in the order the private constructor
        // casts them: 0 is the root layout, 1 the text view and 2 the delete button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ListItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are watched, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
                , (android.widget.ImageButton) bindings[2]
                , (android.widget.TextView) bindings[1]
        );
        // Clearing the tags removes the binding markers that mapBindings used to find these views.
        this.btnDelete.setTag(null);
        this.mRootLayout = (DividerRelativeLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.tvText.setTag(null);
        setRootTag(root);
        // listeners
        mDeleteClickCallback = new com.github.pelrorio.aterm.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: 0x4 on its own passes both the 0x5 and the 0x4 tests in
            // executeBindings, so every view is refreshed.
            mDirtyFlags = 0x4L;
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
        if (BR.item == variableId) {
            setItem((com.github.pelrorio.aterm.viewmodel.TerminalItem) variable);
        } else if (BR.viewModel == variableId) {
            setViewModel((com.github.pelrorio.aterm.viewmodel.AddTerminalViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable com.github.pelrorio.aterm.viewmodel.TerminalItem item) {
        this.mItem = item;
        synchronized (this) {
            // 0x1 falls inside the 0x5 test, so the name, the button visibility and the row
            // listeners are recomputed.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    public void setViewModel(@Nullable com.github.pelrorio.aterm.viewmodel.AddTerminalViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // No branch of executeBindings tests 0x2; the view model is read only when the delete
            // button is clicked, so a new one takes effect without any view update.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means setter calls made during binding set fresh
        // bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TerminalItem item = mItem;
        java.lang.String itemName = null;
        boolean itemLocal = false;
        OnClickListenerImpl itemOnClickListener = null;
        OnLongClickListenerImpl itemOnLongClickListener = null;
        int btnDeleteVisibility = 0;

        // 0x5 means the item changed or a full refresh was asked for. With a null item every local
        // keeps its default: the name is null, both row listeners are null and itemLocal is false,
        // so the delete button is made VISIBLE.
        if ((dirtyFlags & 0x5L) != 0) {
            if (item != null) {
                // read item.local
                itemLocal = item.isLocal();
                // read item.name
                itemName = item.getName();
                if (mLongClickListenerImpl == null) {
                    mLongClickListenerImpl = new OnLongClickListenerImpl();
                }
                // setValue returns the listener itself here, because item is non-null inside this
                // block.
                itemOnLongClickListener = mLongClickListenerImpl.setValue(item);
                if (mClickListenerImpl == null) {
                    mClickListenerImpl = new OnClickListenerImpl();
                }
                itemOnClickListener = mClickListenerImpl.setValue(item);
            }

            if (itemLocal) {
                dirtyFlags |= 0x10L;
            } else {
                dirtyFlags |= 0x8L;
            }

            // read (item.local) ? View.GONE : View.VISIBLE
            btnDeleteVisibility = itemLocal ? View.GONE : View.VISIBLE;
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // The delete callback is fixed for the life of the binding, so it is attached only on
            // a full refresh.
            this.btnDelete.setOnClickListener(mDeleteClickCallback);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            this.btnDelete.setVisibility(btnDeleteVisibility);
            this.mRootLayout.setOnClickListener(itemOnClickListener);
            this.mRootLayout.setOnLongClickListener(itemOnLongClickListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvText, itemName);
        }
    }

    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // The fields are read at click time, so the current item and view model are used; a null
        // item is passed through unchanged, and a null view model makes the click do nothing.
        TerminalItem item = mItem;
        AddTerminalViewModel viewModel = mViewModel;
        if (viewModel != null) {
            viewModel.deleteServer(item);
        }
    }

    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        private com.github.pelrorio.aterm.viewmodel.TerminalItem value;

        public OnClickListenerImpl setValue(com.github.pelrorio.aterm.viewmodel.TerminalItem value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            // Installed only by executeBindings, and only for a non-null item.
            this.value.onClick(arg0);
        }
    }

    public static class OnLongClickListenerImpl implements android.view.View.OnLongClickListener {
        private com.github.pelrorio.aterm.viewmodel.TerminalItem value;

        public OnLongClickListenerImpl setValue(com.github.pelrorio.aterm.viewmodel.TerminalItem value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public boolean onLongClick(android.view.View arg0) {
            return this.value.onLongClick(arg0);
        }
    }
    // fields
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final com.github.pelrorio.common.widget.DividerRelativeLayout mRootLayout;

    // listeners
    private final android.view.View.OnClickListener mDeleteClickCallback;
}
