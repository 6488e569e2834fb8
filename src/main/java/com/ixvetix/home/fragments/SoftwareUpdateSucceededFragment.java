package com.ixvetix.home.fragments;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Tells that the software update of the robot assetId finished: the hosting screen's result
 * becomes RESULT_OK, and continuing closes it.
 */
public class SoftwareUpdateSucceededFragment extends Fragment {

    String assetId;

    void init() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.setResult(Activity.RESULT_OK);
        }
    }

    void continueButtonClicked() {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }
}
