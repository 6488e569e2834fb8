package com.ixvetix.home;

import android.text.TextUtils;
import android.widget.Toast;

import com.google.android.material.textfield.TextInputEditText;
import com.ixvetix.core.AnalyticsSubsystem;
import com.ixvetix.core.PropertyBuilder;

/**
 * Lets a beta tester send an idea: a title, which is required, and a description. The idea goes
 * out as an analytics event, then the screen closes.
 */
public class BetaIdeasActivity extends BaseFragmentActivity {

    TextInputEditText betaIdeaTitle;
    TextInputEditText betaIdeaDescription;

    void init() {
        setTitle(R.string.beta_title);
    }

    void betaIdeaSubmit() {
        String title = betaIdeaTitle.getText() == null ? "" : betaIdeaTitle.getText().toString().trim();
        String description = betaIdeaDescription.getText() == null ? "" : betaIdeaDescription.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            betaIdeaTitle.setError(getString(R.string.beta_idea_title_required));
            return;
        }
        AnalyticsSubsystem.getInstance().trackPropertyEvent("beta idea submitted",
                PropertyBuilder.create().addString("title", title).addString("description", description));
        Toast.makeText(this, R.string.beta_idea_submitted, Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    protected boolean getRequiresAssetContent() {
        return false;
    }
}
