/*
 * Rebuilds an ApiFeatureRequest from a Parcel. ParcelReader.validateHeader returns the end
 * position of the object. The loop then reads tagged fields until that position, and each field id
 * fills the feature list, the flag or one of two strings. checkEnd confirms where reading stopped
 * before the request is built. newArray supplies typed arrays, as the Parcelable.Creator contract
 * needs.
 */
package app.feature.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.moduleinstall.internal.ApiFeatureRequest;

import java.util.ArrayList;

import parcel.ParcelReader;

public final class FeatureRequestCreator implements Parcelable.Creator {

    @Override
    public final Object[] newArray(int size) {
        return new ApiFeatureRequest[size];
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.validateHeader(parcel);
        ArrayList features = null;
        boolean flag = false;
        String value3 = null;
        String value4 = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            // Casting the header to char keeps its low 16 bits, which hold the field id; e.g. a
            // field with id 3 lands in value3.
            switch ((char) header) {
                case 1:
                    features = ParcelReader.readTypedList(parcel, header, Feature.CREATOR);
                    break;
                case 2:
                    flag = ParcelReader.readBoolean(parcel, header);
                    break;
                case 3:
                    value3 = ParcelReader.readString(parcel, header);
                    break;
                case 4:
                    value4 = ParcelReader.readString(parcel, header);
                    break;
                // Unknown ids are skipped using the header, so extra fields don't stop parsing; a
                // missing field keeps its default of null or false.
                default:
                    ParcelReader.skipField(parcel, header);
            }
        }
        // Runs after the loop to confirm reading stopped at the end position recorded from the
        // header.
        ParcelReader.checkEnd(parcel, end);
        return new ApiFeatureRequest(features, flag, value3, value4);
    }
}
