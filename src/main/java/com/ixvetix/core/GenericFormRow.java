/*
 * Holds one form row as fixed references: the constructor takes all eighteen values once and
 * stores them in package-private final fields, and the getters hand them back unchanged. No value
 * is checked on the way in, so nulls are stored as given. The uid and the widget type are
 * dereferenced by equals and hashCode, so both must be non-null before either call. Equality,
 * hashing and the text form all walk the fields in declaration order, so two rows built from the
 * same arguments are equal and hash alike.
 */
package com.ixvetix.core;

/** Representation of a row from {@link GenericFormSection} */
public final class GenericFormRow {
    /**
     * Read by equals and hashCode without a null check, so a null uid makes either call throw
     * NullPointerException. It is the first field compared, so rows with different uids are
     * rejected before any other field is looked at.
     */
    final String mUid;

    final LocalizedStringDescriptor mTitle;

    final LocalizedStringDescriptor mBody;

    final String mAccessibilityLabel;

    final String mAccessibilityHint;

    final LocalizedStringDescriptor mMoreButtonTitle;

    /**
     * Compared with != in equals rather than with equals, so two rows match on this field only
     * when they hold the same instance. Like the uid, it is dereferenced by hashCode and must be
     * non-null.
     */
    final RowWidgetType mWidgetType;

    /**
     * Boxed rather than primitive, so this and the two flags below can be null as well as true or
     * false. Equals treats null as matching only null, never false.
     */
    final Boolean mToggleState;

    final Boolean mSelectionState;

    final Boolean mHasBadge;

    /**
     * The constructor stores the caller's list itself and the getter returns it. Adding or
     * removing elements through either reference therefore changes this row's equals and hashCode
     * results afterward, so a row used as a hash key must not have this list altered.
     */
    final java.util.ArrayList<SingleSelectionValue> mSelectionNavigationRowValues;

    final TextInputDescriptor mTextInputDescriptor;

    final GenericFormRowAction mAction;

    final GenericFormRowAction mPreAction;

    final GenericFormRowAction mPostAction;

    final ResourceDescriptor mActionAccessoryDescriptor;

    /**
     * A primitive, so unlike the Boolean flags it cannot be null; hashCode folds it in as 1 for
     * true and 0 for false.
     */
    final boolean mIsEnabled;

    final ResourceDescriptor mLeadingImageDescriptor;

    /**
     * Assigns each parameter to the field of the same name with no validation or copying, so the
     * row shares every passed object with its caller.
     */
    public GenericFormRow(
        final String pUid,
        final LocalizedStringDescriptor pTitle,
        final LocalizedStringDescriptor pBody,
        final String pAccessibilityLabel,
        final String pAccessibilityHint,
        final LocalizedStringDescriptor pMoreButtonTitle,
        final RowWidgetType pWidgetType,
        final Boolean pToggleState,
        final Boolean pSelectionState,
        final Boolean pHasBadge,
        final java.util.ArrayList<SingleSelectionValue> pSelectionNavigationRowValues,
        final TextInputDescriptor pTextInputDescriptor,
        final GenericFormRowAction pAction,
        final GenericFormRowAction pPreAction,
        final GenericFormRowAction pPostAction,
        final ResourceDescriptor pActionAccessoryDescriptor,
        final boolean pIsEnabled,
        final ResourceDescriptor pLeadingImageDescriptor
    ) {
        mUid = pUid;
        mTitle = pTitle;
        mBody = pBody;
        mAccessibilityLabel = pAccessibilityLabel;
        mAccessibilityHint = pAccessibilityHint;
        mMoreButtonTitle = pMoreButtonTitle;
        mWidgetType = pWidgetType;
        mToggleState = pToggleState;
        mSelectionState = pSelectionState;
        mHasBadge = pHasBadge;
        mSelectionNavigationRowValues = pSelectionNavigationRowValues;
        mTextInputDescriptor = pTextInputDescriptor;
        mAction = pAction;
        mPreAction = pPreAction;
        mPostAction = pPostAction;
        mActionAccessoryDescriptor = pActionAccessoryDescriptor;
        mIsEnabled = pIsEnabled;
        mLeadingImageDescriptor = pLeadingImageDescriptor;
    }

