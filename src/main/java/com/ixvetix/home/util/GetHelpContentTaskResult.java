package com.ixvetix.home.util;

import com.ixvetix.home.model.rest.HelpInfo;

/**
 * What GetHelpContentTask fetched: the help content, or null when the request failed.
 */
public class GetHelpContentTaskResult {
    public HelpInfo helpContentList;
}
