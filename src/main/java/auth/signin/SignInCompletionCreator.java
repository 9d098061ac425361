package auth.signin;

import android.os.Parcel;
import android.os.Parcelable;

import x1.M_2;

public final class SignInCompletionCreator implements Parcelable.Creator {
    @Override 
    public final Object createFromParcel(Parcel parcel) {
        M_2 payload = null;
        int end = y1.b_2.z(parcel);
        int i = 0;
        u1.a_2 status = null;
        // Fields arrive keyed by id in any order; missing ones leave version 0 and status and
        // payload null.
        while (parcel.dataPosition() < end) {
            int header = y1.b_2.q(parcel);
            switch (y1.b_2.k(header)) {
                case 1:
                    i = y1.b_2.s(parcel, header);
                    break;
                case 2:
                    status = (u1.a_2) y1.b_2.d(parcel, header, u1.a_2.CREATOR);
                    break;
                case 3:
                    payload = (M_2) y1.b_2.d(parcel, header, M_2.CREATOR);
                    break;
                default:
                    // Ids other than 1 to 3 go to y1.b_2.y so the loop keeps reading.
                    y1.b_2.y(parcel, header);
                    break;
            }
        }
        y1.b_2.j(parcel, end);
        return new SignInCompletion(i, status, payload);
    }

    @Override
    public final Object[] newArray(int size) {
        return new SignInCompletion[size];
    }
}
