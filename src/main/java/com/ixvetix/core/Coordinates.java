/*
 * Holds three doubles, x, y and t, as an immutable value; equals compares each with ==, and
 * hashCode folds the bit patterns of all three.
 */
package com.ixvetix.core;

public final class Coordinates {
    /**
     * The constructor does no range check, so any double, including NaN and the infinities, is
     * stored as given.
     */
    final double mX;

    final double mY;

    final double mT;

    public Coordinates(
            double x,
            double y,
            double t) {
        mX = x;
        mY = y;
        mT = t;
    }

    public double getX() {
        return mX;
    }

    public double getY() {
        return mY;
    }

    public double getT() {
        return mT;
    }

    /**
     * Uses primitive ==, so NaN never equals itself and an object with a NaN field is not even
     * equal to itself, while -0.0 and 0.0 compare equal, which is why hashCode must merge those
     * two.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Coordinates)) {
            return false;
        }
        Coordinates other = (Coordinates) o;
        return this.mX == other.mX
            && this.mY == other.mY
            && this.mT == other.mT;
    }

    @Override
    public int hashCode() {
        int h = 17;
        // Folds the high and low 32 bits of each value's bit pattern, with -0.0 read as 0.0, into
        // one int, the same folding Double.hashCode uses.
        h = h * 31 + (int) (Double.doubleToLongBits(mX + 0.0) ^ (Double.doubleToLongBits(mX + 0.0) >>> 32));
        h = h * 31 + (int) (Double.doubleToLongBits(mY + 0.0) ^ (Double.doubleToLongBits(mY + 0.0) >>> 32));
        h = h * 31 + (int) (Double.doubleToLongBits(mT + 0.0) ^ (Double.doubleToLongBits(mT + 0.0) >>> 32));
        return h;
    }

    @Override
    public String toString() {
        return "Coordinates"
            + "{"
            + "mX=" + mX
            + ","
            + "mY=" + mY
            + ","
            + "mT=" + mT
            + "}";
    }
}
