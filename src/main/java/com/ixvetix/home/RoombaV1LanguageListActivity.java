package com.ixvetix.home;

/**
 * The language list of robots with the first language scheme: installed languages, and the packs
 * the care service offers for the robot's model.
 */
public class RoombaV1LanguageListActivity extends BaseRobotLanguageListActivity {

    void afterViews() {
        createAdapterWithAdditionalLanguages();
    }
}
