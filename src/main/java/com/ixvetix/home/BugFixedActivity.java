package com.ixvetix.home;

import android.content.Intent;

import com.ixvetix.common.ui.view.ButtonComponent;
import com.ixvetix.home.ui.provisioning.ProvisioningFlowActivity;

/**
 * Shown alone in its task once the app has recovered from a known fault that removed the robot:
 * the button starts adding the robot again and closes this screen.
 */
public class BugFixedActivity extends BaseFragmentActivity {

    ButtonComponent reAddRobotButton;

    void init() {
        reAddRobotButton.setOnClickListener(v -> {
            startActivity(new Intent(this, ProvisioningFlowActivity.class));
            finish();
        });
    }

    @Override
    protected boolean getRequiresAssetContent() {
        return false;
    }
}
