/*
 * Holds the worker pool and the OkHttpClient that `ApiClient.request` uses for every JSON call;
 * `ApiClient.getAsyncClient` creates the one instance lazily. Pool threads run RequestTask, which
 * only builds and enqueues the OkHttp call, so the network wait happens on OkHttp's own threads.
 */
package app.http;

import java.util.ArrayList;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.OkHttpClient;

/**
 * 异步 HTTP 客户端，
 * 构造异步线程池 {@link #executor}
 * 及带超时设置的 OkHttp 实例 {@link #client}。
 */
public final class AsyncClient {
    /** OkHttp 客户端：三项超时均为 20 秒 */
    public final OkHttpClient client;

    /** 公共请求头键值对 */
    public final ArrayList<Param> headers;

    /**
     * 异步请求线程池。
     *
     * <p>核心线程数 10，空闲存活 5000 秒。
     * 任务队列不限容量，请求多时排队而不被拒绝。</p>
     */
    public final ThreadPoolExecutor executor;

    /** 线程编号计数器 */
    public final AtomicInteger threadCounter;

    /**
     * 构造函数：初始化线程池与 OkHttp 客户端。
     */
    public AsyncClient() {
        threadCounter = new AtomicInteger();
        // 线程命名前缀 "AsyncHttpClient thread:"，编号原子递增
        ThreadFactory factory = new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                // The counter starts at 0, so threads are named with :0, :1 and so on.
                return new Thread(runnable, "AsyncHttpClient thread:" + threadCounter.getAndIncrement());
            }
        };
        headers = new ArrayList<>();
        // 不限容量的任务队列
        LinkedBlockingQueue<Runnable> queue = new LinkedBlockingQueue<>();
        // With an unbounded LinkedBlockingQueue, ThreadPoolExecutor starts threads beyond the core
        // size only when the queue is full. The pool therefore stays at 10 threads and never
        // reaches the maximum of 15.
        executor = new ThreadPoolExecutor(10, 15, 5000, TimeUnit.SECONDS,
                queue, factory);
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
        TimeUnit unit = TimeUnit.SECONDS;
        builder.connectTimeout(20L, unit);
        builder.readTimeout(20L, unit);
        builder.writeTimeout(20L, unit);
        builder.addInterceptor(ApiClient::toServerAddress);
        client = builder.build();
    }
}
