/*
 * Immutable value that pairs a survey id with a response type. Equality, hashing and the text form
 * all derive from those two strings, so two items built from equal strings match in maps and
 * lists.
 */
package com.ixvetix.core;

/**
 *  Table representing a response in the notification details view.
 */
public final class NotificationDetailsResponseItem {
    /*package*/ final String mSurveyId;
    /*package*/ final String mResponseType;

    public NotificationDetailsResponseItem(
            String surveyId,
            String responseType) {
        this.mSurveyId = surveyId;
        this.mResponseType = responseType;
    }

    public String getSurveyId() {
        return mSurveyId;
    }

    public String getResponseType() {
        return mResponseType;
    }

    @Override
    public boolean equals(Object o) {
        // The instanceof test also rejects null, so equals(null) returns false. Both fields of
        // this object are dereferenced, so a null field here throws NullPointerException.
        if (!(o instanceof NotificationDetailsResponseItem)) {
            return false;
        }
        NotificationDetailsResponseItem other = (NotificationDetailsResponseItem) o;
        return this.mSurveyId.equals(other.mSurveyId)
                && this.mResponseType.equals(other.mResponseType);
    }

    @Override
    public int hashCode() {
        // Folds the two strings as (17*31 + h(surveyId))*31 + h(responseType), which is 16337 +
        // 31*h(surveyId) + h(responseType), wrapping silently on int overflow.
        int hashCode = 17;
        hashCode = hashCode * 31 + this.mSurveyId.hashCode();
        hashCode = hashCode * 31 + this.mResponseType.hashCode();
        return hashCode;
    }

    @Override
    public String toString() {
        return "NotificationDetailsResponseItem{"
                + "mSurveyId=" + mSurveyId + ","
                + "mResponseType=" + mResponseType
                + "}";
    }
}
