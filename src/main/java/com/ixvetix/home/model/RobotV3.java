package com.ixvetix.home.model;

/**
 * A robot as the stored model version 3 kept it.
 */
public class RobotV3 extends RobotV2 {
}
