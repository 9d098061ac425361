/*
 * Rebuilds a SignInResponse from a Parcel, reading field 1 as the int version code and field 2
 * through zat.CREATOR. Reading runs between the header validated at the start and the end position
 * checked after the loop.
 */
package auth.signin;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.zat;

public final class SignInResponseCreator implements Parcelable.Creator {
    @Override 
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        int versionCode = 0;
        zat status = null;
        // Dispatch by id until end: absent version stays 0, absent status stays null, and other
        // ids go to SafeParcelReader.skipUnknownField.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    status = SafeParcelReader.createParcelable(parcel, header, zat.CREATOR);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Throws if reading stopped anywhere but end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new SignInResponse(versionCode, status);
    }

    @Override
    public final Object[] newArray(int size) {
        // Returns an array of nulls of the given length, used when a parcel holds an array of
        // these objects.
        return new SignInResponse[size];
    }
}
