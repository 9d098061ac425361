/*
 * Round-trip tests for the sign-in parcelables. Each object is written to a Parcel, read back
 * through its CREATOR and written again, and the two marshalled byte arrays must match. A field
 * that a creator drops or reorders therefore shows up as a byte difference. The second test builds
 * a safe-parcel object that holds only unknown field ids. Every creator must skip them and give
 * the same bytes as an object built from defaults.
 */
package auth.signin;

import static org.junit.Assert.assertArrayEquals;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.common.internal.zat;
import com.google.android.gms.common.internal.zav;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SignInParcelsTest {
    /**
     * Comparing marshalled bytes checks every written field without needing equals on the classes.
     */
    static byte[] bytes(Parcelable parcelable) {
        Parcel parcel = Parcel.obtain();
        parcelable.writeToParcel(parcel, 0);
        return parcel.marshall();
    }

    static Parcelable read(Parcelable.Creator<?> creator, Parcel parcel) {
        // Rewinds first, because a parcel that was just written sits at its end, where
        // createFromParcel would find nothing.
        parcel.setDataPosition(0);
        return (Parcelable) creator.createFromParcel(parcel);
    }

    /** An empty safe parcel, from which a creator reads every field at its default. */
    static Parcel emptyObject() {
        Parcel parcel = Parcel.obtain();
        // A header begun and finished at once frames an object with no fields.
        SafeParcelWriter.finishObjectHeader(parcel, SafeParcelWriter.beginObjectHeader(parcel));
        return parcel;
    }

    private static void assertRoundTrip(Parcelable original, Parcelable.Creator<?> creator) {
        Parcel parcel = Parcel.obtain();
        original.writeToParcel(parcel, 0);
        // The same original is written once into parcel and once inside bytes, so a fresh write is
        // compared with the rewritten copy.
        assertArrayEquals(bytes(original), bytes(read(creator, parcel)));
    }

    @Test
    public void parcelsReadBackEveryField() {
        zav payload = (zav) read(zav.CREATOR, emptyObject());
        // Two account names and a token exercise a list field and a string field.
        assertRoundTrip(new AccountListResult(List.of("a@example.com", "b@example.com"), "token"), AccountListResult.CREATOR);
        assertRoundTrip(new SignInCompletion(1, new ConnectionResult(4), payload), SignInCompletion.CREATOR);
        assertRoundTrip(new SignInResponse(1, new zat(null, 3, null)), SignInResponse.CREATOR);
        // The values 2 and -1, with an intent that carries an extra, exercise a negative int and a
        // nested parcelable.
        assertRoundTrip(new SignInResultData(2, -1, new Intent("sign-in").putExtra("k", 7)), SignInResultData.CREATOR);
    }

    @Test
    public void unknownFieldsAreSkippedAndMissingOnesReadAsDefaults() {
        // Each entry holds what its creator must produce from fields it never finds, zero or null,
        // in the same order as creators.
        Parcelable[] defaults = {new AccountListResult(null, null), new SignInCompletion(0, null, null),
                new SignInResponse(0, null), new SignInResultData(0, 0, null)};
        Parcelable.Creator<?>[] creators = {AccountListResult.CREATOR, SignInCompletion.CREATOR,
                SignInResponse.CREATOR, SignInResultData.CREATOR};
        for (int i = 0; i < creators.length; i++) {
            Parcel parcel = Parcel.obtain();
            int header = SafeParcelWriter.beginObjectHeader(parcel);
            // Field ids 9 and 10 serve as unknown ones. A creator has to skip each one by its
            // field header and stop at the object's end.
            SafeParcelWriter.writeInt(parcel, 9, 42);
            SafeParcelWriter.writeString(parcel, 10, "unknown", false);
            SafeParcelWriter.finishObjectHeader(parcel, header);
            assertArrayEquals(bytes(defaults[i]), bytes(read(creators[i], parcel)));
        }
    }
}
