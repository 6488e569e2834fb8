/*
 * Shows a help document's topics as SelectableRowComponent rows built in code. The topic list is
 * the caller's, kept by reference, and the click listener may be attached after construction. Each
 * bind sets the row's title and a click handler that forwards the topic's content to whatever
 * listener is set when the tap happens.
 */
package com.ixvetix.home.adapters;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvetix.common.ui.view.SelectableRowComponent;
import com.ixvetix.home.model.rest.HelpTopic;

import java.util.List;

/**
 * The help topics of a help document as selectable rows; a tap hands the topic's content address
 * to the listener.
 */
public class HelpDetailsAdapter extends RecyclerView.Adapter<HelpDetailsAdapter.ViewHolder> {

    public interface OnClickListener {
        void onItemClick(String url);
    }

    private final Context mContext;
    /**
     * The caller's list itself; this adapter has no method that changes it or notifies, so a
     * caller that edits it must notify the adapter itself.
     */
    private final List<HelpTopic> mTopics;
    /**
     * May stay null; it is read at tap time, so setListener also applies to rows already bound.
     */
    private OnClickListener mListener;

    public HelpDetailsAdapter(Context context, List<HelpTopic> topics) {
        mContext = context;
        mTopics = topics;
    }

    public void setListener(OnClickListener listener) {
        mListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        SelectableRowComponent row = new SelectableRowComponent(mContext);
        // RecyclerView.LayoutParams with MATCH_PARENT width are needed because the row is created
        // in code rather than inflated into the parent.
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ViewHolder(row);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        HelpTopic topic = mTopics.get(position);
        holder.row.setHeadingText(topic.getTitle());
        // Replaced on each bind so a recycled row forwards the topic it currently shows.
        holder.row.setOnClickListener(v -> {
            // Taps before setListener is called do nothing.
            if (mListener != null) {
                mListener.onItemClick(topic.getContent());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mTopics.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final SelectableRowComponent row;

        ViewHolder(SelectableRowComponent row) {
            super(row);
            this.row = row;
        }
    }
}
