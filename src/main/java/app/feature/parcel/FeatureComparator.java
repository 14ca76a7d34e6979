/*
 * Orders Feature objects by name through String.compareTo, and by version only when the names are
 * equal, through one shared stateless instance.
 */
package app.feature.parcel;

import android.os.Parcelable;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.moduleinstall.internal.ApiFeatureRequest;

import java.util.Comparator;

public final class FeatureComparator implements Comparator {
    public static final FeatureComparator INSTANCE = new FeatureComparator();

    private FeatureComparator() {
    }

    @Override
    public final int compare(Object o1, Object o2) {
        Feature feature = (Feature) o1;
        Feature other = (Feature) o2;
        Parcelable.Creator<ApiFeatureRequest> creator = ApiFeatureRequest.CREATOR;
        if (!feature.getName().equals(other.getName())) {
            return feature.getName().compareTo(other.getName());
        } else {
            long version = feature.getVersion();
            long otherVersion = other.getVersion();
            // Maps the two long versions straight to -1, 0 or 1 instead of casting their
            // difference to int, which could overflow; e.g. version 3 against 7 gives -1.
            return version < otherVersion ? -1 : (version == otherVersion ? 0 : 1);
        }
    }
}
