/*
 * Hands out shared thread pools: a long pool, a short pool, a one-thread pool per name and one
 * elastic message pool. Each accessor creates its ThreadPoolProxy once under its own lock and then
 * returns that same object. Each proxy builds its ThreadPoolExecutor on the first getPool or
 * execute call, and builds a new one if the old one was shut down. cancel and contains look only
 * at tasks still waiting in the queue.
 */
package com.zenveza.jia.utils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

//线程管理器
public class ThreadManager {
    /**
     * 获得LongPool线程池的锁
     */
    private static Object longPoolLock = new Object();
    /**
     * 获得ShortPool线程池的锁
     */
    private static Object shortPoolLock = new Object();

    /**
     * 长耗时的操作的线程池
     */
    private static ThreadPoolProxy longPool = null;
    /**
     * 短耗时的操作的线程池
     */
    private static ThreadPoolProxy shortPool = null;

    public static ThreadPoolProxy getLongPool() {
        // 加锁,只在第一次调用时创建线程池
        synchronized (longPoolLock) {
            if (longPool == null) {
                // With an unbounded queue the executor never grows past its core size, so only the
                // 5 core threads ever run. The maximum is never below the core size.
                longPool = new ThreadPoolProxy(5, Math.max(5, Runtime.getRuntime().availableProcessors() * 2));
            }
        }
        return longPool;
    }

    public static ThreadPoolProxy getShortPool() {
        // 加锁,只在第一次调用时创建线程池
        synchronized (shortPoolLock) {
            if (shortPool == null) {
                // Two core and two maximum threads with an unbounded queue, so extra tasks wait in
                // line rather than adding threads.
                shortPool = new ThreadPoolProxy(2, 2);
            }
        }
        return shortPool;
    }

    public static class ThreadPoolProxy {
        /**
         * 核心线程数
         */
        private int corePoolSize;
        /**
         * 线程池中最大线程数
         */
        private int maxPoolSize;
        /**
         * 池中所允许的空闲线程存活时间
         */
        private long keepAliveTime;

        private ThreadPoolExecutor executor;


        /**
         * Only the no-argument constructor sets this; getPool, which execute uses, reads it.
         */
        private boolean useSyncQueue = false;

        /**
         * No core threads, an unbounded maximum and a 60-second idle timeout; with the
         * SynchronousQueue chosen in getPool, each task is handed straight to an idle thread or a
         * new one.
         */
        private ThreadPoolProxy() {
            corePoolSize = 0;
            maxPoolSize = Integer.MAX_VALUE;
            keepAliveTime = 60;
            useSyncQueue = true;
        }

        private ThreadPoolProxy(int corePoolSize, int maxPoolSize) {
            this.corePoolSize = corePoolSize;
            this.maxPoolSize = maxPoolSize;
            // getPool applies this as 5 milliseconds, and it matters only for threads above the
            // core size.
            this.keepAliveTime = 5;
        }

        public synchronized ThreadPoolExecutor getPool() {
            // A shut-down pool is replaced rather than reused, so after stop or shutdown the next
            // execute starts a fresh executor.
            if (executor == null || executor.isShutdown()) {
                if (!useSyncQueue) {
                    executor = new ThreadPoolExecutor(corePoolSize, maxPoolSize, keepAliveTime,
                            TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(),
                            Executors.defaultThreadFactory(), new ThreadPoolExecutor.AbortPolicy());
                } else {
                    executor = new ThreadPoolExecutor(corePoolSize, maxPoolSize, keepAliveTime,
                            TimeUnit.SECONDS, new SynchronousQueue<Runnable>());
                }
            }
            return executor;
        }

        public synchronized void execute(Runnable r) {
            if (r == null) {
                return;
            }
            // Any exception from submitting, such as a rejected task, is printed and swallowed, so
            // the caller never sees it.
            try {
                // 创建一个连接池对象，第一次进来判断池子是否已经存在了
                getPool().execute(r);// 提交任务
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * 取消异步任务
         *
         * @param r 要从队列中移除的任务
         */
        public synchronized void cancel(Runnable r) {
            // The check fails only when no executor exists or it has fully terminated.
            if (executor != null && (!executor.isShutdown() || executor.isTerminating())) {
                executor.getQueue().remove(r);// 从队列中移除这个任务
            }
        }

        public synchronized boolean contains(Runnable r) {
            if (executor != null && (!executor.isShutdown() || executor.isTerminating())) {
                return executor.getQueue().contains(r);// 任务是否仍在队列中
            }
            return false;
        }

        public void stop() {
            if (executor != null && (!executor.isShutdown() || executor.isTerminating())) {
                // shutdownNow interrupts running tasks and discards queued ones, and shutdown
                // below does the same.
                executor.shutdownNow();// 停止所有正在执行的任务
            }
        }

        public synchronized void shutdown() {
            if (executor != null && (!executor.isShutdown() || executor.isTerminating())) {
                executor.shutdownNow();
            }
        }
    }


    public static final String DEFAULT_SINGLE_POOL_NAME = "DEFAULT_SINGLE_POOL_NAME";

    // 单任务同时只执行一个run，多的自动排队
    private static Map<String, ThreadPoolProxy> singlePools = new HashMap<>();
    private static Object singlePoolLock = new Object();

    public static ThreadPoolProxy getSinglePool() {
        return getSinglePool(DEFAULT_SINGLE_POOL_NAME);
    }

    /**
     * Each name gets its own one-thread pool that runs its tasks one at a time in submission
     * order.
     */
    public static ThreadPoolProxy getSinglePool(String poolName) {
        ThreadPoolProxy singlePool = null;

        // 加锁,每个名称只创建一次线程池
        synchronized (singlePoolLock) {
            singlePool = singlePools.get(poolName);
            if (singlePool == null) {
                singlePool = new ThreadPoolProxy(1, 1);
                singlePools.put(poolName, singlePool);
            }
        }
        return singlePool;
    }

    /**
     * Shares the map and lock with getSinglePool under the fixed name OneToOne-msg, but uses the
     * no-argument constructor, so its tasks can run in parallel. getSinglePool called with that
     * same name returns this proxy.
     */
    public static ThreadPoolProxy getMsgPoll() {
        ThreadPoolProxy singlePool = null;

        // 加锁,只在第一次调用时创建线程池
        synchronized (singlePoolLock) {
            singlePool = singlePools.get("OneToOne-msg");
            if (singlePool == null) {
                singlePool = new ThreadPoolProxy();
                singlePools.put("OneToOne-msg", singlePool);
            }
        }
        return singlePool;
    }
}
