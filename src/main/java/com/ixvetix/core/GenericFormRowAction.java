/*
 * Holds the kind of action a form row performs, together with an optional dialog state and an
 * optional toast descriptor, as fixed references set once by the constructor. Equals, hashCode and
 * toString compare the type by identity and treat the other two as nullable values.
 */
package com.ixvetix.core;

public final class GenericFormRowAction {
    /**
     * Compared with != and dereferenced in hashCode, so it must be non-null, and two actions match
     * only when they hold the same type instance.
     */
    final RowActionType mType;

    final AlertDialogViewState mDialogViewState;

    final ToastDescriptor mToastDescriptor;

    public GenericFormRowAction(
        final RowActionType pType,
        final AlertDialogViewState pDialogViewState,
        final ToastDescriptor pToastDescriptor
    ) {
        mType = pType;
        mDialogViewState = pDialogViewState;
        mToastDescriptor = pToastDescriptor;
    }

    public RowActionType getType() {
        return mType;
    }

    public AlertDialogViewState getDialogViewState() {
        return mDialogViewState;
    }

    public ToastDescriptor getToastDescriptor() {
        return mToastDescriptor;
    }

    @Override
    public boolean equals(final Object pOther) {
        // Also returns false for a null argument, since null fails instanceof.
        if (!(pOther instanceof GenericFormRowAction)) {
            return false;
        }
        final GenericFormRowAction other = (GenericFormRowAction) pOther;
        // simple fields
        if (mType != other.mType) {
            return false;
        }

        // complex types
        if (
            !(
                ((mDialogViewState == null) && (other.mDialogViewState == null)) ||
                ((mDialogViewState != null) && mDialogViewState.equals(other.mDialogViewState))
            )
        ) {
            return false;
        }
        if (
            !(
                ((mToastDescriptor == null) && (other.mToastDescriptor == null)) ||
                ((mToastDescriptor != null) && mToastDescriptor.equals(other.mToastDescriptor))
            )
        ) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // With both optional fields null and t as the type's hash, the result is ((17 * 31 + t) *
        // 31 + 0) * 31 + 0 = 506447 + 961 * t, wrapping on overflow.
        int hashCode = 17;

        // simple fields
        hashCode = hashCode * 31 + mType.hashCode();

        // complex types
        hashCode = hashCode * 31 + ((mDialogViewState == null) ? 0 : mDialogViewState.hashCode());
        hashCode = hashCode * 31 + ((mToastDescriptor == null) ? 0 : mToastDescriptor.hashCode());

        return hashCode;
    }

    @Override
    public String toString() {
        final StringBuilder stringBuilder = new StringBuilder();

        stringBuilder.append("GenericFormRowAction{");

        stringBuilder.append("mType=");
        stringBuilder.append(mType);
        stringBuilder.append(",mDialogViewState=");
        stringBuilder.append(mDialogViewState);
        stringBuilder.append(",mToastDescriptor=");
        stringBuilder.append(mToastDescriptor);

        stringBuilder.append("}");

        return stringBuilder.toString();
    }
}
