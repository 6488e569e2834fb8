/*
 * Shows the choice offered when a robot's stored password no longer works: remove the robot, or
 * remove it and start provisioning again. The asset id arrives as the ASSET_ID extra and is kept
 * across recreation through saved state; both actions remove that asset through
 * PMIApplicationService and tell IRobotApplication the invalid password was handled before
 * leaving.
 */
package com.ixvetix.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.TextView;

import com.ixvetix.core.PMIApplicationService;
import com.ixvetix.home.ui.provisioning.ProvisioningFlowActivity;
import com.ixvetix.home.util.IRUtils;

public class InvalidRobotPasswordActivity extends BaseFragmentActivity
{

    private static final String TAG = "InvalidPwdActivity";
    private String mAssetId;

    protected TextView errorDescription;
    protected Button removeRobot;
    protected Button reAddRobot;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // On this early return the title is not set and mAssetId stays null.
        if (isAssetDataMissing())
        {
            return;
        }

        this.setTitle(R.string.invalid_robot_password_activity_title);

        mAssetId = this.getIntent().getStringExtra("ASSET_ID");
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        outState.putString("ASSET_ID", mAssetId);
        super.onSaveInstanceState(outState);

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        if (savedInstanceState != null && savedInstanceState.containsKey("ASSET_ID"))
        {
            // This runs after onCreate, so a saved id replaces the one read from the intent.
            mAssetId = savedInstanceState.getString("ASSET_ID");
        }
        super.onRestoreInstanceState(savedInstanceState);

    }

    public void init() {
        if ( isAssetDataMissing() )
        {
            return;
        }

        String assetName = IRUtils.getAssetName(mAssetId);
        // isEmpty also covers null, so a missing name shows as blank text in the message instead
        // of the word null.
        if ( TextUtils.isEmpty(assetName) ) {
            assetName = "";
        }

        errorDescription.setText(getString(R.string.robot_cred_updated_pop_up, assetName));
        // Keeps a tap outside the window from finishing the activity, leaving the buttons as the
        // way out.
        setFinishOnTouchOutside(false);
    }

    public void removeRobot() {
        removeRobotFromApp();
        IRobotApplication app;
        app = (IRobotApplication) getApplication();
        app.invalidPasswordHandled();

        IRUtils.showHomeScreenForCurrentAsset(this);
    }

    public void reAddRobot() {
        removeRobotFromApp();

        String currentAssetId = IRUtils.getCurrentActiveAssetId();
        // With no robot left, provisioning starts in a new task that clears the old one; otherwise
        // it opens normally with AddRobot set and this screen finishes.
        if ( currentAssetId == null )
        {
            //  no asset
            Intent intent = new Intent(this.getApplicationContext(), ProvisioningFlowActivity.class);
            startActivityAndFinish(intent);
        }
        else
        {
            //  there is still an asset--so just show provisioning for new robot
            Intent intent = new Intent(this, ProvisioningFlowActivity.class);
            intent.putExtra("AddRobot", true);
            ((IRobotApplication)this.getApplication()).invalidPasswordHandled();
            startActivity(intent);
            finish();
        }
    }

    private void removeRobotFromApp() {
        PMIApplicationService.getInstance().removeAsset(mAssetId);
    }

    private void startActivityAndFinish(Intent intent)
    {
        ((IRobotApplication)this.getApplication()).invalidPasswordHandled();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        this.startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed()
    {
        //  prevent the user from hitting the back button on this screen
    }

}
