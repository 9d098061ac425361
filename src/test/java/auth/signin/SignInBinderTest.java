/*
 * Robolectric tests of the sign-in binder calls. send builds a raw callbacks transaction the way a
 * remote caller would. The tests check that SignInCallbacksStub passes only transaction 8 on to
 * handleSignInResult, accepts the other known codes without a call and refuses unknown ones. They
 * also check that SignInServiceClient.signIn sends transaction 12 to a service that answers back
 * over the callbacks binder. Every completion the stub hands on lands in received, so an empty
 * list proves no callback fired.
 */
package auth.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.zat;
import com.google.android.gms.common.internal.zav;
import com.google.android.gms.internal.base.zac;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SignInBinderTest {
    private static final String CALLBACKS = "com.google.android.gms.signin.internal.ISignInCallbacks";
    /**
     * Collects the completions in arrival order, so index 0 is the first call.
     */
    private final List<SignInCompletion> received = new ArrayList<>();
    private final SignInCallbacksStub callbacks = new SignInCallbacksStub() {
        @Override
        public void handleSignInResult(SignInCompletion completion) {
            received.add(completion);
        }
    };

    /** Sends a transaction to a callbacks binder with the given parcelables (null ones as absent). */
    static boolean send(IBinder binder, int code, SignInCompletion... parcelables) throws Exception {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        // The token has to come before the parcelables, the same order the test service below
        // checks on its side with enforceInterface.
        data.writeInterfaceToken(CALLBACKS);
        for (SignInCompletion parcelable : parcelables) {
            zac.zac(data, parcelable);
        }
        // Rewinds so that transact reads data from its start rather than from the end of what was
        // written.
        data.setDataPosition(0);
        boolean handled = binder.transact(code, data, reply, 0);
        reply.setDataPosition(0);
        if (handled) {
            // readException rethrows any exception the receiver wrote into the reply, so a failing
            // handler fails the test. A refused transaction wrote nothing and is not read.
            reply.readException();
        }
        return handled;
    }

    @Test
    public void transactionEightHandsTheCompletionOn() throws Exception {
        // An empty safe parcel read through zav.CREATOR gives a payload with every field at its
        // default.
        zav payload = (zav) SignInParcelsTest.read(zav.CREATOR, SignInParcelsTest.emptyObject());
        // Version 1, error code 4 and the payload travel through transaction 8, and the assertions
        // check that the code and the payload survive the trip.
        assertTrue(send(callbacks, 8, new SignInCompletion(1, new ConnectionResult(4), payload)));
        assertEquals(4, received.get(0).getStatus().getErrorCode());
        assertNotNull(received.get(0).getPayload());
    }

    @Test
    public void otherKnownCodesAreReadWithoutACallAndUnknownOnesRefused() throws Exception {
        // Codes 3 and 7 are sent two absent parcelables and codes 4, 6 and 9 one. Each must be
        // accepted without reaching handleSignInResult.
        assertTrue(send(callbacks, 3, null, null));
        for (int code : new int[] {4, 6, 9}) {
            assertTrue(send(callbacks, code, (SignInCompletion) null));
        }
        assertTrue(send(callbacks, 7, null, null));
        // Code 5 is unknown, so transact returns false.
        assertFalse(send(callbacks, 5));
        assertEquals(List.of(), received);
    }

    @Test
    public void signInSendsTransactionTwelveThatTheServiceAnswersThroughTheCallbacks() throws Exception {
        List<Object> seen = new ArrayList<>();
        Binder service = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                // Rejects the call unless the client wrote the service interface token first.
                data.enforceInterface("com.google.android.gms.signin.internal.ISignInService");
                SignInResponse response = (SignInResponse) zac.zaa(data, SignInResponse.CREATOR);
                // The callbacks binder follows the request parcelable, and the service answers
                // through it as a remote one would.
                IBinder answerTo = data.readStrongBinder();
                seen.add(code);
                seen.add(response.versionCode);
                try {
                    send(answerTo, 8, new SignInCompletion(response.versionCode, new ConnectionResult(0), null));
                } catch (Exception e) {
                    // onTransact cannot throw checked exceptions, so a failure is rethrown
                    // unchecked to fail the test.
                    throw new AssertionError(e);
                }
                reply.writeNoException();
                return true;
            }
        };
        new SignInServiceClient(service).signIn(new SignInResponse(5, new zat(null, 0, null)), callbacks);
        // 12 is the transaction code and 5 the version passed to signIn, which shows the request
        // crossed the binder intact.
        assertEquals(List.of(12, 5), seen);
        // The assertion runs right after signIn, so the echoed version 5 arrived during that call.
        assertEquals(5, received.get(0).versionCode);
    }
}
