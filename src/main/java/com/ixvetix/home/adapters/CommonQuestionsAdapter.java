/*
 * Backs a list view with the caller's CommonQuestion list through ArrayAdapter's storage. getView
 * reuses a recycled row when one is given, writes the question's title into the row's
 * SelectableRowComponent and wires its click to the callback. The callback gets the question's
 * content field, not its title.
 */
package com.ixvetix.home.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;

import com.ixvetix.common.ui.view.SelectableRowComponent;
import com.ixvetix.home.R;
import com.ixvetix.home.model.rest.CommonQuestion;

import java.util.List;

/**
 * A robot's common questions as selectable rows; a tap hands the question's content address to
 * the callback.
 */
public class CommonQuestionsAdapter extends ArrayAdapter<CommonQuestion> {

    public interface QuestionSelectedCallback {
        void onQuestionSelected(String dynamic_url);
    }

    /**
     * The layout inflated for each new row; it must hold a SelectableRowComponent with id
     * footerComponent, or the lookup in getView returns null and the next call fails.
     */
    private final int mLayoutId;
    private final QuestionSelectedCallback mCallback;

    public CommonQuestionsAdapter(Context context, int layoutId, List<CommonQuestion> questions,
                                  QuestionSelectedCallback callback) {
        super(context, layoutId, questions);
        mLayoutId = layoutId;
        mCallback = callback;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        // Only a missing convertView costs an inflation; scrolling reuses rows that already hold
        // the component.
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(mLayoutId, parent, false);
        CommonQuestion question = getItem(position);
        SelectableRowComponent component = row.findViewById(R.id.footerComponent);
        component.setHeadingText(question.title);
        // The listener is replaced on every bind, so a reused row reports the question it now
        // shows and not the one it was first built for.
        component.setOnClickListener(v -> mCallback.onQuestionSelected(question.content));
        return row;
    }
}
