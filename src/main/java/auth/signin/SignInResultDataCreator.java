/*
 * Rebuilds a SignInResultData from a Parcel. Field 1 is the version code, field 2 the result code
 * and field 3 an Intent read through Intent.CREATOR; each is matched by id, so their order in the
 * parcel is free.
 */
package auth.signin;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class SignInResultDataCreator implements Parcelable.Creator {
    @Override 
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // An absent int field comes back as 0 and an absent Intent as null, which is what happens
        // when the writer's Intent was null.
        int resultCode = 0;
        int versionCode = 0;
        Intent data = null;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    versionCode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    resultCode = SafeParcelReader.readInt(parcel, header);
                    break;
                case 3:
                    data = SafeParcelReader.createParcelable(parcel, header, Intent.CREATOR);
                    break;
                default:
                    // Ids other than 1 to 3 go to SafeParcelReader.skipUnknownField rather than ending the loop.
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Fails unless the loop ended exactly at end, tying this read to the size the header
        // declared.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new SignInResultData(versionCode, resultCode, data);
    }

    @Override
    public final Object[] newArray(int size) {
        return new SignInResultData[size];
    }
}
