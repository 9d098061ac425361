/*
 * Checks the ConstraintUtils helpers: the log tag they expose, and that setFutureFailed and
 * setFutureRetry complete a worker's result future with failure or retry, returning whether that
 * call was the one that set it.
 */
package work.constraints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.work.ListenableWorker;
import androidx.work.impl.utils.futures.SettableFuture;

import org.junit.Test;

public class ConstraintUtilsTest {
    @Test
    public void tagIsWorkManagersPrefixedName() {
        assertEquals("WM-ConstraintTrkngWrkr", ConstraintUtils.getTag());
    }

    @Test
    public void setFutureFailedAndSetFutureRetrySetTheWorkersResultOnce() throws Exception {
        SettableFuture<ListenableWorker.Result> failed = SettableFuture.create();
        SettableFuture<ListenableWorker.Result> retried = SettableFuture.create();
        assertTrue(ConstraintUtils.setFutureFailed(failed));
        assertTrue(ConstraintUtils.setFutureRetry(retried));
        // failed is already complete, so this second set returns false and failed.get() still
        // gives failure.
        assertFalse(ConstraintUtils.setFutureRetry(failed));
        assertEquals(ListenableWorker.Result.failure(), failed.get());
        assertEquals(ListenableWorker.Result.retry(), retried.get());
    }
}
