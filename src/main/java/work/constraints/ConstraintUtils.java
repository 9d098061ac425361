package work.constraints;

import androidx.work.ListenableWorker;
import androidx.work.Logger;
import androidx.work.impl.utils.futures.SettableFuture;

import kotlin.jvm.internal.Intrinsics;

public abstract class ConstraintUtils {
    private static final String TAG;

    static {
        // The tag is computed once, at class load, and every getTag call returns that same string.
        String tag = Logger.tagWithPrefix("ConstraintTrkngWrkr");
        Intrinsics.checkNotNullExpressionValue(tag, "tagWithPrefix(\"ConstraintTrkngWrkr\")");
        TAG = tag;
    }

    public static final String getTag() {
        return TAG;
    }

    /**
     * The public checks differ only in the argument given to future.p.
     */
    public static final boolean hasNotRoamingCapability(SettableFuture future) {
        return checkNotRoaming(future);
    }

    public static final boolean hasNotMeteredCapability(SettableFuture future) {
        return checkNotMetered(future);
    }

    private static final boolean checkNotRoaming(SettableFuture future) {
        return future.set(ListenableWorker.Result.failure());
    }

    private static final boolean checkNotMetered(SettableFuture future) {
        return future.set(ListenableWorker.Result.retry());
    }
}
