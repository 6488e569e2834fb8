/*
 * Shows a list of string resource ids as one-line selectable rows, each built in code with an
 * arrow row style, and passes the tapped row's resource id to a click handler. The handler
 * defaults to one that only logs the id and is replaced only when the constructor receives a
 * non-null handler.
 */
package com.ixvetix.home.adapters;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvetix.common.logging.Log;
import com.ixvetix.common.logging.LogUtils;
import com.ixvetix.common.ui.view.SelectableRowComponent;
import com.ixvetix.home.R;

import java.util.List;

public class TroubleshootingRecyclerAdapter extends RecyclerView.Adapter<TroubleshootingRecyclerAdapter.TroubleshootingViewHolder> {

    private String LOG_TAG = LogUtils.generateLogTagName("TroubleshootingRecyclerAdapter");

    /**
     * The list is used as given and not copied; a null list shows as empty through getItemCount.
     */
    private List<Integer> mTextResources;
    private Context mContext;
    /**
     * Default handler that only logs; it stays in place when the constructor is passed null, so
     * clicks never reach a null handler.
     */
    private OnClickHandler mClickHandler = (int textResource) -> {
        Log.d(LOG_TAG, "Clicked on item with resourceId: " + textResource);
    };

    public interface OnClickHandler {
        void onTroubleshootingItemClicked(int textResource);
    }

    static class TroubleshootingViewHolder extends RecyclerView.ViewHolder {

        public TroubleshootingViewHolder(SelectableRowComponent rowComponent) {
            super(rowComponent);
        }

        public SelectableRowComponent getRowComponent() {
            return (SelectableRowComponent) itemView;
        }
    }

    public TroubleshootingRecyclerAdapter(Context context, List<Integer> resourceIds, OnClickHandler onClickHandler) {
        super();
        this.mContext = context;
        this.mTextResources = resourceIds;
        if (onClickHandler != null) {
            mClickHandler = onClickHandler;
        }
    }

    @NonNull
    @Override
    public TroubleshootingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        SelectableRowComponent row = new SelectableRowComponent(mContext, null, R.style.SelectableRowStyle_OneLine_Arrow);
        return new TroubleshootingViewHolder(row);
    }

    @Override
    public void onBindViewHolder(@NonNull TroubleshootingViewHolder holder, int position) {
        final int textResource = mTextResources.get(position);
        holder.getRowComponent().setHeadingText(textResource);
        // The listener is set again on every bind, so a reused row reports the resource id of its
        // current position rather than the one it had before.
        holder.getRowComponent().setOnClickListener(v -> {
            mClickHandler.onTroubleshootingItemClicked(textResource);
        });
    }

    @Override
    public int getItemCount() {
        return mTextResources == null ? 0 : mTextResources.size();
    }
}
