package auth.signin;

import android.os.Parcel;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

public abstract class SignInCallbacksStub extends I1.b_2 implements SignInCallbacks {
    public SignInCallbacksStub() {
        // This descriptor must match the one the remote caller writes for this interface.
        super("com.google.android.gms.signin.internal.ISignInCallbacks");
    }

    @Override 
    protected final boolean L2(int code, Parcel data, Parcel reply, int flags) {
        switch (code) {
            case 3:
                I1.c_2.a(data, u1.a_2.CREATOR);
                I1.c_2.a(data, SignInResultData.CREATOR);
                I1.c_2.b(data);
                break;
            case 4:
                I1.c_2.a(data, Status.CREATOR);
                I1.c_2.b(data);
                break;
            case 6:
                I1.c_2.a(data, Status.CREATOR);
                I1.c_2.b(data);
                break;
            case 7:
                I1.c_2.a(data, Status.CREATOR);
                I1.c_2.a(data, GoogleSignInAccount.CREATOR);
                I1.c_2.b(data);
                break;
            case 8:
                SignInCompletion signInCompletion = (SignInCompletion) I1.c_2.a(data, SignInCompletion.CREATOR);
                I1.c_2.b(data);
                handleSignInResult(signInCompletion);
                break;
            case 9:
                I1.c_2.a(data, AccountListResult.CREATOR);
                I1.c_2.b(data);
                break;
            default:
                // Unhandled codes, including 5, return false and write nothing to reply.
                return false;
        }
        reply.writeNoException();
        return true;
    }
}