    public String getUid() {
        return mUid;
    }

    public LocalizedStringDescriptor getTitle() {
        return mTitle;
    }

    public LocalizedStringDescriptor getBody() {
        return mBody;
    }

    public String getAccessibilityLabel() {
        return mAccessibilityLabel;
    }

    public String getAccessibilityHint() {
        return mAccessibilityHint;
    }

    public LocalizedStringDescriptor getMoreButtonTitle() {
        return mMoreButtonTitle;
    }

    public RowWidgetType getWidgetType() {
        return mWidgetType;
    }

    public Boolean getToggleState() {
        return mToggleState;
    }

    public Boolean getSelectionState() {
        return mSelectionState;
    }

    public Boolean getHasBadge() {
        return mHasBadge;
    }

    /**
     * Returns the stored list itself rather than a copy, so callers see and make changes that
     * affect this row's equality.
     */
    public java.util.ArrayList<SingleSelectionValue> getSelectionNavigationRowValues() {
        return mSelectionNavigationRowValues;
    }

    public TextInputDescriptor getTextInputDescriptor() {
        return mTextInputDescriptor;
    }

    public GenericFormRowAction getAction() {
        return mAction;
    }

    public GenericFormRowAction getPreAction() {
        return mPreAction;
    }

    public GenericFormRowAction getPostAction() {
        return mPostAction;
    }

    public ResourceDescriptor getActionAccessoryDescriptor() {
        return mActionAccessoryDescriptor;
    }

    public boolean getIsEnabled() {
        return mIsEnabled;
    }

    public ResourceDescriptor getLeadingImageDescriptor() {
        return mLeadingImageDescriptor;
    }

