/*
 * Rebuilds a SignInCompletion from a Parcel by reading tagged fields until the object's end: id 1
 * as the int version code, id 2 through ConnectionResult.CREATOR and id 3 through zav.CREATOR.
 */
package auth.signin;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.zav;

public final class SignInCompletionCreator implements Parcelable.Creator {
    @Override 
    public final Object createFromParcel(Parcel parcel) {
        // These are the defaults for fields the parcel lacks: payload and status stay null and the
        // version code stays 0. Each case reads by id, so fields may arrive in any order.
        zav payload = null;
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int versionCode = 0;
        ConnectionResult status = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    status = SafeParcelReader.createParcelable(parcel, header, ConnectionResult.CREATOR);
                    break;
                case 3:
                    payload = SafeParcelReader.createParcelable(parcel, header, zav.CREATOR);
                    break;
                default:
                    // Ids other than 1 to 3 go to SafeParcelReader.skipUnknownField so the loop keeps reading.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // ensureAtEnd throws unless the loop stopped exactly at end, so a field that runs past the
        // object's length fails here instead of returning a half-read value.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new SignInCompletion(versionCode, status, payload);
    }

    @Override
    public final Object[] newArray(int size) {
        return new SignInCompletion[size];
    }
}
