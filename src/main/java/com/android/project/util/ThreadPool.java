/*
 * Runs Runnables on a bounded set of reusable worker threads, and queues work when no worker is
 * idle and the thread cap is reached. run() gives a task to an idle worker from freeWorkers,
 * starts a new WorkThread, or appends the task to queueWorkers. After each task the worker calls
 * notifyFree, which either parks it in freeWorkers and hands it the oldest queued task or lets it
 * exit. An idle worker waits up to IDLE_TIMEOUT and then calls notifyTimeout, which retires it or
 * gives it queued work. Every list and counter change happens under the pool's monitor, and each
 * hand-off sets a worker's runner under that worker's own monitor.
 */
package com.android.project.util;

import java.util.ArrayList;

public class ThreadPool {

    /**
     * Runs one task at a time; runner is null while idle and is set by wakeup or notifyTimeout.
     */
    public class WorkThread extends Thread {
        public Runnable runner;

        public WorkThread(int queueId) {
        }

        public void run() {
            while (true) {
                // The null check sits inside the worker's monitor, the same one wakeup holds, so a
                // runner set just before the wait is seen and its notify cannot be lost.
                synchronized (this) {
                    if (runner == null) {
                        try {
                            wait(IDLE_TIMEOUT);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Still null after the wait means a timeout, spurious wakeup or interrupt, so the
                // pool decides whether this worker exits.
                if (runner == null) {
                    if (notifyTimeout(this)) {
                        System.out.println("Thread died timeout:" + workerThreadsCount);
                        break;
                    }

                    // notifyTimeout may have handed over a queued runner
                    if (runner == null) {
                        continue;
                    }
                }

                // Throwables from the task are printed and swallowed so that one failing task does
                // not end the worker.
                try {
                    runner.run();
                } catch (Throwable e) {
                    e.printStackTrace();
                } finally {

                    // Cleared before notifyFree so the worker reads as idle once it is back in
                    // freeWorkers and can take the next task.
                    runner = null;
                    if (notifyFree(this)) {
                        System.out.println("Thread died free: " + workerThreadsCount);
                        break;
                    }
                }
            }
        }

        /**
         * Sets runner under the worker's monitor so the waiting loop sees it; callers in the pool
         * also hold the pool lock.
         */
        private synchronized void wakeup(Runnable runner) {
            this.runner = runner;
            notify();
        }
    }

    /**
     * Milliseconds an idle worker waits before asking notifyTimeout whether to retire, so 30
     * seconds.
     */
    public static final long IDLE_TIMEOUT = 30000;

    /**
     * notifyTimeout retires idle workers only while more than minPoolSize are listed as free, so
     * with 0 all of them may go.
     */
    public static final int DEFAULT_MIN_POOL_SIZE = 0;

    /**
     * Caps freeWorkers in notifyFree: a worker that finishes while 2 are already idle exits.
     */
    public static final int DEFAULT_MAX_POOL_SIZE = 2;

    /**
     * Cap on live workers in run unless force is set.
     */
    public static final int DEFAULT_MAX_THREAD_SIZE = 15;

    public static final int DEFAULT_WORKER_PRIORITY = 5;

    /**
     * Shared instance returned by getInstance, built with the defaults.
     */
    public final static ThreadPool threadPool = new ThreadPool();

    public int minPoolSize;

    public int maxPoolSize;

    public int maxThreadSize;

    public int workerPriority = DEFAULT_WORKER_PRIORITY;

    /**
     * Live workers: incremented when run starts one, decremented in notifyFree or notifyTimeout
     * when one exits.
     */
    public int workerThreadsCount;

    public int nextWorkerId;

    public final ArrayList<WorkThread> freeWorkers;

    /**
     * FIFO of tasks waiting for a worker; index 0 is taken first.
     */
    public final ArrayList<Runnable> queueWorkers;

    public ThreadPool() {
        this(DEFAULT_MIN_POOL_SIZE, DEFAULT_MAX_POOL_SIZE,
                DEFAULT_MAX_THREAD_SIZE, DEFAULT_WORKER_PRIORITY);
    }

    public ThreadPool(int minPoolSize, int maxPoolSize, int maxThreadSize, int workerPriority) {
        this.minPoolSize = minPoolSize;
        this.maxPoolSize = maxPoolSize;
        this.maxThreadSize = maxThreadSize;
        this.workerPriority = workerPriority;
        this.freeWorkers = new ArrayList<WorkThread>();
        this.queueWorkers = new ArrayList<Runnable>();
    }

    /**
     * Pairs the first idle worker with the oldest queued task, at most one pair per call, and does
     * nothing if either list is empty.
     */
    private synchronized void dequeeRunners() {
        if (freeWorkers.size() > 0 && queueWorkers.size() > 0) {
            WorkThread currThread = freeWorkers.get(0);
            freeWorkers.remove(currThread);
            Runnable runner = queueWorkers.get(0);
            queueWorkers.remove(runner);
            currThread.wakeup(runner);
        }
    }

    public static ThreadPool getInstance() {
        return threadPool;
    }

    private synchronized boolean notifyFree(WorkThread thread) {
        // Removing first keeps the thread listed at most once. If maxPoolSize idle threads already
        // exist, this one exits instead of rejoining, and is uncounted under the pool lock.
        freeWorkers.remove(thread);
        if (freeWorkers.size() < maxPoolSize) {
            freeWorkers.add(thread);
        } else {
            workerThreadsCount--;
            return true;
        }

        dequeeRunners();

        return false;
    }

    /**
     * Returns true when the calling worker should exit. A runner set by a racing wakeup wins. With
     * more than minPoolSize idle, the worker exits if nothing is queued and otherwise takes the
     * oldest task directly; at or below minPoolSize it keeps waiting.
     */
    private synchronized boolean notifyTimeout(WorkThread thread) {
        if (thread.runner != null) {
            return false;
        }

        if (freeWorkers.size() > minPoolSize) {
            if (queueWorkers.size() == 0) {
                freeWorkers.remove(thread);
                workerThreadsCount--;
                return true;
            }

            Runnable runner = queueWorkers.get(0);
            queueWorkers.remove(runner);
            thread.runner = runner;
        }

        return false;
    }

    /**
     * Drops pending tasks only; tasks already running continue.
     */
    public synchronized void removeQueueRunners() {
        queueWorkers.clear();
    }

    /**
     * Dispatch order is to reuse the first idle worker, else start a new one while under
     * maxThreadSize or when force is set, else queue. With the defaults and no idle workers, the
     * 16th concurrent task queues unless force is true.
     */
    public synchronized void run(Runnable runner, boolean force) {
        if (runner == null) {
            throw new NullPointerException("runner");
        }

        WorkThread thread = null;
        if (freeWorkers.isEmpty() == false) {
            thread = freeWorkers.get(0);
            freeWorkers.remove(thread);

        } else if (workerThreadsCount < maxThreadSize || force) {
            thread = new WorkThread(nextWorkerId++);
            thread.setPriority(workerPriority);
            // The worker starts before wakeup, so it may reach its wait first or find runner
            // already set; the check inside its monitor handles both.
            thread.start();
            workerThreadsCount++;

        } else {
            // Uses equals, so the same Runnable submitted twice while queued is kept once.
            if (!queueWorkers.contains(runner)) {
                queueWorkers.add(runner);
            }
        }

        if (thread != null) {
            thread.wakeup(runner);
        }

    }

    /**
     * Applies to workers started later and to those idle now; workers busy at this moment are not
     * changed here.
     */
    public synchronized void setWorkerPriority(int workerPriority) {
        this.workerPriority = workerPriority;

        for (int i = 0; i < freeWorkers.size(); i++) {
            WorkThread thread = freeWorkers.get(i);
            if (thread != null) {
                thread.setPriority(workerPriority);
            }
        }
    }

}
