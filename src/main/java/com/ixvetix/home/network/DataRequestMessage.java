package com.ixvetix.home.network;

import com.ixvetix.core.DataType;

/**
 * A request for one type of robot data.
 */
public class DataRequestMessage extends RobotMessage {
    private final DataType mDataType;

    public DataRequestMessage(DataType dataType) {
        mDataType = dataType;
    }
}
