/*
 * Shows one dock entry for the asset named by assetId: its firmware version and last update date,
 * taken from that asset's update UI service and listed through AboutDockRecyclerAdapter in a
 * RecyclerView built in code. The activity subscribes to the service in onStart and unsubscribes
 * in onStop, so changes arrive only while it is visible.
 */
package com.ixvetix.home;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvetix.core.RegistryService;
import com.ixvetix.core.UpdateUIService;
import com.ixvetix.core.UpdateUIServiceData;
import com.ixvetix.core.UpdateUIServiceDataCallback;
import com.ixvetix.core.UpdateUIServiceState;
import com.ixvetix.home.adapters.AboutDockRecyclerAdapter;
import com.ixvetix.home.model.DockDetails;

/**
 * The robot's dock (assetId): its firmware version and the date of its last update as the update service reports them
 * while the screen shows, listed with AboutDockRecyclerAdapter.
 */
public class AboutDockListActivity extends BaseFragmentActivity {

    /**
     * Set by AboutDockListActivity_ from the launch intent before this onCreate runs. It is read
     * both when the service is looked up and when each dock entry is built.
     */
    String assetId;
    private AboutDockRecyclerAdapter mAdapter;
    private UpdateUIService mUpdateUIService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new AboutDockRecyclerAdapter(this);
        list.setAdapter(mAdapter);
        setContentView(list);
        // When no service comes back for the asset, onStart and onStop skip subscribing, and the
        // list stays empty.
        mUpdateUIService = RegistryService.getInstance().getUpdateUIService(assetId);
    }

    private final UpdateUIServiceDataCallback mCallback = new UpdateUIServiceDataCallback() {
        @Override
        public void onUpdateUIServiceDataChanged(UpdateUIServiceData data) {
            // Only updates whose change list includes FirmwareDockData touch the list; other
            // changes are ignored.
            if (data.getStateChangelist().contains(UpdateUIServiceState.FirmwareDockData)) {
                DockDetails dock = new DockDetails();
                dock.dockId = assetId;
                dock.firmwareVersion = data.getDockVersion();
                dock.lastUpdateDate = data.getSoftwareVersionUpdateDate();
                // The callback may run off the main thread, so the adapter is changed through
                // runOnUiThread. Clearing first keeps the list at a single dock entry.
                runOnUiThread(() -> {
                    mAdapter.clear();
                    mAdapter.addData(dock);
                });
            }
        }
    };

    @Override
    protected void onStart() {
        super.onStart();
        if (mUpdateUIService != null) {
            mUpdateUIService.registerUISubscriber(mCallback);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mUpdateUIService != null) {
            mUpdateUIService.unregisterSubscriber(mCallback);
        }
    }
}
