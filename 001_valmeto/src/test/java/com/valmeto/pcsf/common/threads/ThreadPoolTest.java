/*
 * Checks that ThreadPool runs enqueued ThreadPoolJobs on its own worker threads and keeps running
 * after jobs throw. Two throwing jobs go in first, then six counting jobs, and a latch waits for
 * all six. The pool is then closed, reopened with one thread and closed again.
 */
package com.valmeto.pcsf.common.threads;

import static org.junit.Assert.assertTrue;

import com.valmeto.pcsf.common.logclient.AbstractLogger;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class ThreadPoolTest {

    @Test
    public void enqueuedJobsRunOnThePoolUntilItCloses() throws Exception {
        final CountDownLatch done = new CountDownLatch(6);
        // This set must be concurrent because several workers add their names at the same time.
        final Set<String> threads = ConcurrentHashMap.newKeySet();
        ThreadPool pool = new ThreadPool("test pool", 2);
        for (int i = 0; i < 2; i++) { // a failing job is logged and its worker goes on
            pool.enqueueJob(new ThreadPoolJob() {
                public void execute() {
                    throw new IllegalStateException("job failed");
                }

                public AbstractLogger getLogger() {
                    return null;
                }
            });
        }
        // If the two throwing jobs had stopped both workers, these six jobs would never run and
        // the await would time out after 10 seconds.
        for (int i = 0; i < 6; i++) {
            pool.enqueueJob(new ThreadPoolJob() {
                public void execute() {
                    threads.add(Thread.currentThread().getName());
                    done.countDown();
                }

                public AbstractLogger getLogger() {
                    return null;
                }
            });
        }
        assertTrue(done.await(10, TimeUnit.SECONDS));
        for (String name : threads) {
            // Worker thread names are expected to end with " of <size> in <pool name>", here size
            // 2 and "test pool".
            assertTrue(name, name.endsWith(" of 2 in test pool"));
        }
        pool.close();
        pool.open(1); // a closed pool opens again
        pool.close();
    }
}
