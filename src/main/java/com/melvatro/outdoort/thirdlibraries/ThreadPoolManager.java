/*
 * Keeps one process-wide executor with four fixed threads, created when the class loads. Callers
 * reach it through getInstance and queue Runnables with addTask.
 */
package com.melvatro.outdoort.thirdlibraries;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shared background thread pool.
 */
public class ThreadPoolManager {

    private static final ThreadPoolManager INSTANCE = new ThreadPoolManager();

    /**
     * With four threads, a fifth task submitted while four are still running waits in the
     * executor's queue until a thread is free.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(4);

    public static ThreadPoolManager getInstance() {
        return INSTANCE;
    }

    public void addTask(Runnable task) {
        executor.execute(task);
    }
}
