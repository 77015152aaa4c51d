/*
 * Creates two shared, bounded worker pools once, at class load. Tasks that overflow a pool are
 * logged and dropped instead of run.
 */
package app.util;

import android.util.Log;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class ThreadPools {

    public static final ThreadPoolExecutor primaryExecutor;
    public static final ThreadPoolExecutor backgroundExecutor;
    public static final AtomicInteger threadCounter = new AtomicInteger();

    static {
        ArrayBlockingQueue<Runnable> primaryQueue = new ArrayBlockingQueue<>(10);
        ArrayBlockingQueue<Runnable> backgroundQueue = new ArrayBlockingQueue<>(100);
        // Only the primary pool uses this factory, so its thread names count up from 0. The
        // background pool uses the default factory.
        ThreadFactory threadFactory = runnable -> new Thread(runnable, "RdThreadPool thread:" + threadCounter.getAndIncrement());
        RejectedExecutionHandler executionHandler = (runnable, threadPoolExecutor) -> Log.e("rejectedExecution", "there are too many runnable waiting for it,current hashcode :" + runnable.hashCode());
        // Under ThreadPoolExecutor rules, the primary pool runs 3 threads, queues the next 10
        // tasks, then grows to 4 threads, and the fifteenth pending task goes to the handler,
        // which only logs it. The background pool allows 7 running plus 100 queued. Threads above
        // the core count exit after 2 idle seconds.
        primaryExecutor = new ThreadPoolExecutor(3, 4, 2, TimeUnit.SECONDS, primaryQueue, threadFactory, executionHandler);
        backgroundExecutor = new ThreadPoolExecutor(4, 7, 2, TimeUnit.SECONDS, backgroundQueue, executionHandler);
    }

    /** 同 {@link #primaryExecutor}（上传与重登录任务使用此名）。 */
    public static final ThreadPoolExecutor executor = primaryExecutor;

    /** 同 {@link #primaryExecutor}（聊天上传文件用此名）。 */
    public static final ThreadPoolExecutor uploadExecutor = primaryExecutor;

}
