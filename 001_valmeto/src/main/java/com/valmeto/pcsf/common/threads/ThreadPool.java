/*
 * Fixed-size worker pool. open creates the workers, each a daemon PCSFThread that loops taking
 * jobs from one shared FIFO queue. enqueueJob appends a job and wakes the waiting workers, and
 * close stops them. The queue object is the monitor for every wait, notify and running-flag
 * change, so the empty and stopped checks and the waits stay consistent. A job that throws an
 * Exception is logged, and its worker moves on to the next job.
 */
package com.valmeto.pcsf.common.threads;

import com.valmeto.messages.InfaMessage;
import com.valmeto.pcsf.common.PcsfMsg;
import com.valmeto.pcsf.common.logclient.LogServiceLogger;

import java.util.LinkedList;

import org.apache.log4j.Logger;

/**
 * Class ThreadPool is a thread pool. Once opened, it creates a pool of worker
 * threads that continuously wait for work units. A work unit can be enqueued to
 * this thread pool using @link{enqueueJob(ThreadPoolJob)}
 */
public class ThreadPool {

   private static final Logger logger = Logger.getLogger(ThreadPool.class);

   private final String threadPoolName;

   private WorkerThread[] workerThreads = null;

   /**
    * Shared by all workers and guarded by synchronizing on itself, which also makes it the
    * wait/notify lock.
    */
   private LinkedList workQueue = new LinkedList();

   public ThreadPool(String newThreadPoolName) {
      threadPoolName = newThreadPoolName;
   }

   /**
    * Opens at once, and a size below 1 throws IllegalArgumentException from open.
    */
   public ThreadPool(String newThreadPoolName, int threadPoolSize) {
      threadPoolName = newThreadPoolName;
      open(threadPoolSize);
   }

   public void open(int threadPoolSize) {
      logger.debug("Try opening threadpool [" + threadPoolName + "] of size " + threadPoolSize);
      if (threadPoolSize < 1) {
         throw new IllegalArgumentException("Invalid thread pool size: " + threadPoolSize);
      }
      // open may run only once until close resets workerThreads to null, after which it may run
      // again.
      if (workerThreads != null)
         throw new IllegalStateException("Thread Pool was previously opened.");

      workerThreads = new WorkerThread[threadPoolSize];
      for (int i = 0; i < workerThreads.length; i++) {
         // Numbering starts at 1, so size 3 in a pool named io gives "Thread 1 of 3 in io" through
         // "Thread 3 of 3 in io".
         workerThreads[i] = new WorkerThread("Thread " + (i+1) + " of " + threadPoolSize + " in " + this.threadPoolName);
      }
   }

   /**
    * Jobs still queued are not run: a worker returns as soon as it sees isRunning false, and they
    * stay in the queue.
    */
   public void close() {
      logger.debug("Closing threadpool [" + threadPoolName + "]");
      // The null check lets close run before open or twice without failing.
      for (int i = 0; workerThreads != null && i < workerThreads.length; i++) {
         if (workerThreads[i] != null) {
            workerThreads[i].stop();
         }
      }
      synchronized (workQueue) {
         workQueue.notifyAll();
      }
      workerThreads = null;
   }

   /**
    * This method adds a thread job to the job queue. The waiting threads in
    * this thread pool are waken up.
    *
    * @param aJob
    */
   public void enqueueJob(ThreadPoolJob aJob) {
      logger.debug("Enqueueing thread job " + aJob.toString() + " on " + this.toString());

      synchronized (workQueue) {
         workQueue.addLast(aJob);
         // Wakes every waiting worker; those that find the queue empty again go back to waiting.
         workQueue.notifyAll();
      }
   }

   public String toString() {
      return threadPoolName;
   }

   /*
    * Class WorkerThread.
    */
   class WorkerThread implements Runnable {

      private Thread executionThread = null;

      /**
       * Cleared by stop under the workQueue lock and rechecked under that lock after each wait.
       */
      private boolean isRunning = true;

      WorkerThread(String name) {
         executionThread = new PCSFThread(this, name);
         executionThread.start();
      }

      public void run() {

         while (isRunning) {
            ThreadPoolJob aJob = null;
            synchronized (workQueue) {
               // The loop rechecks after each wake-up because another worker may have taken the
               // job. Interrupts are ignored, so only a new job or stop ends the wait.
               while (workQueue.size() == 0 && isRunning) {
                  try {
                     logger.debug("Waiting for work");
                     workQueue.wait();
                  } catch (InterruptedException e) {
                     /* ignore this exception. */
                  }
               }

               // A stopped worker exits here even if jobs remain queued.
               if ( !isRunning)
                  return;

               if (workQueue.size() > 0)
                  aJob = (ThreadPoolJob) workQueue.removeFirst();
            }

            // The job runs outside the lock, so other workers can take jobs and enqueueJob can
            // proceed while it executes.
            if (aJob != null) {
               logger.debug(this.toString() + " executing job " + aJob.toString());
               try {
                  aJob.execute();
               /*
                  Any exception thrown from a threadpool job is caught and
                  logged so that the threadpool worker keeps running.
                */
               } catch(Exception e) {
                   // Only Exception is caught here. An Error ends this worker's run and goes to
                   // PCSFThreadGroup's handler, which stops Tomcat.
                   Object[] param = {e.getClass().getName(), e.getCause(), aJob.getClass().getName()};
                   InfaMessage msg = PcsfMsg.getInfaMessage(PcsfMsg.THREAD_POOL_UNEXPECTED_EXECPTION,param);
                   LogServiceLogger.error(msg, e);
                   LogServiceLogger.nodelog(1, msg, e);
               }
            }
         }
      }

      /**
       * Clears the flag once under the queue lock and notifies so that a waiting worker sees it;
       * later calls do nothing.
       */
      public void stop() {
         synchronized (workQueue) {
            if (isRunning) {
               logger.debug("Stopping " + this.toString());
               isRunning = false;
               workQueue.notifyAll();
            }
         }
      }

      public String toString() {
         return this.executionThread.getName();
      }
   }

}
