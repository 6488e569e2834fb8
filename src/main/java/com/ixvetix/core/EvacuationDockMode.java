package com.ixvetix.core;

/** EvacuationDockMode values. */
public enum EvacuationDockMode {
    ;
}
