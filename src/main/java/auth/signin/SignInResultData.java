package auth.signin;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

public final class SignInResultData extends y1.a_2 implements v1.i_2 {
    public static final Parcelable.Creator<SignInResultData> CREATOR = new SignInResultDataCreator();

    final int versionCode;

    private int resultCode;
    private Intent data;

    SignInResultData(int versionCode, int resultCode, Intent data) {
        this.versionCode = versionCode;
        this.resultCode = resultCode;
        this.data = data;
    }

    /**
     * Field ids 1 to 3 must match the cases in SignInResultDataCreator; renumbering one makes old
     * parcels read into the wrong field.
     */
    @Override
    public final void writeToParcel(Parcel out, int flags) { 
        int headerStart = y1.c_2.a(out);
        y1.c_2.k(out, 1, this.versionCode);
        y1.c_2.k(out, 2, this.resultCode);
        y1.c_2.p(out, 3, this.data, flags, false);
        y1.c_2.b(out, headerStart);
    }
}
