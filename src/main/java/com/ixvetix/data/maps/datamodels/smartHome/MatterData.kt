/*
 * Holds one provisioning snapshot: the current step, an optional setup payload and an error code.
 * Each nested enum stores an explicit Int value, and its fromValue maps an incoming Int back to an
 * entry by linear search, returning null when no entry carries that number. Unlike the household
 * records, this class carries no serialization annotation.
 */
package com.ixvetix.data.maps.datamodels.smartHome

/**
 * The payload defaults to null and may be omitted, but state and error have no defaults and must
 * always be supplied.
 */
data class MatterData(
    val state: ProvisioningState,
    val payload: MatterSetupPayload? = null,
    val error: ProvisioningStateErrorCode,
) {
    /**
     * Values run from 0 to 59 without gaps in declaration order, so each value currently equals
     * the entry's ordinal.
     */
    enum class ProvisioningStateErrorCode(val value: Int) {
        /**
         * Zero is a named entry, so fromValue(0) returns Uninitialized rather than null.
         */
        Uninitialized(0),
        /**
         * Success is itself an entry of this error enum, so the error field also reports a
         * successful outcome.
         */
        Success(1),
        FiveGhzNetworkWarning(2),
        FiveGhzNetworkError(3),
        AccessPointOutOfRange(4),
        InvalidCredentials(5),
        DhcpError(6),
        CannotFindAssetOnNetwork(7),
        ProvisioningToRobotSoftAp(8),
        SslError(9),
        OverallProvisioningTimeoutError(10),
        PasswordRequestError(11),
        RobotConnectionError(12),
        NotRobotSoftAp(13),
        NetworkReconnectError(14),
        NetworkError(15),
        LinkError(16),
        RobotDiscoveryError(17),
        DefaultError(18),
        ConfigurationError(19),
        OwnershipCheckFailedLegacy(20),
        SecurityAckTimeoutError(21),
        WrongHomeNetwork(22),
        AccountAssociationFailedLegacy(23),
        BleStartDiscoveryError(24),
        AssetOwnedByOtherAccountLegacy(25),
        CloudConnectionFailureLegacy(26),
        CapabilitiesError(27),
        BadCharacteristicData(28),
        BadConfig(29),
        SystemError(30),
        ActivatingWiFiTimeoutError(31),
        ProvConfChildLockError(32),
        ProvConfNavBoardError(33),
        ProvConfAckFailedError(34),
        ProvUserNotPressError(35),
        ProvConfirmationTimeout(36),
        ConnectError(37),
        CannotFindAssetOnNetworkWithUknownSSID(38),
        CannotStartDiscoveryNoIpCalculated(39),
        AssetNotDiscoveredLargeNetwork(40),
        BleWriteError(41),
        BleReadError(42),
        SendingCommandError(43),
        UnknownProvConfError(44),
        UnknownRobotStatusError(45),
        LocalOtaUpdateStartTimeout(46),
        LocalOtaUpdateDownloadTimeout(47),
        LocalOtaUpdateDownloadError(48),
        LocalOtaUpdateUrlError(49),
        LocalOtaUpdateError(50),
        LocalOtaUpdateTransferError(51),
        LocalOtaUpdateOperationTimeout(52),
        LocalOtaUpdateMetaPackageError(53),
        LocalOtaUpdateFirmwareError(54),
        LocalOtaUpdateRobotTimeout(55),
        LocalOtaUpdateRobotOsError(56),
        LocalOtaUpdateInstallError(57),
        MatterCommissioningFailed(58),
        MatterCommissioningTimeoutError(59);

        companion object {
            /**
             * Values are unique, so at most one entry matches: fromValue(58) gives
             * MatterCommissioningFailed, while fromValue(60) or fromValue(-1) gives null.
             */
            fun fromValue(value: Int) = entries.firstOrNull { it.value == value }
        }
    }
    /**
     * Values run from 0 to 32 without gaps, matching each entry's ordinal.
     */
    enum class ProvisioningState(val value: Int) {
        SearchingForRobots(0),
        NoRobotsFound(1),
        SearchingForRobotsComplete(2),
        ConnectingToRobot(3),
        ConnectedToRobot(4),
        ManuallySelectedSoftAP(5),
        DisconnectedFromRobot(6),
        WaitingForSecurityAck(7),
        ReadingInfoFromRobot(8),
        SendingWifiConfig(9),
        CheckingConfiguration(10),
        ActivatingWifi(11),
        VerifyingConnectionOnHomeNetwork(12),
        WifiFallbackStarted(13),
        ManualSoftAPSelectRequired(14),
        WifiHomeNetworkConnected(15),
        WiFiHomeNetworkDisconnected(16),
        FoundRobotOnHomeNetwork(17),
        RobotSetupCompleted(18),
        ProvisioningCanceled(19),
        ConnectingToCloudLegacy(20),
        RebootingRobotLegacy(21),
        ProvisioningCompletedLegacy(22),
        SsidIsRequired(23),
        LocalOtaUpdateStarted(24),
        LocalOtaUpdateDownloadingStarted(25),
        LocalOtaUpdateConnecting(26),
        LocalOtaUpdateManualConnecting(27),
        LocalOtaUpdateUploading(28),
        LocalOtaUpdateRebooting(29),
        LocalOtaUpdateCompleted(30),
        MatterCommissioning(31),
        MatterCommissioningCompleted(32);

        companion object {
            /**
             * fromValue(31) gives MatterCommissioning, but fromValue(33) gives null, so callers
             * must handle a missing state.
             */
            fun fromValue(value: Int) = entries.firstOrNull { it.value == value }
        }
    }
}
