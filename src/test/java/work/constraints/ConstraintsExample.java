/*
 * Runs as a JUnit test only for its printed output; it asserts nothing, so it passes whatever the
 * helpers return.
 */
package work.constraints;

import androidx.work.ListenableWorker;
import androidx.work.impl.utils.futures.SettableFuture;

import org.junit.Test;

/** Prints the tag and what the two helpers set on a worker's future. */
public class ConstraintsExample {
    @Test
    public void run() throws Exception {
        System.out.println("tag: " + ConstraintUtils.getTag());
        SettableFuture<ListenableWorker.Result> failed = SettableFuture.create();
        // Concatenation evaluates left to right, so the helper sets the future before get() reads
        // it, and get() returns at once.
        System.out.println("setFutureFailed set it: " + ConstraintUtils.setFutureFailed(failed) + ", result: " + failed.get());
        SettableFuture<ListenableWorker.Result> retried = SettableFuture.create();
        System.out.println("setFutureRetry set it: " + ConstraintUtils.setFutureRetry(retried) + ", result: " + retried.get());
    }
}
