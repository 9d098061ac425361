/*
 * Holds a version code and a zat status and writes them to a Parcel as fields 1 and 2.
 * SignInResponseCreator reads them back by the same ids, and SignInServiceClient.signIn puts an
 * instance into its outgoing parcel.
 */
package auth.signin;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.zat;

public final class SignInResponse extends AbstractSafeParcelable {
    public static final Parcelable.Creator<SignInResponse> CREATOR = new SignInResponseCreator();
    final int versionCode;

    final zat status;

    SignInResponse(int versionCode, zat status) {
        this.versionCode = versionCode;
        this.status = status;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        int headerStart = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeInt(out, 1, this.versionCode);
        // A null status writes no field 2.
        SafeParcelWriter.writeParcelable(out, 2, this.status, flags, false);
        SafeParcelWriter.finishObjectHeader(out, headerStart);
    }
}
