package com.ixvetix.home.model.rest;

/**
 * One page of a robot's guided tour: its number, text and video.
 */
public class GuidedTour {
    public int pageNumber;
    public String text;
    public String video;
}
