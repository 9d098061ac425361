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
    public void notRoamingFailsAndNotMeteredRetriesTheWorkOnce() throws Exception {
        SettableFuture<ListenableWorker.Result> roaming = SettableFuture.create();
        SettableFuture<ListenableWorker.Result> metered = SettableFuture.create();
        assertTrue(ConstraintUtils.hasNotRoamingCapability(roaming));
        assertTrue(ConstraintUtils.hasNotMeteredCapability(metered));
        assertFalse(ConstraintUtils.hasNotMeteredCapability(roaming));
        assertEquals(ListenableWorker.Result.failure(), roaming.get());
        assertEquals(ListenableWorker.Result.retry(), metered.get());
    }
}
