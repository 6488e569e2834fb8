/*
 * Describes a text input as an optional current value, an optional placeholder and a required list
 * of validators. Because equals and hashCode call methods on the list directly, the list must be
 * non-null, though it may be empty. The list reference is kept as given.
 */
package com.ixvetix.core;

import java.util.ArrayList;

public final class TextInputDescriptor {

    /*package*/ final String mValue;
    /*package*/ final String mPlaceholder;
    /*package*/ final ArrayList<TextInputValidator> mValidators;

    public TextInputDescriptor(
            String value,
            String placeholder,
            ArrayList<TextInputValidator> validators) {
        this.mValue = value;
        this.mPlaceholder = placeholder;
        this.mValidators = validators;
    }

    public String getValue() {
        return mValue;
    }

    public String getPlaceholder() {
        return mPlaceholder;
    }

    public ArrayList<TextInputValidator> getValidators() {
        return mValidators;
    }

    /**
     * Value and placeholder are compared in a null-tolerant way, where both null counts as equal.
     * The validator lists must hold equal validators in the same order.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof TextInputDescriptor)) {
            return false;
        }
        TextInputDescriptor other = (TextInputDescriptor) o;
        return
            ((this.mValue == null && other.mValue == null) || (this.mValue != null && this.mValue.equals(other.mValue))) &&
            ((this.mPlaceholder == null && other.mPlaceholder == null) || (this.mPlaceholder != null && this.mPlaceholder.equals(other.mPlaceholder))) &&
            this.mValidators.equals(other.mValidators);
    }

    /**
     * A null value or placeholder adds 0. Worked example with both null: ((17*31 + 0)*31 + 0)*31 +
     * validatorsHash = 16337*31 + validatorsHash.
     */
    @Override
    public int hashCode() {
        int hashCode = 17;
        hashCode = hashCode * 31 + (this.mValue == null ? 0 : this.mValue.hashCode());
        hashCode = hashCode * 31 + (this.mPlaceholder == null ? 0 : this.mPlaceholder.hashCode());
        hashCode = hashCode * 31 + this.mValidators.hashCode();
        return hashCode;
    }

    @Override
    public String toString() {
        return "TextInputDescriptor{"
            + "mValue=" + mValue + ","
            + "mPlaceholder=" + mPlaceholder + ","
            + "mValidators=" + mValidators
        + "}";
    }

}
