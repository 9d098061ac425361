package auth.signin;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

public final class SignInServiceClient extends I1.a_2 implements IInterface {
    SignInServiceClient(IBinder binder) {
        super(binder, "com.google.android.gms.signin.internal.ISignInService");
    }

    public final void signIn(SignInResponse response, SignInCallbacks callbacks) {
        // Transaction 12 and the order response then callbacks must match what the service reads.
        Parcel data = z();
        I1.c_2.c(data, response);
        I1.c_2.d(data, callbacks);
        H(12, data);
    }
}
