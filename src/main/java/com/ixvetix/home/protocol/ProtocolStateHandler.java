package com.ixvetix.home.protocol;

/**
 * The protocol state of the current robot. The robot's connection itself is run by the core
 * (PMIAssetService), so this protocol stays running until the handler replaces or stops it.
 */
public class ProtocolStateHandler implements Protocol {
    @Override
    public boolean isFinished() {
        return false;
    }
}