    /**
     * Checks fields in declaration order and returns false at the first mismatch, so the cost
     * depends on how early two rows differ; a true result needs every field to match.
     */
    @Override
    public boolean equals(final Object pOther) {
        // A null argument fails instanceof, so equals(null) returns false here instead of
        // throwing.
        if (!(pOther instanceof GenericFormRow)) {
            return false;
        }
        // The cast cannot fail after the instanceof check, and because the class is final the
        // other object is exactly a GenericFormRow.
        final GenericFormRow other = (GenericFormRow) pOther;
        // simple fields
        if (!mUid.equals(other.mUid)) {
            return false;
        }

        // complex types
        if (
            !(
                ((mTitle == null) && (other.mTitle == null)) ||
                ((mTitle != null) && mTitle.equals(other.mTitle))
            )
        ) {
            // Reached when the titles differ under the test every nullable field uses: both null
            // counts as equal, a null on only one side as unequal, and otherwise this field's
            // equals decides, so a null field never causes an exception.
            return false;
        }
        if (
            !(
                ((mBody == null) && (other.mBody == null)) ||
                ((mBody != null) && mBody.equals(other.mBody))
            )
        ) {
            return false;
        }
        if (
            !(
                ((mAccessibilityLabel == null) && (other.mAccessibilityLabel == null)) ||
                ((mAccessibilityLabel != null) && mAccessibilityLabel.equals(other.mAccessibilityLabel))
            )
        ) {
            return false;
        }
        if (
            !(
                ((mAccessibilityHint == null) && (other.mAccessibilityHint == null)) ||
                ((mAccessibilityHint != null) && mAccessibilityHint.equals(other.mAccessibilityHint))
            )
        ) {
            return false;
        }
        if (
            !(
                ((mMoreButtonTitle == null) && (other.mMoreButtonTitle == null)) ||
                ((mMoreButtonTitle != null) && mMoreButtonTitle.equals(other.mMoreButtonTitle))
            )
        ) {
            return false;
        }

        // simple fields
        if (mWidgetType != other.mWidgetType) {
            // Reached when the two rows hold different widget type instances, even if those
            // instances would be equal under equals.
            return false;
        }

        // complex types
        if (
            !(
                ((mToggleState == null) && (other.mToggleState == null)) ||
                ((mToggleState != null) && mToggleState.equals(other.mToggleState))
            )
        ) {
            return false;
        }
        if (
            !(
                ((mSelectionState == null) && (other.mSelectionState == null)) ||
                ((mSelectionState != null) && mSelectionState.equals(other.mSelectionState))
            )
        ) {
            return false;
        }
        if (
            !(
                ((mHasBadge == null) && (other.mHasBadge == null)) ||
                ((mHasBadge != null) && mHasBadge.equals(other.mHasBadge))
            )
        ) {
            return false;
        }
        if (
            !(
                ((mSelectionNavigationRowValues == null) && (other.mSelectionNavigationRowValues == null)) ||
                ((mSelectionNavigationRowValues != null) && mSelectionNavigationRowValues.equals(other.mSelectionNavigationRowValues))
            )
        ) {
            // ArrayList equality compares size and then each element pair in order, so the same
            // values in a different order do not match.
            return false;
        }
        if (
            !(
                ((mTextInputDescriptor == null) && (other.mTextInputDescriptor == null)) ||
                ((mTextInputDescriptor != null) && mTextInputDescriptor.equals(other.mTextInputDescriptor))
            )
        ) {
            return false;
        }
        if (
            !(
                ((mAction == null) && (other.mAction == null)) ||
                ((mAction != null) && mAction.equals(other.mAction))
            )
        ) {
            return false;
        }
        if (
            !(
                ((mPreAction == null) && (other.mPreAction == null)) ||
                ((mPreAction != null) && mPreAction.equals(other.mPreAction))
            )
        ) {
            return false;
        }
        if (
            !(
                ((mPostAction == null) && (other.mPostAction == null)) ||
                ((mPostAction != null) && mPostAction.equals(other.mPostAction))
            )
        ) {
            return false;
        }
        if (
            !(
                ((mActionAccessoryDescriptor == null) && (other.mActionAccessoryDescriptor == null)) ||
                ((mActionAccessoryDescriptor != null) && mActionAccessoryDescriptor.equals(other.mActionAccessoryDescriptor))
            )
        ) {
            return false;
        }

        // simple fields
        if (mIsEnabled != other.mIsEnabled) {
            return false;
        }

        // complex types
        if (
            !(
                ((mLeadingImageDescriptor == null) && (other.mLeadingImageDescriptor == null)) ||
                ((mLeadingImageDescriptor != null) && mLeadingImageDescriptor.equals(other.mLeadingImageDescriptor))
            )
        ) {
            return false;
        }

        // Reached only when all eighteen fields matched.
        return true;
    }

