package auth.signin;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public final class AccountListResult extends y1.a_2 implements v1.i_2 {
    public static final Parcelable.Creator<AccountListResult> CREATOR = new AccountListResultCreator();
    private final List accounts;
    private final String token;

    public AccountListResult(List accounts, String token) {
        this.accounts = accounts;
        this.token = token;
    }

    /**
     * Ids 1 and 2 must match AccountListResultCreator; either field may be null on a read parcel
     * when its id is absent.
     */
    @Override 
    public final void writeToParcel(Parcel dest, int flags) {
        int headerStart = y1.c_2.a(dest);
        y1.c_2.t(dest, 1, this.accounts, false);
        y1.c_2.r(dest, 2, this.token, false);
        y1.c_2.b(dest, headerStart);
    }
}
