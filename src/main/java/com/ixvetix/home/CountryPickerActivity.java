/*
 * Shows every ISO country code as a list sorted by localized display name, and returns the one
 * tapped. init fills the recycler view once it is bound. The adapter sets each row's name and
 * click handler, and a click calls onCountrySelected, which sets the result and closes the screen.
 */
package com.ixvetix.home;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvetix.home.util.IRUtils;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Lists the countries by their display name. Picking one finishes with RESULT_OK and the country
 * code as the result data.
 */
public class CountryPickerActivity extends BaseFragmentActivity {

    RecyclerView recyclerView;

    void init() {
        setHeaderTitle(R.string.select_your_country);
        List<String> countryCodes = new ArrayList<>(Arrays.asList(Locale.getISOCountries()));
        Collator collator = Collator.getInstance();
        // The Collator compares display names by the current locale's rules rather than by
        // character code; each comparison computes both display names again.
        countryCodes.sort((a, b) -> collator.compare(IRUtils.getDisplayCountry(a), IRUtils.getDisplayCountry(b)));
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(new CountryAdapter(countryCodes));
    }

    @Override
    protected boolean getRequiresAssetContent() {
        return false;
    }

    void onCountrySelected(String countryCode) {
        Intent intent = new Intent();
        // The bare country code becomes the intent's data URI; for example "FR" parses to a
        // relative URI whose string is "FR".
        intent.setData(Uri.parse(countryCode));
        setResult(RESULT_OK, intent);
        finish();
    }

    private class CountryAdapter extends RecyclerView.Adapter<CountryAdapter.Holder> {
        private final List<String> countryCodes;

        CountryAdapter(List<String> countryCodes) {
            this.countryCodes = countryCodes;
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
            return new Holder((TextView) view);
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            String countryCode = countryCodes.get(position);
            holder.text.setText(IRUtils.getDisplayCountry(countryCode));
            // The listener is set again on every bind because holders are recycled; without that,
            // a reused row would return the country it showed before.
            holder.text.setOnClickListener(v -> onCountrySelected(countryCode));
        }

        @Override
        public int getItemCount() {
            // With no countries the list is empty, and nothing can be picked.
            return countryCodes.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            final TextView text;

            Holder(TextView text) {
                super(text);
                this.text = text;
            }
        }
    }
}
