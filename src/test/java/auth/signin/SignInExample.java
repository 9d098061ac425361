/*
 * A runnable example of one sign-in round trip under Robolectric. A local Binder plays the
 * service: it reads the interface token, the SignInResponse and the callbacks binder in that
 * order. It then calls back with transaction 8, carrying a successful completion with the same
 * version. Output goes to standard out and nothing is asserted.
 */
package auth.signin;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.zat;
import com.google.android.gms.internal.base.zac;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** One sign-in round trip: signIn to a local service binder, which answers through transaction 8. */
@RunWith(RobolectricTestRunner.class)
public class SignInExample {
    @Test
    public void run() throws Exception {
        // Plays the Play services sign-in service: reads transaction 12, answers the callbacks with 8.
        Binder service = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                data.enforceInterface("com.google.android.gms.signin.internal.ISignInService");
                SignInResponse response = (SignInResponse) zac.zaa(data, SignInResponse.CREATOR);
                IBinder callbacks = data.readStrongBinder();
                System.out.println("service got transaction " + code + " with response version " + response.versionCode);
                Parcel answer = Parcel.obtain();
                // The answer opens with the callbacks interface token so that the callbacks binder
                // accepts it.
                answer.writeInterfaceToken("com.google.android.gms.signin.internal.ISignInCallbacks");
                zac.zac(answer, new SignInCompletion(response.versionCode, new ConnectionResult(ConnectionResult.SUCCESS), null));
                try {
                    // The callback is made inside onTransact, so handleSignInResult prints before
                    // signIn returns.
                    callbacks.transact(8, answer, Parcel.obtain(), 0);
                } catch (Exception e) {
                    // onTransact cannot throw checked exceptions, so the exception is wrapped.
                    throw new IllegalStateException(e);
                }
                reply.writeNoException();
                return true;
            }
        };
        // Version 1 goes out in the request and comes back as the completion's version, so the
        // printout should show version 1.
        new SignInServiceClient(service).signIn(new SignInResponse(1, new zat(null, 0, null)), new SignInCallbacksStub() {
            @Override
            public void handleSignInResult(SignInCompletion completion) {
                System.out.println("handleSignInResult: version " + completion.versionCode + ", status " + completion.getStatus()
                        + ", payload " + completion.getPayload());
            }
        });
    }
}
