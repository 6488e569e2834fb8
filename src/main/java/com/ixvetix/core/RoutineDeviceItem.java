/*
 * Holds a routine device entry made of an id, a RoutineDeviceItemValue and a label, with equality,
 * hashing and printing over all three fields.
 */
package com.ixvetix.core;

final public class RoutineDeviceItem {
    final String mId;
    final RoutineDeviceItemValue mValue;
    final String mLabel;

    public RoutineDeviceItem(String id,
                             RoutineDeviceItemValue value,
                             String label) {
        this.mId = id;
        this.mValue = value;
        this.mLabel = label;
    }

    public String getId() {
        return this.mId;
    }
    public RoutineDeviceItemValue getValue() {
        return this.mValue;
    }
    public String getLabel() {
        return this.mLabel;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof RoutineDeviceItem)) {
            return false;
        }
        RoutineDeviceItem other = (RoutineDeviceItem) obj;
        // No field may be null, since each is dereferenced directly. mValue is compared through
        // RoutineDeviceItemValue.equals, which handles that class's own nullable parts.
        return this.mId.equals(other.mId)
                && this.mValue.equals(other.mValue)
                && this.mLabel.equals(other.mLabel);
    }

    @Override
    public int hashCode() {
        int oneHashCode = 17;
        // Fields fold in as id, then value, then label. Swapping the id and label strings changes
        // the hash, because each step multiplies the running total by 31.
        oneHashCode = oneHashCode * 31 + this.mId.hashCode();
        oneHashCode = oneHashCode * 31 + this.mValue.hashCode();
        oneHashCode = oneHashCode * 31 + this.mLabel.hashCode();
        return oneHashCode;
    }

    @Override
    public String toString() {
        StringBuilder out = new StringBuilder("RoutineDeviceItem");
        out.append("{");
        // The nested value prints through its own toString, giving for example
        // RoutineDeviceItem{mId=x,mValue=RoutineDeviceItemValue{...},mLabel=y}.
        out.append("mId").append("=").append(this.mId);
        out.append(",");
        out.append("mValue").append("=").append(this.mValue);
        out.append(",");
        out.append("mLabel").append("=").append(this.mLabel);
        out.append("}");
        return out.toString();
    }
}
