/*
 * Builds the terms screen in code: the review text, a column of term links, and the agree and
 * decline buttons. If no TermsInfo was set before the view is made, it asks the customer care REST
 * client for the terms on a background thread and fills the link column once they arrive. Either
 * button passes its answer, and whatever TermsInfo the fragment holds at that moment, to the
 * listener.
 */
package com.ixvetix.home.fragments;

import android.content.Context;
import android.os.AsyncTask;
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

import com.ixvetix.core.platform.application.AppUtils;
import com.ixvetix.core.platform.locale.LocaleUtils;
import com.ixvetix.home.R;
import com.ixvetix.home.model.rest.TermsInfo;
import com.ixvetix.home.util.IRUtils;

import java.util.Locale;

/**
 * The legal terms with their links, and the buttons to agree or decline; the answer goes to the
 * listener with the terms shown.
 */
public class LegalTermsFragment extends Fragment {

    public interface LegalTermsListener {
        void onLegalTermsAgreed(boolean isAgreed, TermsInfo termsInfo);
    }

    private LegalTermsListener mListener;
    /**
     * Set by setTermsInfo or by a finished fetch; stays null if the fetch returns nothing.
     */
    protected TermsInfo mTermsInfo;

    public void setLegalTermsListener(LegalTermsListener listener) {
        mListener = listener;
    }

    /** The terms shown and reported on agreement; without them the fragment fetches the latest. */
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
        // LinkMovementMethod lets links inside the review text respond to taps.
        text.setText(R.string.legal_terms_review);
        text.setMovementMethod(LinkMovementMethod.getInstance());
        root.addView(text);
        LinearLayout links = new LinearLayout(requireContext());
        links.setOrientation(LinearLayout.VERTICAL);
        root.addView(links);
        // This choice is made once per view creation; terms set after this point do not redraw the
        // links.
        if (mTermsInfo != null) {
            showLinks(links);
        } else {
            fetchTerms(links);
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

    /**
     * The latest terms for the stored country and the app language, asked for as the support web
     * service asks for them; they are shown once they arrive.
     */
    private void fetchTerms(LinearLayout links) {
        // Taken on the main thread, because requireContext throws once the fragment is detached
        // and the background task may outlive it.
        Context context = requireContext().getApplicationContext();
        // AsyncTask.execute runs the request on AsyncTask's serial background executor, off the
        // main thread.
        AsyncTask.execute(() -> {
            TermsInfo terms = IRUtils.getUpdatedCustomerCareRestClient(context).getTermsInfo(
                    LocaleUtils.getStoredCountry(context), LocaleUtils.getLanguageTag(Locale.getDefault()),
                    "R980020", AppUtils.getLegalTrack(context));
            if (terms != null) {
                // Posting to the links view moves the write of mTermsInfo and the view changes
                // back to the main thread; a null result leaves the column empty.
                links.post(() -> {
                    mTermsInfo = terms;
                    showLinks(links);
                });
            }
        });
    }

    private void showLinks(LinearLayout links) {
        // Links appear in the order terms of service, EULA, privacy, and any missing URL is
        // skipped.
        for (String url : new String[]{mTermsInfo.tosUrl, mTermsInfo.eulaUrl, mTermsInfo.privacyUrl}) {
            if (url != null) {
                TextView link = new TextView(links.getContext());
                link.setAutoLinkMask(android.text.util.Linkify.WEB_URLS);
                link.setText(url);
                links.addView(link);
            }
        }
    }

    private void answer(boolean agreed) {
        // With no listener, tapping a button does nothing; mTermsInfo may still be null if the
        // fetch has not finished.
        if (mListener != null) {
            mListener.onLegalTermsAgreed(agreed, mTermsInfo);
        }
    }
}
