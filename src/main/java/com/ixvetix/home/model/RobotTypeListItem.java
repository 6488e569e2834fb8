/*
 * Holds the display data for one row of a robot-type list, built either from a RobotListItem or
 * from explicit values. Every field is final and set once by a constructor, and the getters just
 * return it. The shadow-item constructor copies the title, description and icon id, gives the
 * other fields placeholder values, and derives the item type from the source's type and lock flag.
 * The value constructors leave the icon id empty and do not assign the shadow item.
 */
package com.ixvetix.home.model;

import com.ixvetix.core.DiscoveredAsset;
import com.ixvetix.core.RobotListItem;
import com.ixvetix.core.RobotProvisionedState;
import com.ixvetix.core.SkuType;

public class RobotTypeListItem extends BaseRobotTypeListItem {
    private static final String EMPTY_ROBOT_ID = "Empty robot id";

    private final String mName;
    private final String mDescription;
    private final int mIcon;
    private final String mIconId;
    private final SkuType mSkuType;
    private final DiscoveredAsset asset;
    private final String mRobotId;
    private final int mItemType;

    public RobotTypeListItem(RobotListItem shadowItem) {
        super();

        mName = shadowItem.getTitle();
        mDescription = shadowItem.getDescriptionText();
        mIcon = 0;
        mSkuType = SkuType.Unknown;
        asset = null;
        mRobotId = EMPTY_ROBOT_ID;

        // Map the shadow item's type and lock state to a list item type
        int type = 2;
        // Source type 2 maps to 4 and type 5 to 8 whatever the lock flag. Any other type gives 3
        // when locked and keeps 2 otherwise, so an unlocked type 1 ends up as 2.
        if (shadowItem.getType() == 2) {
            type = 4;
        } else if (shadowItem.getType() == 5) {
            type = 8;
        } else {
            if (shadowItem.getLocked()) {
                type = 3;
            }
        }
        mItemType = type;
        mIconId = shadowItem.getIconId();

        // mShadowItem is inherited, and getProvisionedState reads from it.
        this.mShadowItem = shadowItem;
    }

    public RobotTypeListItem(String name, String description, int icon, SkuType skuType, int itemType) {
        // Delegates to the full constructor with no discovered asset and the placeholder robot id.
        this(name, description, icon, skuType, null, EMPTY_ROBOT_ID, itemType);
    }

    public RobotTypeListItem(String name, String description, int icon, DiscoveredAsset discoveredAsset, String robotId, int itemType) {
        // The SKU type is null here, so getSkuType returns null for these items, unlike the
        // shadow-item constructor's Unknown.
        this(name, description, icon, null, discoveredAsset, robotId, itemType);
    }

    public RobotTypeListItem(String name, String description, int icon, SkuType skuType, DiscoveredAsset discoveredAsset, String robotId, int itemType) {
        super();
        mName = name;
        mDescription =description;
        mIcon = icon;
        mSkuType = skuType;
        asset = discoveredAsset;
        mRobotId = robotId;
        mItemType = itemType;
        mIconId = "";
    }

    public String getName() {
        return mName;
    }

    public String getDescription() {
        return mDescription;
    }

    public int getIcon() {
        return mIcon;
    }

    public String getIconId() {
        return mIconId;
    }

    public SkuType getSkuType() {
        return mSkuType;
    }

    public DiscoveredAsset getAsset() {
        return asset;
    }

    public String getRobotId() {
        return mRobotId;
    }

    @Override
    public int getItemType() {
        return mItemType;
    }

    /**
     * Reads through to the stored shadow item, which only the RobotListItem constructor assigns in
     * this class.
     */
    public RobotProvisionedState getProvisionedState() {return mShadowItem.getProvisionedState();}
}
