/*
 * Sends a sign-in call. signIn takes a parcel from the inherited zaa, adds the SignInResponse and
 * then the callbacks through zac, and passes the parcel with code 12 to the inherited zac, which
 * may throw RemoteException.
 */
package auth.signin;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.base.zaa;
import com.google.android.gms.internal.base.zac;

public final class SignInServiceClient extends zaa implements IInterface {
    SignInServiceClient(IBinder binder) {
        super(binder, "com.google.android.gms.signin.internal.ISignInService");
    }

    public final void signIn(SignInResponse response, SignInCallbacks callbacks) throws RemoteException {
        Parcel data = zaa();
        zac.zac(data, response);
        zac.zad(data, callbacks);
        zac(12, data);
    }
}
