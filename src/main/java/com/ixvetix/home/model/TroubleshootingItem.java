package com.ixvetix.home.model;

/**
 * A troubleshooting topic and its answer.
 */
public class TroubleshootingItem {
    public final String topic;
    public final String answer;

    public TroubleshootingItem(String topic, String answer) {
        this.topic = topic;
        this.answer = answer;
    }
}
