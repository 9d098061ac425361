/*
 * Holds a list of account strings and a token, and writes them into a Parcel in the safe-parcel
 * format, with the list as field 1 and the token as field 2. AccountListResultCreator reads the
 * same ids back, so the two classes must change together.
 */
package auth.signin;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.util.List;

public final class AccountListResult extends AbstractSafeParcelable {
    public static final Parcelable.Creator<AccountListResult> CREATOR = new AccountListResultCreator();
    private final List accounts;
    private final String token;

    public AccountListResult(List accounts, String token) {
        this.accounts = accounts;
        this.token = token;
    }

    @Override 
    public final void writeToParcel(Parcel dest, int flags) {
        int headerStart = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeStringList(dest, 1, this.accounts, false);
        SafeParcelWriter.writeString(dest, 2, this.token, false);
        SafeParcelWriter.finishObjectHeader(dest, headerStart);
    }
}
