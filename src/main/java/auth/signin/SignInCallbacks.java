/*
 * A callback that receives a SignInCompletion; SignInCallbacksStub calls it for code 8.
 */
package auth.signin;

import android.os.IInterface;

public interface SignInCallbacks extends IInterface {
    void handleSignInResult(SignInCompletion completion);
}
