package com.ixvetix.home.dialogs;

import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.ixvetix.home.R;

/**
 * Confirms that a test was added; the OK button closes it.
 */
public class AddTestDialog extends DialogFragment {

    TextView message;

    void init() {
        message.setText(R.string.test_added);
    }

    void okButtonClicked() {
        dismissAllowingStateLoss();
    }
}
