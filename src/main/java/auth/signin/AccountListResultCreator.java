/*
 * Rebuilds an AccountListResult from a Parcel written by its writeToParcel, reading field 1 as a
 * string list and field 2 as a string.
 */
package auth.signin;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class AccountListResultCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        String token = null;
        // validateObjectHeader gives the offset where this object ends. The loop and ensureAtEnd
        // both use that offset, so reading stops at this object's boundary.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        ArrayList accounts = null;
        // Reads by id until end, so field order is free; a missing id leaves its value null, and
        // unknown ids go to SafeParcelReader.skipUnknownField.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    accounts = SafeParcelReader.createStringList(parcel, header);
                    break;
                case 2:
                    token = SafeParcelReader.createString(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new AccountListResult(accounts, token);
    }

    @Override 
    public final Object[] newArray(int size) {
        // Returns an array of the requested length with every slot null.
        return new AccountListResult[size];
    }
}
