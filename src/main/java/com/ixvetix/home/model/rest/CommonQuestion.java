package com.ixvetix.home.model.rest;

/**
 * A common question of a robot's help content, with its answer as content.
 */
public class CommonQuestion {
    public String title;
    public String content;
}
