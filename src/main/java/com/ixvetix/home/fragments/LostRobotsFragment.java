/*
 * Lists, under a header, the name of each robot the callback returns, followed by a done button
 * that finishes the hosting activity.
 */
package com.ixvetix.home.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ixvetix.core.PMIAssetInfo;
import com.ixvetix.home.R;

import java.util.ArrayList;

/**
 * Names the robots that left this account (the callback's list); "done" closes the flow.
 */
public class LostRobotsFragment extends Fragment {

    public interface LostRobotsCallback {
        ArrayList<PMIAssetInfo> getLostRobots();
    }

    /**
     * Must be set through lostRobotsCallback before the view is created, because onCreateView
     * calls it without a null check.
     */
    private LostRobotsCallback mCallback;

    public void lostRobotsCallback(LostRobotsCallback callback) {
        mCallback = callback;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        TextView header = new TextView(requireContext());
        header.setText(R.string.rfa_lost_robots_header);
        root.addView(header);
        // The list is read once, when the view is built, giving one row per robot in list order;
        // an empty list leaves only the header and the button.
        for (PMIAssetInfo robot : mCallback.getLostRobots()) {
            TextView name = new TextView(requireContext());
            name.setText(robot.getName());
            root.addView(name);
        }
        Button done = new Button(requireContext());
        done.setText(R.string.done);
        // Finishing the activity ends the whole flow, not just this fragment.
        done.setOnClickListener(v -> requireActivity().finish());
        root.addView(done);
        return root;
    }
}
