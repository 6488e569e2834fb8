/*
 * Groups time estimates for one map id into a list of whole-map estimates and a list of per-area
 * estimates, held as given and compared by value. All three fields are dereferenced in equals and
 * hashCode, so none may be null. Empty lists are fine and compare equal to other empty lists.
 */
package com.ixvetix.core;

import java.util.ArrayList;

public final class MappingTimeEstimatesModel {
    final String mPMapId;
    final ArrayList<TimeEstimateModel> mCleanAllTimeEstimates;
    final ArrayList<AreaTimeEstimates> mAreasTimeEstimates;

    public MappingTimeEstimatesModel(
            String pPMapId,
            ArrayList<TimeEstimateModel> pCleanAllTimeEstimates,
            ArrayList<AreaTimeEstimates> pAreasTimeEstimates) {
        this.mPMapId = pPMapId;
        this.mCleanAllTimeEstimates = pCleanAllTimeEstimates;
        this.mAreasTimeEstimates = pAreasTimeEstimates;
    }

    public String getPMapId() {
        return this.mPMapId;
    }

    public ArrayList<TimeEstimateModel> getCleanAllTimeEstimates() {
        return this.mCleanAllTimeEstimates;
    }

    public ArrayList<AreaTimeEstimates> getAreasTimeEstimates() {
        return this.mAreasTimeEstimates;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof MappingTimeEstimatesModel)) {
             return false;
        }
        MappingTimeEstimatesModel other = (MappingTimeEstimatesModel) obj;
        // ArrayList.equals is element-wise and order-sensitive, so the same estimates in a
        // different order make two models unequal.
        return this.mPMapId.equals(other.mPMapId) &&
            this.mCleanAllTimeEstimates.equals(other.mCleanAllTimeEstimates) &&
            this.mAreasTimeEstimates.equals(other.mAreasTimeEstimates);
    }

    @Override
    public int hashCode() {
        int hash = 17;
        hash = hash * 31 + this.mPMapId.hashCode();
        // List hashes depend on element order as well, consistent with equals. Mutating either
        // list after the model is placed in a hash-based collection changes its hash.
        hash = hash * 31 + this.mCleanAllTimeEstimates.hashCode();
        hash = hash * 31 + this.mAreasTimeEstimates.hashCode();
        return hash;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("MappingTimeEstimatesModel");
        sb.append("{");
        sb.append("mPMapId=");
        sb.append(this.mPMapId);
        sb.append(",mCleanAllTimeEstimates=");
        sb.append(this.mCleanAllTimeEstimates);
        sb.append(",mAreasTimeEstimates=");
        sb.append(this.mAreasTimeEstimates);
        sb.append("}");
        return sb.toString();
    }
}
