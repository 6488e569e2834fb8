package com.ixvetix.home.fragments;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.ixvetix.home.R;
import com.ixvetix.home.model.rest.TermsInfo;

/**
 * The legal terms with their links, and the buttons to agree or decline; the answer goes to the
 * listener with the terms shown.
 */
public class LegalTermsFragment extends Fragment {

    public interface LegalTermsListener {
        void onLegalTermsAgreed(boolean isAgreed, TermsInfo termsInfo);
    }

    private LegalTermsListener mListener;
    protected TermsInfo mTermsInfo;

    public void setLegalTermsListener(LegalTermsListener listener) {
        mListener = listener;
    }

    /** The terms shown and reported on agreement; set by whoever fetched them. */
    public void setTermsInfo(TermsInfo termsInfo) {
        mTermsInfo = termsInfo;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        TextView text = new TextView(requireContext());
        text.setText(R.string.legal_terms_review);
        text.setMovementMethod(LinkMovementMethod.getInstance());
        root.addView(text);
        if (mTermsInfo != null) {
            for (String url : new String[]{mTermsInfo.tosUrl, mTermsInfo.eulaUrl, mTermsInfo.privacyUrl}) {
                if (url != null) {
                    TextView link = new TextView(requireContext());
                    link.setAutoLinkMask(android.text.util.Linkify.WEB_URLS);
                    link.setText(url);
                    root.addView(link);
                }
            }
        }
        Button agree = new Button(requireContext());
        agree.setId(R.id.agreeButton);
        agree.setText(R.string.accept_terms);
        agree.setOnClickListener(v -> answer(true));
        root.addView(agree);
        Button decline = new Button(requireContext());
        decline.setId(R.id.declineButton);
        decline.setText(R.string.decline);
        decline.setOnClickListener(v -> answer(false));
        root.addView(decline);
        return root;
    }

    private void answer(boolean agreed) {
        if (mListener != null) {
            mListener.onLegalTermsAgreed(agreed, mTermsInfo);
        }
    }
}
