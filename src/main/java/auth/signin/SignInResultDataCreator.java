package auth.signin;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

public final class SignInResultDataCreator implements Parcelable.Creator {
    @Override 
    public final Object createFromParcel(Parcel parcel) {
        int end = y1.b_2.z(parcel);
        int resultCode = 0;
        int versionCode = 0;
        Intent data = null;
        // Fields are dispatched by id, so their order in the parcel is free; absent ids leave
        // versionCode and resultCode at 0 and data null.
        while (parcel.dataPosition() < end) {
            int header = y1.b_2.q(parcel);
            switch (y1.b_2.k(header)) {
                case 1:
                    versionCode = y1.b_2.s(parcel, header);
                    break;
                case 2:
                    resultCode = y1.b_2.s(parcel, header);
                    break;
                case 3:
                    data = (Intent) y1.b_2.d(parcel, header, Intent.CREATOR);
                    break;
                default:
                    // Ids other than 1 to 3 go to y1.b_2.y rather than ending the loop.
                    y1.b_2.y(parcel, header);
                    break;
            }
        }
        y1.b_2.j(parcel, end);
        return new SignInResultData(versionCode, resultCode, data);
    }

    @Override
    public final Object[] newArray(int size) {
        return new SignInResultData[size];
    }
}
