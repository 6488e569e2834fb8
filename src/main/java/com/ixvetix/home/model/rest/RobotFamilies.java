package com.ixvetix.home.model.rest;

/**
 * The customer care service's answer on additional robot families.
 */
public class RobotFamilies {
}
