package work.constraints;

import O0.i_2;

import d5.l_2;

public abstract class ConstraintUtils {
    private static final String TAG;

    static {
        // The tag is computed once, at class load, and every getTag call returns that same string.
        String tag = i_2.i("ConstraintTrkngWrkr");
        l_2.d(tag, "tagWithPrefix(\"ConstraintTrkngWrkr\")");
        TAG = tag;
    }

    public static final String getTag() {
        return TAG;
    }

    /**
     * The public checks differ only in the argument given to future.p.
     */
    public static final boolean hasNotRoamingCapability(androidx.work.impl.utils.futures.c_2 future) {
        return checkNotRoaming(future);
    }

    public static final boolean hasNotMeteredCapability(androidx.work.impl.utils.futures.c_2 future) {
        return checkNotMetered(future);
    }

    private static final boolean checkNotRoaming(androidx.work.impl.utils.futures.c_2 future) {
        return future.p(androidx.work.c_2.a_2.a());
    }

    private static final boolean checkNotMetered(androidx.work.impl.utils.futures.c_2 future) {
        return future.p(androidx.work.c_2.a_2.b());
    }
}
