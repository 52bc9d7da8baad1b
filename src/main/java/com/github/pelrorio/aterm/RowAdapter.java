/*
 * Shows an ObservableList as RecyclerView rows, each a data binding of one layout.
 * onBindViewHolder puts the row's item into variable itemId and the shared object into variable
 * sharedId, then binds at once. The adapter follows the list only while it is attached to a
 * RecyclerView, and any change rebinds every row.
 */
package com.github.pelrorio.aterm;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/** Shows an observable list as rows of a binding layout; each row gets its item and one variable that all rows share. */
class RowAdapter<T> extends RecyclerView.Adapter<RowAdapter.Holder> {
    private final ObservableList<T> list;
    private final int layoutId;
    private final int itemId;
    private final int sharedId;
    private final Object shared;
    /**
     * Every kind of change answers with notifyDataSetChanged, so all rows are rebound whatever
     * range the change names.
     */
    private final ObservableList.OnListChangedCallback<ObservableList<T>> listChanged =
            new ObservableList.OnListChangedCallback<ObservableList<T>>() {
                @Override
                public void onChanged(ObservableList<T> sender) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(ObservableList<T> sender, int start, int count) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeInserted(ObservableList<T> sender, int start, int count) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeMoved(ObservableList<T> sender, int from, int to, int count) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeRemoved(ObservableList<T> sender, int start, int count) {
                    notifyDataSetChanged();
                }
            };

    /**
     * itemId and sharedId are BR ids, which the layout must declare as variables for setVariable
     * to reach them.
     */
    RowAdapter(ObservableList<T> list, int layoutId, int itemId, int sharedId, Object shared) {
        this.list = list;
        this.layoutId = layoutId;
        this.itemId = itemId;
        this.sharedId = sharedId;
        this.shared = shared;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // Registering on attach rather than in the constructor means the list stops referring to
        // the adapter once it is detached, as MainActivity.onDestroy does.
        list.addOnListChangedCallback(listChanged);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        list.removeOnListChangedCallback(listChanged);
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToParent is false because RecyclerView adds the row view itself.
        return new Holder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.binding.setVariable(itemId, list.get(position));
        holder.binding.setVariable(sharedId, shared);
        // Binding now rather than on the next frame keeps a recycled row from briefly showing its
        // previous item.
        holder.binding.executePendingBindings();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ViewDataBinding binding;

        Holder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
