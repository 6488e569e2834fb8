package com.ixvetix.home.dialogs;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

/**
 * A small dialog with an icon above a message. The icon is a drawable, or with isNumberIcon a
 * number drawn as text; with autoDismiss the dialog closes itself after a short time.
 */
public class IconWithTextDialog extends DialogFragment {

    private static final long AUTO_DISMISS_DELAY_MS = 2000;

    int icon;
    boolean isNumberIcon;
    String message;
    boolean autoDismiss;

    ImageView imageIcon;
    TextView textIcon;
    TextView text;

    void init() {
        text.setText(message);
        if (isNumberIcon) {
            textIcon.setText(String.valueOf(icon));
            textIcon.setVisibility(View.VISIBLE);
            imageIcon.setVisibility(View.GONE);
        } else {
            imageIcon.setImageResource(icon);
            imageIcon.setVisibility(View.VISIBLE);
            textIcon.setVisibility(View.GONE);
        }
        if (autoDismiss) {
            text.postDelayed(() -> {
                if (isAdded()) {
                    dismissAllowingStateLoss();
                }
            }, AUTO_DISMISS_DELAY_MS);
        }
    }
}
