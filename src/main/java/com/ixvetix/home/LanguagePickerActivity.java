/*
 * Screen that lists the supported languages in a vertical RecyclerView scrolled to the adapter's
 * reported position, and on a selection applies that locale through the application reference and
 * finishes with the choice as its result. The recyclerView, mApplicationReference and
 * clearStackAfterSettingLanguage fields are filled in by LanguagePickerActivity_ before init runs.
 */
package com.ixvetix.home;

import android.content.Intent;
import android.net.Uri;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvetix.core.platform.locale.LocaleConstants;
import com.ixvetix.home.adapters.LanguagePickerAdapter;

import java.util.Locale;

public class LanguagePickerActivity extends BaseFragmentActivity implements LanguagePickerAdapter.OnLanguageClickListener {

    /**
     * Handed to setAppLanguage; stays false unless the launching intent carries the matching
     * extra.
     */
    boolean clearStackAfterSettingLanguage = false;

    void init() {
        setHeaderTitle(R.string.app_language);
        createAdapter();
    }

    RecyclerView recyclerView;

    IRobotApplication mApplicationReference;

    private void createAdapter() {

        LanguagePickerAdapter adapter = new LanguagePickerAdapter(this, LocaleConstants.SUPPORTED_LANGUAGES);

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

        // Brings the adapter's reported row into view when the list first opens.
        recyclerView.scrollToPosition(adapter.getLangugeCountryPosition());
    }

    @Override
    protected boolean getRequiresAssetContent() {
        return false;
    }

    @Override
    public void onLanguageSelected(Locale locale) {
        mApplicationReference.setAppLanguage(locale, clearStackAfterSettingLanguage);

        Intent intent = new Intent();
        // The result data holds the locale's display language parsed as a Uri, not a locale tag.
        intent.setData(Uri.parse(locale.getDisplayLanguage()));
        setResult(RESULT_OK, intent);
        finish();
    }
}
