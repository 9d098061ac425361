package auth.signin;

import android.os.Parcel;
import android.os.Parcelable;

import x1.M_2;

public final class SignInCompletion extends y1.a_2 {
    public static final Parcelable.Creator<SignInCompletion> CREATOR = new SignInCompletionCreator();

    final int versionCode;

    private final u1.a_2 status;

    private final M_2 payload;

    SignInCompletion(int versionCode, u1.a_2 status, M_2 payload) {
        this.versionCode = versionCode;
        this.status = status;
        this.payload = payload;
    }

    /**
     * Both getters may return null when the parcel lacked that field, so handleSignInResult must
     * allow for it.
     */
    public final u1.a_2 getStatus() {
        return this.status;
    }

    public final M_2 getPayload() {
        return this.payload;
    }

    /**
     * Ids 1 to 3 must match SignInCompletionCreator's cases.
     */
    @Override 
    public final void writeToParcel(Parcel dest, int flags) {
        int headerStart = y1.c_2.a(dest);
        y1.c_2.k(dest, 1, this.versionCode);
        y1.c_2.p(dest, 2, this.status, flags, false);
        y1.c_2.p(dest, 3, this.payload, flags, false);
        y1.c_2.b(dest, headerStart);
    }
}