    /**
     * Folds each field into a running int with the 17 and 31 multiplier scheme, in the same order
     * equals checks them, so rows that equals accepts produce the same value. Arithmetic overflow
     * simply wraps, which does no harm to hashing.
     */
    @Override
    public int hashCode() {
        // For example, with the uid hash u, the first step gives 17 * 31 + u = 527 + u. That total
        // is multiplied by 31 before each later field is added, and a null field adds 0 but still
        // multiplies the earlier total by 31.
        int hashCode = 17;

        // simple fields
        hashCode = hashCode * 31 + mUid.hashCode();

        // complex types
        hashCode = hashCode * 31 + ((mTitle == null) ? 0 : mTitle.hashCode());
        hashCode = hashCode * 31 + ((mBody == null) ? 0 : mBody.hashCode());
        hashCode = hashCode * 31 + ((mAccessibilityLabel == null) ? 0 : mAccessibilityLabel.hashCode());
        hashCode = hashCode * 31 + ((mAccessibilityHint == null) ? 0 : mAccessibilityHint.hashCode());
        hashCode = hashCode * 31 + ((mMoreButtonTitle == null) ? 0 : mMoreButtonTitle.hashCode());

        // simple fields
        hashCode = hashCode * 31 + mWidgetType.hashCode();

        // complex types
        hashCode = hashCode * 31 + ((mToggleState == null) ? 0 : mToggleState.hashCode());
        hashCode = hashCode * 31 + ((mSelectionState == null) ? 0 : mSelectionState.hashCode());
        hashCode = hashCode * 31 + ((mHasBadge == null) ? 0 : mHasBadge.hashCode());
        // The list's hash combines its elements' hashes in order, so it changes whenever the
        // shared list is modified.
        hashCode = hashCode * 31 + ((mSelectionNavigationRowValues == null) ? 0 : mSelectionNavigationRowValues.hashCode());
        hashCode = hashCode * 31 + ((mTextInputDescriptor == null) ? 0 : mTextInputDescriptor.hashCode());
        hashCode = hashCode * 31 + ((mAction == null) ? 0 : mAction.hashCode());
        hashCode = hashCode * 31 + ((mPreAction == null) ? 0 : mPreAction.hashCode());
        hashCode = hashCode * 31 + ((mPostAction == null) ? 0 : mPostAction.hashCode());
        hashCode = hashCode * 31 + ((mActionAccessoryDescriptor == null) ? 0 : mActionAccessoryDescriptor.hashCode());

        // simple fields
        hashCode = hashCode * 31 + (mIsEnabled ? 1 : 0);

        // complex types
        hashCode = hashCode * 31 + ((mLeadingImageDescriptor == null) ? 0 : mLeadingImageDescriptor.hashCode());

        return hashCode;
    }

    /**
     * Renders the class name and every field as comma-separated name=value pairs inside braces, in
     * declaration order. StringBuilder.append writes null fields as the text null and uses each
     * object's own toString, so the list prints its elements in brackets.
     */
    @Override
    public String toString() {
        final StringBuilder stringBuilder = new StringBuilder();

        stringBuilder.append("GenericFormRow{");

        stringBuilder.append("mUid=");
        stringBuilder.append(mUid);
        stringBuilder.append(",mTitle=");
        stringBuilder.append(mTitle);
        stringBuilder.append(",mBody=");
        stringBuilder.append(mBody);
        stringBuilder.append(",mAccessibilityLabel=");
        stringBuilder.append(mAccessibilityLabel);
        stringBuilder.append(",mAccessibilityHint=");
        stringBuilder.append(mAccessibilityHint);
        stringBuilder.append(",mMoreButtonTitle=");
        stringBuilder.append(mMoreButtonTitle);
        stringBuilder.append(",mWidgetType=");
        stringBuilder.append(mWidgetType);
        stringBuilder.append(",mToggleState=");
        stringBuilder.append(mToggleState);
        stringBuilder.append(",mSelectionState=");
        stringBuilder.append(mSelectionState);
        stringBuilder.append(",mHasBadge=");
        stringBuilder.append(mHasBadge);
        stringBuilder.append(",mSelectionNavigationRowValues=");
        stringBuilder.append(mSelectionNavigationRowValues);
        stringBuilder.append(",mTextInputDescriptor=");
        stringBuilder.append(mTextInputDescriptor);
        stringBuilder.append(",mAction=");
        stringBuilder.append(mAction);
        stringBuilder.append(",mPreAction=");
        stringBuilder.append(mPreAction);
        stringBuilder.append(",mPostAction=");
        stringBuilder.append(mPostAction);
        stringBuilder.append(",mActionAccessoryDescriptor=");
        stringBuilder.append(mActionAccessoryDescriptor);
        stringBuilder.append(",mIsEnabled=");
        stringBuilder.append(mIsEnabled);
        stringBuilder.append(",mLeadingImageDescriptor=");
        stringBuilder.append(mLeadingImageDescriptor);

        stringBuilder.append("}");

        return stringBuilder.toString();
    }
}
