/*
 * Carries the list of firmware entries from a firmware update answer.
 */
package com.ixvetix.home.model.rest;

import java.util.ArrayList;
import java.util.List;

public class FirmwareUpdateItemList {
    public List<FirmwareUpdateItemValue> firmwareUpdateItems = new ArrayList<>();
}
