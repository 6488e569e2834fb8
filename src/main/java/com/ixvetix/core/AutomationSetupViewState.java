/*
 * Holder for one snapshot of the Automation Setup screen, the type returned by
 * AutomationSetupViewModel.currentState: navigation configuration, flow id and script, an alert
 * dialog, exit survey title and answers, and the connect button config.
 */
package com.ixvetix.core;

import java.util.ArrayList;

/** AutomationSetupViewState record. */
public final class AutomationSetupViewState {
    /*package*/ final String mConfiguration;
    /*package*/ final String mNavigationFlowId;
    /*package*/ final String mNavigationScript;
    /*package*/ final AlertDialogViewState mAlertDialog;
    /*package*/ final String mExitSurveyTitleId;
    /*package*/ final ArrayList<String> mExitSurveyAnswerList;
    /*package*/ final IFTTTConnectButtonConfig mConnectButtonConfig;

    /**
     * Every argument is stored as passed: none is null-checked and the answer list isn't copied,
     * so changes to the caller's list show through getExitSurveyAnswerList.
     */
    public AutomationSetupViewState(
            String configuration,
            String navigationFlowId,
            String navigationScript,
            AlertDialogViewState alertDialog,
            String exitSurveyTitleId,
            ArrayList<String> exitSurveyAnswerList,
            IFTTTConnectButtonConfig connectButtonConfig) {
        this.mConfiguration = configuration;
        this.mNavigationFlowId = navigationFlowId;
        this.mNavigationScript = navigationScript;
        this.mAlertDialog = alertDialog;
        this.mExitSurveyTitleId = exitSurveyTitleId;
        this.mExitSurveyAnswerList = exitSurveyAnswerList;
        this.mConnectButtonConfig = connectButtonConfig;
    }

    public String getConfiguration() {
        return mConfiguration;
    }

    public String getNavigationFlowId() {
        return mNavigationFlowId;
    }

    public String getNavigationScript() {
        return mNavigationScript;
    }

    public AlertDialogViewState getAlertDialog() {
        return mAlertDialog;
    }

    public String getExitSurveyTitleId() {
        return mExitSurveyTitleId;
    }

    /**
     * Returns the stored list itself, so a caller that edits it changes this snapshot.
     */
    public ArrayList<String> getExitSurveyAnswerList() {
        return mExitSurveyAnswerList;
    }

    public IFTTTConnectButtonConfig getConnectButtonConfig() {
        return mConnectButtonConfig;
    }

    /**
     * Only the three strings are printed; the alert dialog, exit survey and connect button config
     * are left out. Equality is by identity, since equals isn't overridden.
     */
    @Override
    public String toString() {
        return "AutomationSetupViewState{" +
                "mConfiguration=" + mConfiguration + "," +
                "mNavigationFlowId=" + mNavigationFlowId + "," +
                "mNavigationScript=" + mNavigationScript +
                "}";
    }
}
