package auth.signin;

import android.os.Parcel;
import android.os.Parcelable;

import x1.K_2;

public final class SignInResponse extends y1.a_2 {
    public static final Parcelable.Creator<SignInResponse> CREATOR = new SignInResponseCreator();
    final int versionCode;

    final K_2 status;

    SignInResponse(int versionCode, K_2 status) {
        this.versionCode = versionCode;
        this.status = status;
    }

    /**
     * Ids 1 and 2 must match SignInResponseCreator; a parcel without id 2 yields a null status.
     */
    @Override
    public final void writeToParcel(Parcel out, int flags) {
        int headerStart = y1.c_2.a(out);
        y1.c_2.k(out, 1, this.versionCode);
        y1.c_2.p(out, 2, this.status, flags, false);
        y1.c_2.b(out, headerStart);
    }
}
