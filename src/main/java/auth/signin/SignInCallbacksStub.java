/*
 * Dispatches incoming calls by code. For codes 3, 4, 6, 7, 8 and 9 it passes the data parcel and
 * each expected type's CREATOR to zac.zaa in a fixed order, then calls zac.zab, writes no
 * exception to the reply and returns true. Only code 8 hands its value on, to handleSignInResult.
 * Any other code returns false without touching the reply.
 */
package auth.signin;

import android.os.Parcel;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.base.zab;
import com.google.android.gms.internal.base.zac;

public abstract class SignInCallbacksStub extends zab implements SignInCallbacks {
    public SignInCallbacksStub() {
        super("com.google.android.gms.signin.internal.ISignInCallbacks");
    }

    @Override 
    protected final boolean zaa(int code, Parcel data, Parcel reply, int flags) {
        switch (code) {
            case 3:
                zac.zaa(data, ConnectionResult.CREATOR);
                zac.zaa(data, SignInResultData.CREATOR);
                zac.zab(data);
                break;
            case 4:
                zac.zaa(data, Status.CREATOR);
                zac.zab(data);
                break;
            case 6:
                zac.zaa(data, Status.CREATOR);
                zac.zab(data);
                break;
            case 7:
                zac.zaa(data, Status.CREATOR);
                zac.zaa(data, GoogleSignInAccount.CREATOR);
                zac.zab(data);
                break;
            case 8:
                // A Parcel is read in sequence, so the calls within each case must keep this
                // order. This case casts the value zac.zaa returns for SignInCompletion.CREATOR.
                SignInCompletion signInCompletion = (SignInCompletion) zac.zaa(data, SignInCompletion.CREATOR);
                zac.zab(data);
                handleSignInResult(signInCompletion);
                break;
            case 9:
                zac.zaa(data, AccountListResult.CREATOR);
                zac.zab(data);
                break;
            default:
                return false;
        }
        reply.writeNoException();
        return true;
    }
}
