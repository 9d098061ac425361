/*
 * Wraps a version code, a result code and an optional Intent, written to a Parcel as fields 1, 2
 * and 3 and read back by SignInResultDataCreator. SignInCallbacksStub passes its CREATOR to
 * zac.zaa for code 3.
 */
package auth.signin;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class SignInResultData extends AbstractSafeParcelable {
    public static final Parcelable.Creator<SignInResultData> CREATOR = new SignInResultDataCreator();

    final int versionCode;

    /**
     * These two fields are not final, but nothing in this class assigns them after the
     * constructor.
     */
    private int resultCode;
    private Intent data;

    SignInResultData(int versionCode, int resultCode, Intent data) {
        this.versionCode = versionCode;
        this.resultCode = resultCode;
        this.data = data;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) { 
        int headerStart = SafeParcelWriter.beginObjectHeader(out);
        SafeParcelWriter.writeInt(out, 1, this.versionCode);
        SafeParcelWriter.writeInt(out, 2, this.resultCode);
        SafeParcelWriter.writeParcelable(out, 3, this.data, flags, false);
        SafeParcelWriter.finishObjectHeader(out, headerStart);
    }
}
