/*
 * Carries a version code, a ConnectionResult and a zav payload, exposes them through getters, and
 * writes them to a Parcel as fields 1, 2 and 3. SignInCompletionCreator reads the same ids to
 * rebuild it.
 */
package auth.signin;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.zav;

public final class SignInCompletion extends AbstractSafeParcelable {
    public static final Parcelable.Creator<SignInCompletion> CREATOR = new SignInCompletionCreator();

    /**
     * Package-private and written as field 1; SignInCompletionCreator leaves it at 0 when the
     * parcel lacks that field.
     */
    final int versionCode;

    private final ConnectionResult status;

    private final zav payload;

    SignInCompletion(int versionCode, ConnectionResult status, zav payload) {
        this.versionCode = versionCode;
        this.status = status;
        this.payload = payload;
    }

    public final ConnectionResult getStatus() {
        return this.status;
    }

    public final zav getPayload() {
        return this.payload;
    }

    @Override 
    public final void writeToParcel(Parcel dest, int flags) {
        int headerStart = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeInt(dest, 1, this.versionCode);
        // With the last argument false, a null status or payload writes no field at all, so the
        // creator then leaves that value null.
        SafeParcelWriter.writeParcelable(dest, 2, this.status, flags, false);
        SafeParcelWriter.writeParcelable(dest, 3, this.payload, flags, false);
        SafeParcelWriter.finishObjectHeader(dest, headerStart);
    }
}
