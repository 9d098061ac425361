/*
 * Completes a worker's SettableFuture with a failure or a retry result, and holds the WorkManager
 * log tag built once in the static initializer.
 */
package work.constraints;

import androidx.work.ListenableWorker;
import androidx.work.Logger;
import androidx.work.impl.utils.futures.SettableFuture;

import kotlin.jvm.internal.Intrinsics;

public abstract class ConstraintUtils {
    private static final String TAG;

    static {
        String tag = Logger.tagWithPrefix("ConstraintTrkngWrkr");
        Intrinsics.checkNotNullExpressionValue(tag, "tagWithPrefix(\"ConstraintTrkngWrkr\")");
        TAG = tag;
    }

    public static final String getTag() {
        return TAG;
    }

    /**
     * The public helpers differ only in the worker result given to future.set.
     */
    public static final boolean setFutureFailed(SettableFuture future) {
        return setFailed(future);
    }

    public static final boolean setFutureRetry(SettableFuture future) {
        return setRetry(future);
    }

    private static final boolean setFailed(SettableFuture future) {
        // set returns false and changes nothing if the future is already complete, so only the
        // first completing call takes effect.
        return future.set(ListenableWorker.Result.failure());
    }

    private static final boolean setRetry(SettableFuture future) {
        return future.set(ListenableWorker.Result.retry());
    }
}
