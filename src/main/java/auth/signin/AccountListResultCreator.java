package auth.signin;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class AccountListResultCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        String string = null;
        int end = y1.b_2.z(parcel);
        ArrayList arrayList = null;
        // Reads by id until end, so field order is free; a missing id leaves its value null, and
        // unknown ids go to y1.b_2.y.
        while (parcel.dataPosition() < end) {
            int header = y1.b_2.q(parcel);
            switch (y1.b_2.k(header)) {
                case 1:
                    arrayList = y1.b_2.g(parcel, header);
                    break;
                case 2:
                    string = y1.b_2.e(parcel, header);
                    break;
                default:
                    y1.b_2.y(parcel, header);
                    break;
            }
        }
        y1.b_2.j(parcel, end);
        return new AccountListResult(arrayList, string);
    }

    @Override 
    public final Object[] newArray(int size) {
        return new AccountListResult[size];
    }
}
