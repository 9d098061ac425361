package work.constraints;

import androidx.work.ListenableWorker;
import androidx.work.impl.utils.futures.SettableFuture;

import org.junit.Test;

/** Prints the tag and what the two helpers set on a worker's future. */
public class ConstraintsExample {
    @Test
    public void run() throws Exception {
        System.out.println("tag: " + ConstraintUtils.getTag());
        SettableFuture<ListenableWorker.Result> roaming = SettableFuture.create();
        System.out.println("hasNotRoamingCapability set it: " + ConstraintUtils.hasNotRoamingCapability(roaming) + ", result: " + roaming.get());
        SettableFuture<ListenableWorker.Result> metered = SettableFuture.create();
        System.out.println("hasNotMeteredCapability set it: " + ConstraintUtils.hasNotMeteredCapability(metered) + ", result: " + metered.get());
    }
}
