/*
 * Builds its screen in code: a header, a body stating how many other owners conflict, a hidden
 * error line, a register button and a log-out button. Both buttons only call the host's
 * AccountRegistrationCallback. The host reports a failed registration back through showTryAgain,
 * which shows the error and enables the button again.
 */
package com.ixvetix.home;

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

/**
 * The first step of the robots-follow-account flow: robots of this account are registered to other
 * owners. The user registers them with this account, or logs out; a failed registration can be
 * tried again.
 */
public class AccountRegistrationFragment extends Fragment {

    public interface AccountRegistrationCallback {
        void logout();

        void registerRobotsWithAccount();
    }

    private AccountRegistrationCallback mCallback;
    /**
     * Read only in onCreateView, so setNumConflictingOwners must be called before the view is
     * created; a later call does not change the body text.
     */
    private int mNumConflictingOwners;
    private TextView mErrorText;
    private Button mRegisterButton;

    public void setNumConflictingOwners(int numConflictingOwners) {
        mNumConflictingOwners = numConflictingOwners;
    }

    /**
     * Both buttons call this callback without a null check, so it must be set before the user can
     * tap them.
     */
    public void accountRegistrationCallBack(AccountRegistrationCallback callback) {
        mCallback = callback;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        TextView header = new TextView(requireContext());
        header.setText(R.string.rfa_register_header);
        root.addView(header);
        TextView body = new TextView(requireContext());
        body.setText(getString(R.string.rfa_register_body, mNumConflictingOwners));
        root.addView(body);
        mErrorText = new TextView(requireContext());
        mErrorText.setText(R.string.rfa_register_failed);
        mErrorText.setVisibility(View.GONE);
        root.addView(mErrorText);
        mRegisterButton = new Button(requireContext());
        mRegisterButton.setId(R.id.registerRobotsButton);
        mRegisterButton.setText(R.string.rfa_register_robots);
        // Hiding the error and disabling the button before calling the host keeps a second tap
        // from starting another registration until showTryAgain enables the button again.
        mRegisterButton.setOnClickListener(v -> {
            mErrorText.setVisibility(View.GONE);
            mRegisterButton.setEnabled(false);
            mCallback.registerRobotsWithAccount();
        });
        root.addView(mRegisterButton);
        Button logout = new Button(requireContext());
        logout.setId(R.id.logoutButton);
        logout.setText(R.string.rfa_log_out);
        logout.setOnClickListener(v -> mCallback.logout());
        root.addView(logout);
        return root;
    }

    /** Registration failed: says so and lets the user press register again. */
    public void showTryAgain() {
        // Before onCreateView has run there are no views to update, so the call is dropped.
        if (mErrorText == null) {
            return;
        }
        // Posting to the view runs the change on the main thread, so this can be called from any
        // thread. The button keeps the try-again text from then on.
        mErrorText.post(() -> {
            mErrorText.setVisibility(View.VISIBLE);
            mRegisterButton.setText(R.string.try_again);
            mRegisterButton.setEnabled(true);
        });
    }
}
