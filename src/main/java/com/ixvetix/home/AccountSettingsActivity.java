/*
 * Shows the signed-in account's name and email in two rows and opens the password screen from a
 * third. init sets the headings and the click handler once the generated subclass has bound the
 * rows. onResume refills the text each time the screen returns, so changes made elsewhere show.
 */
package com.ixvetix.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ixvetix.common.ui.view.SelectableRowComponent;
import com.ixvetix.core.AccountInfo;
import com.ixvetix.core.RegistryService;
import com.ixvetix.home.component.CommonUIComponentRegistry;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The signed-in account's name and email, with a row that opens the change-password screen.
 */
public class AccountSettingsActivity extends BaseFragmentActivity {

    SelectableRowComponent nameRow, emailRow, changePasswordRow;

    public static void start(Context context) {
        AccountSettingsActivity_.IntentBuilder_ builder = AccountSettingsActivity_.intent(context);
        // Starting an activity from a context that is not an activity needs
        // FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case.
        if (!(context instanceof Activity)) {
            builder.flags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        builder.start();
    }

    void init() {
        setHeaderTitle(R.string.account_settings);
        nameRow.setHeadingText(R.string.name);
        emailRow.setHeadingText(R.string.email);
        changePasswordRow.setHeadingText(R.string.change_password);
        changePasswordRow.setOnClickListener(v -> CommonUIComponentRegistry.getInstance()
                .createComponent(new ArrayList<>(Collections.singletonList("")), "update-password", "")
                .start(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        AccountInfo account = RegistryService.getInstance().getAccountService().getAccountInfo();
        // With no account info, both rows are blanked instead of keeping their old text.
        if (account == null) {
            nameRow.setBodyText("");
            emailRow.setBodyText("");
            return;
        }
        // trim drops the joining space when one part is empty; for example, first name "Sam" with
        // an empty last name shows "Sam".
        nameRow.setBodyText((account.firstName() + " " + account.lastName()).trim());
        emailRow.setBodyText(account.email());
    }

    @Override
    protected boolean getRequiresAssetContent() {
        return false;
    }

    @Override
    protected boolean attachScreenshotToBugReport() {
        return false;
    }
}
