/*
 * Adapter that lists beta program features as rows and forwards taps on the switch row, learn-more
 * link and setup row to an InteractionHandler. replaceBetaFeatures swaps in a copy of the feature
 * list and turns event handling on. A handled switch or link tap turns it off again until
 * enableEventListeners(true) or the next replacement, so repeated taps after the first are ignored
 * in the meantime. Binding handles only the WifiDevLoc type and throws for any other type.
 */
package com.ixvetix.home.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvetix.common.logging.LogUtils;
import com.ixvetix.common.ui.view.CustomTextView;
import com.ixvetix.common.ui.view.SelectableRowComponent;
import com.ixvetix.core.BetaProgramFeature;
import com.ixvetix.core.FeatureType;
import com.ixvetix.core.platform.resources.DynamicResourcesUtils;
import com.ixvetix.home.R;

import java.util.ArrayList;
import java.util.List;

public class BetaFeaturesAdapter extends RecyclerView.Adapter<BetaFeaturesAdapter.BetaFeatureViewHolder> {

    private static final String LOG_TAG = LogUtils.generateLogTagName("BetaFeaturesAdapter");

    //to handle item interactions
    private InteractionHandler mHandler;
    private Context mContext;

    //for beta features
    private List<BetaProgramFeature> mFeatures = new ArrayList<>();
    /**
     * Gate for the switch row and learn-more link; it starts false, so those taps do nothing
     * before the first replaceBetaFeatures.
     */
    private boolean mAreEventListenersEnabled = false;

    //asset id for this Robot
    private String mAssetId;

    /**
     * At the call site, onItemSwitched receives the opposite of the switch's current checked
     * state, which is the state the tap requests.
     */
    public interface InteractionHandler {
        void onItemClicked(BetaProgramFeature feature);
        void onItemSwitched(FeatureType type, boolean originalState);
        void onItemSetupClicked(BetaProgramFeature feature);
    }

    /**
     * BetaFeatureViewHolder is the ViewHolder for the rows of beta features
     */
    static class BetaFeatureViewHolder extends RecyclerView.ViewHolder {

        final SelectableRowComponent featureView;
        final CustomTextView learnMoreLinkView;
        final SelectableRowComponent takeMeToSetupView;

        BetaFeatureViewHolder(View view) {
            super(view);

            featureView = view.findViewById(R.id.selectable_row);
            learnMoreLinkView = view.findViewById(R.id.learn_more_link);
            takeMeToSetupView = view.findViewById(R.id.take_me_to_setup_row);
        }
    }

    public BetaFeaturesAdapter(Context context,
                               InteractionHandler handler,
                               String assetId) {
        mContext = context;
        mHandler = handler;
        mAssetId = assetId;
    }

    @Override
    public BetaFeatureViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.beta_list_item, parent, false);
        final BetaFeatureViewHolder viewHolder =  new BetaFeatureViewHolder(view);

        // Listeners are set once per holder and look up the position only when clicked. A recycled
        // holder therefore always acts on the feature it currently shows.
        viewHolder.featureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mAreEventListenersEnabled){
                    final int position = viewHolder.getAdapterPosition();
                    // NO_POSITION means the holder is no longer tied to a row, so the tap is
                    // dropped.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // Handling is switched off before the feature is examined, so it stays off
                    // even when no callback follows.
                    enableEventListeners(false);
                    final BetaProgramFeature feature = mFeatures.get(position);
                    if (feature == null) {
                        return;
                    }
                    final FeatureType type = feature.getType();
                    // The handler is called only if the feature is both available and toggleable.
                    // An available but non-toggleable feature produces no callback.
                    if (feature.getAvailable() && feature.getToggleable()) {
                        // The switch is not flipped here; its checked state comes from the
                        // feature's enabled flag the next time the row is bound.
                        mHandler.onItemSwitched(type, !viewHolder.featureView.isSwitchToggleChecked());
                    }
                }
            }
        });

        viewHolder.learnMoreLinkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mAreEventListenersEnabled){
                    final int position = viewHolder.getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    enableEventListeners(false);
                    final BetaProgramFeature feature = mFeatures.get(position);
                    // The link forwards available features and also forwards a null entry;
                    // unavailable features are ignored.
                    if (feature == null || feature.getAvailable()) {
                        mHandler.onItemClicked(feature);
                    }
                }
            }
        });

        // The setup row is neither gated by nor affects mAreEventListenersEnabled, and it returns
        // early for a feature that is not available.
        viewHolder.takeMeToSetupView.setOnClickListener(clickedView -> {
            final int position = viewHolder.getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            final BetaProgramFeature feature = mFeatures.get(position);
            if (null != feature && !feature.getAvailable()) {
                return;
            }

            mHandler.onItemSetupClicked(feature);
        });

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BetaFeatureViewHolder holder, int position) {

        final BetaProgramFeature feature = mFeatures.get(position);
        // A null entry hides the switch and skips the rest of the binding.
        if (feature == null) {
            holder.featureView.setSwitchVisible(false);
            return;
        }

        boolean featureEnabled = feature.getEnabled();

        // Each FeatureType needs its own case here; the default throws AssertionError, so a new
        // type in the list fails at bind time.
        switch (feature.getType()) {
            case WifiDevLoc:
                String noMapListLongText = DynamicResourcesUtils.getString(mContext, R.string.beta_wifi_dev_loc_list_description);
                holder.featureView.setHeadingText(R.string.beta_wifi_dev_loc_title);

                // An available feature shows the switch, the description and the learn-more link.
                // An unavailable one hides the switch and link, shows the unavailable text, and
                // disables and unclicks the row.
                if (feature.getAvailable()) {
                    holder.featureView.setSwitchVisible(true);
                    holder.featureView.setSwitchChecked(featureEnabled);
                    holder.featureView.setLongBodyText(noMapListLongText);
                    holder.featureView.setEnabled(true);
                    holder.featureView.setClickable(true);
                    holder.learnMoreLinkView.setVisibility(View.VISIBLE);
                } else {
                    holder.featureView.setSwitchVisible(false);
                    holder.featureView.setLongBodyText(R.string.beta_feature_unavailable);
                    holder.featureView.setEnabled(false);
                    holder.featureView.setClickable(false);
                    holder.learnMoreLinkView.setVisibility(View.GONE);
                }

                // Whether the switch accepts input follows the toggleable flag in both branches,
                // separately from its visibility.
                holder.featureView.setSwitchEnabled(feature.getToggleable());
                break;
            default:
                throw new AssertionError("Beta feature of type: " + feature.getType() + " is unhandled by adapter.");
        }
    }

    /**
     * Always makes the setup row visible, and makes it enabled and clickable only when mapExists
     * is true.
     */
    private void updateTakeMeToSetupView(BetaFeatureViewHolder holder, boolean mapExists) {
        holder.takeMeToSetupView.setVisibility(View.VISIBLE);
        holder.takeMeToSetupView.setEnabled(mapExists);
        holder.takeMeToSetupView.setClickable(mapExists);
    }

    @Override
    public int getItemCount() {
        return mFeatures.size();
    }

    public void replaceBetaFeatures(List<BetaProgramFeature> features) {
        enableEventListeners(false);
        // Copies the list, so later changes to the caller's list do not reach the adapter.
        mFeatures = new ArrayList<>(features);
        notifyDataSetChanged();
        // Handling is switched off during the refresh and back on afterwards, so after any
        // replacement the gate is open.
        enableEventListeners(true);
    }

    public void enableEventListeners(boolean enable)
    {
        mAreEventListenersEnabled = enable;
    }

}
