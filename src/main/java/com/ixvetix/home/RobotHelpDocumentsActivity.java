/*
 * Screen listing up to four help documents (warranty, owner's guide, quick start and safety
 * guide), each a tappable row that opens its topic's PDF URL. The topic fields and assetId are
 * filled from extras before onAfterExtras, which sets up the toolbar. The rows are bound before
 * onAfterViews, which configures each row from its topic, and both hooks stop early when
 * isAssetDataMissing is true. A tap checks connectivity, then shows the PDF or an alert, and
 * records an analytics event only for the owner's guide. The last alert is kept so onDestroy can
 * dismiss it.
 */
package com.ixvetix.home;

import android.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;

import com.ixvetix.common.ui.view.SelectableRowComponent;
import com.ixvetix.core.HelpDocumentType;
import com.ixvetix.core.PropertyBuilder;
import com.ixvetix.core.RegistryService;
import com.ixvetix.core.platform.network.utils.NetworkUtils;
import com.ixvetix.core.platform.utils.PlatformUtils;
import com.ixvetix.home.model.rest.HelpTopic;
import com.ixvetix.home.util.IRUtils;
import com.ixvetix.home.util.PdfUtils;

public class RobotHelpDocumentsActivity extends BaseToolbarFragmentActivity {

    String assetId;

    /**
     * Stays null unless the launching intent carries this topic, and a null topic hides its row.
     */
    HelpTopic warrantyTopic = null;

    HelpTopic ownersGuideTopic = null;

    HelpTopic quickStartTopic = null;

    HelpTopic safetyGuideTopic = null;

    SelectableRowComponent warrantyListItem;

    SelectableRowComponent ownersGuideListItem;

    SelectableRowComponent quickStartListItem;

    SelectableRowComponent safetyGuideListItem;

    /**
     * Latest dialog shown by openPdf; each new alert replaces this reference, so only the most
     * recent one is dismissed in onDestroy.
     */
    private AlertDialog mAlertDialog;

    @Override
    protected void onAfterExtras() {
        if(isAssetDataMissing()) {
            return;
        }

        setToolbarTitle(R.string.documents, null);
        setToolbarHomeAsUpNavigation(true, R.drawable.ic_arrow_back);
        setToolbarShowBackNavigation(true);
    }

    protected void onAfterViews() {
        if(isAssetDataMissing()) {
            return;
        }

        // The type paired with each row decides whether a tap on it is tracked.
        initWithHelpTopic(warrantyTopic, warrantyListItem, HelpDocumentType.Warranty);
        initWithHelpTopic(ownersGuideTopic, ownersGuideListItem, HelpDocumentType.OwnersGuide);
        initWithHelpTopic(quickStartTopic, quickStartListItem, HelpDocumentType.QuickStartGuide);
        initWithHelpTopic(safetyGuideTopic, safetyGuideListItem, HelpDocumentType.SafetyGuide);
    }

    @Override
    protected void onToolbarBackSelected() {
        onBackPressed();
    }

    /**
     * A row shows only when its topic is non-null, its title passes isValidString and its content
     * passes isValidUrl; otherwise it is GONE and takes no space. Visibility is set on every path,
     * so re-running restores a row hidden earlier.
     */
    private void initWithHelpTopic(HelpTopic topic, final SelectableRowComponent selectableRowComponent, final HelpDocumentType helpDocumentType) {
        if(topic == null) {
            selectableRowComponent.setVisibility(View.GONE);
            return;
        }
        String headingText = topic.getTitle();
        // For these rows the topic content holds the PDF URL.
        final String pdfUrl = topic.getContent();

        if(!PlatformUtils.isValidString(headingText) || !NetworkUtils.isValidUrl(pdfUrl)) {
            selectableRowComponent.setVisibility(View.GONE);
            return;
        }
        selectableRowComponent.setVisibility(View.VISIBLE);

        selectableRowComponent.setHeadingText(headingText);
        // The listener captures final copies of pdfUrl and helpDocumentType, so each row keeps its
        // own document even if the topic fields change later.
        selectableRowComponent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPdf(pdfUrl);
                trackHelpDocumentViewed(helpDocumentType);
            }
        });
    }

    private void openPdf(String url) {
        // Connectivity is checked before the URL, so an offline tap shows the no-internet alert;
        // the caller still tracks the tap afterwards.
        if (!IRUtils.isDeviceConnectedToAnyNetwork()) {
            mAlertDialog = IRUtils.createAlertDialog(this, getString(R.string.no_internet_detected_try_again), null, false);
            mAlertDialog.show();
        } else {
            if (!TextUtils.isEmpty(url)) {
                PdfUtils.showPdfUrl(this, url);
            } else {
                mAlertDialog = IRUtils.createAlertDialog(this, getString(R.string.pdf_cant_open), null, false);
                mAlertDialog.show();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing a dialog that is still showing keeps it from outliving its finished
        // activity's window.
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.dismiss();
            mAlertDialog = null;
        }
    }

    private void trackHelpDocumentViewed(final HelpDocumentType helpDocumentType) {
        // Only the Owner's Guide is tracked
        if (helpDocumentType != HelpDocumentType.OwnersGuide) {
            return;
        }

        // For example, OwnersGuide sends "help screen document clicked" with "help screen document
        // type" set to "owners guide".
        PropertyBuilder propertyBuilder = PropertyBuilder.create()
                .addString("help screen document type", getStringFromHelpDocumentType(helpDocumentType));

        RegistryService.getInstance().getAnalyticsSubsystem()
                .trackPropertyEvent("help screen document clicked", propertyBuilder);
    }

    private String getStringFromHelpDocumentType(HelpDocumentType helpDocumentType) {
        // Any type without a case yields null; with the early return above, only OwnersGuide
        // reaches this call.
        switch (helpDocumentType) {
            case Warranty:
                return "warranty";
            case OwnersGuide:
                return "owners guide";
            case QuickStartGuide:
                return "quick start guide";
            case SafetyGuide:
                return "safety guide";
        }

        return null;
    }
}
