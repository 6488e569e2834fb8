package com.ixvetix.home.model.rest;

import java.util.List;

/**
 * A robot's help content from the customer care service: documents, guided tour pages, common
 * questions, store and support links, and other content by id. Each field stays null until the
 * answer sets it.
 */
public class HelpInfo {
    public String warranty;
    public String ownersManual;
    public String interactiveOwnersManual;
    public String quickStart;
    public String primeCustomerCareWeb;
    public String primeStoreUrl;
    public String standbyModeLink;
    public String customerCarePhone;
    public List<GuidedTour> guidedTourPages;
    public List<CommonQuestion> commonQuestions;
    public List<CommonQuestion> gettingStarted;
    public List<RobotErrorHelpContent> otherContent;

    /**
     * The first other-content entry with the given id, or null when there is none.
     */
    public RobotErrorHelpContent getContentById(String id) {
        if (otherContent != null) {
            for (RobotErrorHelpContent content : otherContent) {
                if (content != null && id != null && id.equals(content.id)) {
                    return content;
                }
            }
        }
        return null;
    }
}
