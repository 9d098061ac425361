package auth.signin;

import android.os.Parcel;
import android.os.Parcelable;

import x1.K_2;

public final class SignInResponseCreator implements Parcelable.Creator {
    @Override 
    public final Object createFromParcel(Parcel parcel) {
        int end = y1.b_2.z(parcel);
        int i = 0;
        K_2 status = null;
        // Dispatch by id until end: absent version stays 0, absent status stays null, and other
        // ids go to y1.b_2.y.
        while (parcel.dataPosition() < end) {
            int header = y1.b_2.q(parcel);
            switch (y1.b_2.k(header)) {
                case 1:
                    i = y1.b_2.s(parcel, header);
                    break;
                case 2:
                    status = (K_2) y1.b_2.d(parcel, header, K_2.CREATOR);
                    break;
                default:
                    y1.b_2.y(parcel, header);
                    break;
            }
        }
        y1.b_2.j(parcel, end);
        return new SignInResponse(i, status);
    }

    @Override
    public final Object[] newArray(int size) {
        return new SignInResponse[size];
    }
}
