/*
 * Switches visibility between this list and any number of registered empty views. An adapter data
 * observer rechecks the item count after each change. setAdapter moves the observer from the old
 * adapter to the new one, and both setAdapter and addEmptyView re-evaluate at once, so empty views
 * can be added before or after the adapter.
 */
package com.ixvetix.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView that shows its empty views instead of itself while its adapter holds no items.
 */
public class EmptySupportedRecyclerView extends RecyclerView {

    private final List<View> emptyViews = new ArrayList<>();

    /**
     * Observes only full changes, inserts and removals, the notifications that can change the item
     * count; item changes and moves leave it as it is.
     */
    private final AdapterDataObserver emptyObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateEmptyState();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateEmptyState();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmptyState();
        }
    };

    public EmptySupportedRecyclerView(@NonNull Context context) {
        super(context);
    }

    public EmptySupportedRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptySupportedRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        Adapter<?> previous = getAdapter();
        // Detached first, so a replaced adapter no longer drives this view's visibility.
        if (previous != null) {
            previous.unregisterAdapterDataObserver(emptyObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(emptyObserver);
        }
        updateEmptyState();
    }

    public void addEmptyView(View emptyView) {
        emptyViews.add(emptyView);
        // Synced at once, so a view added while the list is full is hidden straight away.
        updateEmptyState();
    }

    private void updateEmptyState() {
        Adapter<?> adapter = getAdapter();
        // No adapter counts as empty, so with none set the empty views show and the list is
        // hidden.
        boolean empty = adapter == null || adapter.getItemCount() == 0;
        for (View emptyView : emptyViews) {
            emptyView.setVisibility(empty ? VISIBLE : GONE);
        }
        setVisibility(empty ? GONE : VISIBLE);
    }
}
