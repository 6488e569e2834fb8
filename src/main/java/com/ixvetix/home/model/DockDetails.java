package com.ixvetix.home.model;

import java.util.Date;

/**
 * What the about-dock screen shows of one dock; the serial number arrives later by dock id.
 */
public class DockDetails {
    public String dockId;
    public String firmwareVersion;
    public Date lastUpdateDate;
    public String serialNumber;
}
