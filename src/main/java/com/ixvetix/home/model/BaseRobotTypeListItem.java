package com.ixvetix.home.model;

import com.ixvetix.core.RobotListItem;

/**
 * A row of the add-robot list: its view type, and the core list item it shows.
 */
public abstract class BaseRobotTypeListItem {
    protected RobotListItem mShadowItem;

    public abstract int getItemType();

    public RobotListItem getShadowItem() {
        return mShadowItem;
    }
}
