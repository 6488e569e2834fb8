package com.ixvetix.home.protocol;

/**
 * The protocol the app runs with one robot.
 */
public interface Protocol {
    boolean isFinished();
}
