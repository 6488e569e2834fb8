/*
 * Pairs a firmware list, which the constructor starts empty, with one dock value that stays null
 * until assigned.
 */
package com.ixvetix.home.model.rest;

import java.util.ArrayList;
import java.util.List;

public class FirmwareUpdateItemListV2 {
    public List<FirmwareUpdateItemValueV2> firmware;

    public DockUpdateValue dock;
    public FirmwareUpdateItemListV2() {
        firmware = new ArrayList<>();
    }
}
