/*
 * Hosts the account flow that follows a robot sync with conflicted or lost robots. onCreate reads
 * a conflict flag, an owner count and lost robots given as JSON strings, then shows one fragment.
 * With conflicts it shows account registration and listens to account-service UI data between
 * onStart and onStop. The sync status reported there decides whether to offer a retry, switch to
 * the lost-robots fragment or return to the home screen. Without conflicts the lost-robots
 * fragment is shown straight away and reads its list through getLostRobots.
 */
package com.ixvetix.home;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ixvetix.common.logging.Log;
import com.ixvetix.common.logging.LogUtils;
import com.ixvetix.core.AccountService;
import com.ixvetix.core.AccountServiceState;
import com.ixvetix.core.AccountUIServiceCommand;
import com.ixvetix.core.AccountUIServiceData;
import com.ixvetix.core.AccountUIServiceDataCallback;
import com.ixvetix.core.PMIAssetInfo;
import com.ixvetix.core.RegistryService;
import com.ixvetix.home.fragments.LostRobotsFragment;
import com.ixvetix.home.util.IRUtils;

import java.util.ArrayList;

/**
 * Main activity for Robot Follows Account experience. It hosts Account registration when there
 * are conflicted robots, otherwise the Lost Robots experience. Once the account is successfully
 * registered, user is advanced to Lost Robots experience if any robots were lost. Each state is
 * kept in its own Fragment.
 */

public class RobotsFollowAccountsActivity extends BaseFragmentActivity implements AccountRegistrationFragment.AccountRegistrationCallback, LostRobotsFragment.LostRobotsCallback {

    private String LOG_TAG = LogUtils.generateLogTagName("RobotsFollowAccountsActivity");

    private AccountRegistrationFragment mAccountRegistrationFragment;
    private LostRobotsFragment mLostRobotsFragment;

    /**
     * Read once from the intent. It picks the first fragment and decides whether onStart
     * subscribes to the account service.
     */
    private boolean mHasConflictedRobots;
    /**
     * Set only when a LostRobotsAvailable update brings a non-empty removal list. goToNextStep
     * uses it to choose between the lost-robots fragment and the home screen.
     */
    private boolean mAnyRobotsLost = false;
    private int mNumberOfConflictingOwners = 0;
    /**
     * Holds robots parsed from the intent plus those appended from sync updates. New entries are
     * appended with no duplicate check.
     */
    public ArrayList<PMIAssetInfo> mLostRobots = new ArrayList<>();

    /**
     * Intent extra keys that callers use to start this activity.
     */
    static public final String HAS_CONFLICTED_ROBOTS = "hasConflictedRobots";
    static public final String NUM_CONFLICTING_OWNERS = "numConflictingOwners";
    static public final String LOST_ROBOTS = "lostRobots";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_robot_follows_account);

        mHasConflictedRobots = getIntent().getBooleanExtra(HAS_CONFLICTED_ROBOTS, false);
        mNumberOfConflictingOwners = getIntent().getIntExtra(NUM_CONFLICTING_OWNERS, 0);

        // Callers must supply this extra. For example, two JSON strings become two PMIAssetInfo
        // entries, kept in the same order.
        ArrayList<String> lostRobots = getIntent().getStringArrayListExtra(LOST_ROBOTS);
        if (!lostRobots.isEmpty()) {
            for (String s : lostRobots) {
                mLostRobots.add(PMIAssetInfo.createFromJson(s));
            }
        }
        // Runs before mAccountService is assigned, so fragment setup must not need the service.
        initializeViews();
        mAccountService = RegistryService.getInstance().getAccountService();

        suppressEdgeToEdgeDisplaying();
    }

    private void initializeViews() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        if (mHasConflictedRobots) {
            mAccountRegistrationFragment = new AccountRegistrationFragment();
            mAccountRegistrationFragment.setNumConflictingOwners(mNumberOfConflictingOwners);
            mAccountRegistrationFragment.accountRegistrationCallBack(this);
            fragmentTransaction.add(R.id.rfaFragmentContainer, mAccountRegistrationFragment);

        } else {
            mLostRobotsFragment = new LostRobotsFragment();
            mLostRobotsFragment.lostRobotsCallback(this);
            fragmentTransaction.add(R.id.rfaFragmentContainer, mLostRobotsFragment);
        }
        fragmentTransaction.commit();
        // Runs the commit at once so the fragment is attached before onCreate returns.
        fragmentManager.executePendingTransactions();
    }

    private AccountService mAccountService;

    @Override
    protected boolean getRequiresAssetContent() {
        return false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The unregister call runs even when onStart never registered, as happens without
        // conflicts.
        mAccountService.unregisterSubscriber(mAccountServiceCallback);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mHasConflictedRobots) {
            mAccountService.registerUISubscriber(mAccountServiceCallback);
        }
    }

    private AccountUIServiceDataCallback mAccountServiceCallback = new AccountUIServiceDataCallback() {

        @Override
        public void onAccountUIServiceDataChanged(AccountUIServiceData data) {
            // Updates whose change list lacks the sync-status change are ignored entirely.
            if (data.getStateChangelist().contains(AccountServiceState.RobotAccountSyncStatusChanged)) {
                Log.d(LOG_TAG, "CurrentRobotAccountSync State:" + data.getCurrentRobotAccountSyncStatus());
                switch (data.getCurrentRobotAccountSyncStatus()) {
                    case LostRobotsAvailable:
                        // An empty removal list leaves the user on the current fragment.
                        if (data.getRobotsToRemove().size() > 0) {
                            Log.d(LOG_TAG, "Robots to Remove: " + data.getRobotsToRemove());
                            mAnyRobotsLost = true;
                            mLostRobots.addAll(data.getRobotsToRemove());
                            goToNextStep();
                        }
                        break;
                    // Retrying has no body of its own and falls through to the Failed handling.
                    case Retrying:

                    case Failed:
                        if (mAccountRegistrationFragment != null) {
                            mAccountRegistrationFragment.showTryAgain();
                        }
                        break;

                    // With no lost robots recorded, this ends up on the home screen.
                    case Succeeded:
                        goToNextStep();
                        break;


                    default:
                        break;
                }
            }
        }
    };

    @Override
    public void logout() {
        Log.d(LOG_TAG, "Logout user");

        RegistryService.getInstance().getAccountService().sendCommand(AccountUIServiceCommand.Logout, null);
    }

    @Override
    public void registerRobotsWithAccount() {
        Log.d(LOG_TAG, "Register Robots");
        mAccountService.sendCommand(AccountUIServiceCommand.ConfirmAccountForRobotSync, null);
    }


    /**
     * This method will advance AccountRegistrationFragment into LostRobotsFragment experience
     * if any robots were lost.
     * <p>
     * But if there is no lost robots, then we return user into Home Screen.
     */
    private void goToNextStep() {
        // replace swaps out the registration fragment, which was added to the same container.
        if (mAnyRobotsLost) {
            mLostRobotsFragment = new LostRobotsFragment();
            mLostRobotsFragment.lostRobotsCallback(this);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.rfaFragmentContainer, mLostRobotsFragment);
            fragmentTransaction.commit();
            fragmentManager.executePendingTransactions();
        } else {
            // finish removes this activity so it is not left behind the home screen.
            IRUtils.showHomeScreenForCurrentAsset(this);
            finish();
        }
    }

    @Override
    public ArrayList<PMIAssetInfo> getLostRobots() {
        // Returns the list itself, not a copy, so the fragment sees robots that later sync updates
        // append.
        return mLostRobots;
    }
}
