/*
 * Shows one troubleshooting topic and its answer in two text views under the troubleshooting
 * header, unless asset data is reported missing.
 */
package com.ixvetix.home;

import android.widget.TextView;

/**
 * Base class for displaying troubleshooting scenarios
 */
public class TroubleshootingSetup2Activity extends BaseFragmentActivity {

    String answer;
    String topic;
    TextView troubleTopic;
    TextView troubleAnswer;

    public void init() {

        if (isAssetDataMissing()) {
            return;
        }

        setHeaderTitle(R.string.troubleshooting);
        troubleTopic.setText(topic);
        troubleAnswer.setText(answer);
    }

}
