/*
 * Builds a list of troubleshooting topics, each paired with its answer, from two text-array
 * resources. It shows the list with an additional-help row that opens the contact screen. init
 * sets the header and the footer row, then calls getList, which pairs the arrays by index and
 * hands them to setList to attach the adapter. The array resource IDs, the robot SKU and the two
 * views must be filled in before init runs.
 */
package com.ixvetix.home;

import android.view.ViewGroup;
import android.widget.ListView;

import com.ixvetix.common.logging.Log;
import com.ixvetix.common.ui.view.SelectableRowComponent;
import com.ixvetix.home.adapters.TroubleshootingAdapter;
import com.ixvetix.home.model.TroubleshootingItem;

import java.util.ArrayList;

/**
 * Base class for creating a list of general troubleshooting scenarios
 */
public class TroubleshootingSetup1Activity extends BaseFragmentActivity {

    private static final String TAG = "Troubleshooting1";

    String robotSku;
    /**
     * Resource IDs of the topic and answer text arrays; both must be set before getList reads
     * them.
     */
    int topicsArrayId;
    int answersArrayId;
    ListView troubleshootingList;
    ViewGroup additionalHelp;
    private ArrayList<TroubleshootingItem> troubleTopicList;

    protected void init() {
        // When asset data is reported missing, nothing is set up and the list stays empty.
        if (isAssetDataMissing()) {
            return;
        }
        setHeaderTitle(R.string.troubleshooting);

        // additionalHelp must contain a view with the footerComponent ID.
        SelectableRowComponent selectableRow = additionalHelp.findViewById(R.id.footerComponent);
        selectableRow.setHeadingText(R.string.additional_help);
        selectableRow.setOnClickListener(v -> additionalHelpClicked());
        getList();
    }

    private void additionalHelpClicked() {
        ContactTableViewActivity_.intent(this).robotSku(robotSku).start();
    }

    public void setList() {
        if (troubleTopicList != null) {
            TroubleshootingAdapter tbAdapter = new TroubleshootingAdapter(this, R.layout.selectable_row_list_item, troubleTopicList);
            troubleshootingList.setAdapter(tbAdapter);
        }
    }

    public void getList() {
        // A fresh list on each call, so repeated calls do not append duplicate items.
        troubleTopicList = new ArrayList<>();
        CharSequence[] troubleTopics = getResources().getTextArray(this.topicsArrayId);
        CharSequence[] troubleAnswers = getResources().getTextArray(this.answersArrayId);
        // Mismatched lengths are only logged; the shorter length wins. For example, 5 topics and 4
        // answers give 4 items, and the fifth topic is dropped.
        if (troubleTopics.length != troubleAnswers.length) {
            Log.e(TAG, "Number of troubleshooting topics and answers do not match!");
        }
        int minLength = Math.min(troubleTopics.length, troubleAnswers.length);
        for (int i = 0; i < minLength; i++) {
            troubleTopicList.add(new TroubleshootingItem(troubleTopics[i].toString(), troubleAnswers[i].toString()));
        }
        setList();
    }
}
