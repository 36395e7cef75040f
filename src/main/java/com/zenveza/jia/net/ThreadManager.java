/*
 * Hands out shared thread pools that are built lazily, each wrapped in a ThreadPoolProxy: one
 * long-task pool, one short-task pool, any number of named single-thread pools, and a message pool
 * stored in the same name map. Each getter takes its own lock, so concurrent first calls receive
 * the same proxy. A proxy builds its ThreadPoolExecutor only on the first getPool or execute call.
 * It builds a fresh one whenever the old executor has been shut down, so a pool closed by stop or
 * shutdown is replaced on the next submission.
 */
package com.zenveza.jia.net;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 管理线程池：长时间任务、短时间任务、按名字区分的单线程池以及消息处理线程池
 */
public class ThreadManager {
    public static final String DEFAULT_SINGLE_POOL_NAME = "DEFAULT_SINGLE_POOL_NAME";
    private static ThreadPoolProxy longPool;// 超大或者长时间
    private static Object longPoolLock = new Object();
    private static ThreadPoolProxy shortPool = null;// 浅而快的任务
    private static Object shortPoolLock = new Object();
    /**
     * Guarded by singlePoolLock and keyed by name. The message pool also lives here under
     * "OneToOne-msg", so whichever getter asks for that name first decides the pool's kind.
     */
    private static Map<String, ThreadPoolProxy> singlePools = new HashMap<>();
    private static Object singlePoolLock = new Object();

    /**
     * 返回长时间执行的线程池，核心线程5个，超出的任务进入缓冲队列
     */
    public static ThreadPoolProxy getLongPool() {
        synchronized (longPoolLock) {
            if (longPool == null) {
                // Because the work queue is unbounded, no thread beyond the 5 core ones is ever
                // started; extra tasks wait in the queue. The maximum is never below the core size.
                longPool = new ThreadPoolProxy(5, Math.max(5, Runtime.getRuntime().availableProcessors() * 2));
            }
            return longPool;
        }
    }

    public static ThreadPoolProxy getShortPool() {
        synchronized (shortPoolLock) {
            if (shortPool == null) {
                // Two threads and an unbounded queue mean at most two tasks run at once, and the
                // others wait in submission order.
                shortPool = new ThreadPoolProxy(2, 2);
            }
            return shortPool;
        }
    }

    public static ThreadPoolProxy getSinglePool() {
        return getSinglePool(DEFAULT_SINGLE_POOL_NAME);
    }

    /**
     * @param singlePoolName 不同的池的名字
     */
    public static ThreadPoolProxy getSinglePool(String singlePoolName) {
        synchronized (singlePoolLock) {
            // HashMap accepts a null key, so a null name gets its own pool like any other name.
            ThreadPoolProxy singlePool = singlePools.get(singlePoolName);
            if (singlePool == null) {
                // One thread with an unbounded queue runs the tasks submitted under one name one
                // at a time, in the order they were submitted.
                singlePool = new ThreadPoolProxy(1, 1);
                singlePools.put(singlePoolName, singlePool);
            }
            return singlePool;
        }
    }

    /**
     * 专门的消息处理线程池
     */
    public static ThreadPoolProxy getMsgPoll() {
        synchronized (singlePoolLock) {
            ThreadPoolProxy singlePool = singlePools.get("OneToOne-msg");
            if (singlePool == null) {
                // Zero core threads, no thread cap and a SynchronousQueue: each task is handed to
                // an idle thread or to a new one, and idle threads end after 60 seconds.
                singlePool = new ThreadPoolProxy();
                singlePools.put("OneToOne-msg", singlePool);
            }
            return singlePool;
        }
    }

    /**
     * 重要的是：什么类型的工作队列；非核心线程存在存活时间；拥有不能处理预留任务的线程
     */
    public static class ThreadPoolProxy {
        private ThreadPoolExecutor pool;
        private boolean useSynchronousQueue = false;
        private int corePoolSize;
        private int maxPoolSize;
        private long keepAliveTime;

        private ThreadPoolProxy() {
            this.corePoolSize = 0;
            this.maxPoolSize = Integer.MAX_VALUE;
            this.keepAliveTime = 60;
            this.useSynchronousQueue = true;
        }

        private ThreadPoolProxy(int corePoolSize, int maxPoolSize) {
            this.corePoolSize = corePoolSize;
            this.maxPoolSize = maxPoolSize;
            // The 5 is read as milliseconds by getPool. It only limits threads above the core
            // size, which the unbounded queue never starts.
            this.keepAliveTime = 5;
        }

        public synchronized ThreadPoolExecutor getPool() {
            // A shut-down executor rejects new work, so it is replaced; tasks still queued in the
            // old executor are not moved over.
            if (pool == null || pool.isShutdown()) {
                if (!useSynchronousQueue) {
                    pool = new ThreadPoolExecutor(corePoolSize, maxPoolSize, keepAliveTime, TimeUnit.MILLISECONDS,
                            new LinkedBlockingQueue<Runnable>(), Executors.defaultThreadFactory(), new ThreadPoolExecutor.AbortPolicy());
                } else {
                    pool = new ThreadPoolExecutor(corePoolSize, maxPoolSize,
                            keepAliveTime, TimeUnit.SECONDS,
                            new SynchronousQueue<Runnable>());
                }
            }
            return pool;
        }

        /**
         * 提交任务；任务为空时忽略，线程池不存在或已关闭时重新创建，异常只打印不抛出
         */
        public synchronized void execute(Runnable task) {
            if (task == null) {
                return;
            }
            try {
                // getPool() builds the executor, or replaces a shut-down one, with this proxy's queue.
                // A rejection or other exception is only printed, so the caller cannot tell the
                // task was not accepted.
                getPool().execute(task);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * 从等待队列中移除尚未执行的任务
         */
        public synchronized void cancel(Runnable runnable) {
            if (pool != null) {
                // The queue is touched only while the executor is running or still terminating;
                // before getPool is first called nothing happens.
                if (!pool.isShutdown() || pool.isTerminating()) {
                    // Removal matches by equals and only affects waiting tasks. The message pool's
                    // SynchronousQueue never holds a task, so cancel does nothing there.
                    pool.getQueue().remove(runnable);
                }
            }
        }

        /**
         * 任务是否仍在等待队列中
         */
        public synchronized boolean contains(Runnable runnable) {
            if (pool != null) {
                if (!pool.isShutdown() || pool.isTerminating()) {
                    return pool.getQueue().contains(runnable);
                }
            }
            // Also false when no executor has been built yet, or when it has fully terminated.
            return false;
        }

        /**
         * 不加锁地立即关闭线程池（shutdownNow）
         */
        public void stop() {
            if (pool != null && (!pool.isShutdown() || pool.isTerminating())) {
                // shutdownNow interrupts running tasks and drops queued ones; the next execute
                // builds a new executor.
                pool.shutdownNow();
            }
        }

        public synchronized void shutdown() {
            if (pool != null) {
                if (!pool.isShutdown() || pool.isTerminating()) {
                    pool.shutdownNow();
                }
            }
        }
    }
}
