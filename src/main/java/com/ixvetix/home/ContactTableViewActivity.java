/*
 * Builds a vertical list of ways to contact customer care for robotSku. A background thread asks
 * the customer care REST client for help info in the device language and stored country. The UI
 * thread then adds a dial row for the phone number and a web-view row for the web page, each only
 * when that value is present. A failed request is logged and leaves the list empty.
 */
package com.ixvetix.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.ixvetix.common.ui.view.SelectableRowComponent;
import com.ixvetix.core.platform.locale.LocaleUtils;
import com.ixvetix.home.model.rest.HelpInfo;
import com.ixvetix.home.util.IRUtils;

import java.util.Locale;

/**
 * The ways to reach customer care for a robot model (robotSku): a call to the care phone number
 * and the care web page, as the care service names them for the user's country and language.
 */
public class ContactTableViewActivity extends BaseFragmentActivity {

    String robotSku;
    private LinearLayout mRows;

    @Override
    protected boolean getRequiresAssetContent() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRows = new LinearLayout(this);
        mRows.setOrientation(LinearLayout.VERTICAL);
        setContentView(mRows);
        setTitle(R.string.contact_us);
        // The REST call runs off the main thread, and its result is posted back with runOnUiThread
        // because views may only be changed on the UI thread.
        new Thread(this::loadHelpInfo).start();
    }

    private void loadHelpInfo() {
        try {
            HelpInfo info = IRUtils.getUpdatedCustomerCareRestClient(this).getHelpInfo(
                    LocaleUtils.getLanguageTag(Locale.getDefault()), LocaleUtils.getStoredCountry(this), robotSku);
            runOnUiThread(() -> showContacts(info));
        } catch (Exception e) {
            mLog.e("ContactTableView", "Help info not available: " + e.getMessage());
        }
    }

    private void showContacts(HelpInfo info) {
        // The request can finish after the user has left, so a finishing activity gets no rows;
        // null info adds none either.
        if (info == null || isFinishing()) {
            return;
        }
        if (info.customerCarePhone != null) {
            // ACTION_DIAL opens the dialer with the number filled in, without placing the call.
            addRow(R.string.contact_table_call, info.customerCarePhone,
                    new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + info.customerCarePhone)));
        }
        if (info.primeCustomerCareWeb != null) {
            addRow(R.string.contact_table_online, info.primeCustomerCareWeb,
                    new Intent(this, WebViewActivity.class).putExtra("url", info.primeCustomerCareWeb));
        }
    }

    private void addRow(int headingResId, String body, Intent intent) {
        SelectableRowComponent row = new SelectableRowComponent(this);
        row.setHeadingText(headingResId);
        row.setBodyText(body);
        // Each row keeps its own intent, so tapping a row starts the intent it was built with.
        row.setOnClickListener(v -> startActivity(intent));
        mRows.addView(row);
    }
}
