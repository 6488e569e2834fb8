package com.ixvetix.home.model;

/**
 * A robot as the stored model version 2 kept it.
 */
public class RobotV2 extends RobotV1 {
}
