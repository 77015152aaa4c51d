/*
 * Base for request callbacks. Results are wrapped in Messages and either posted to a Handler on
 * the chosen Looper or, when there is none, dispatched at once on the sending thread. `what` 0
 * carries {status, body} and 1 carries {throwable, text}; RequestTask and TaskCallback also send 2
 * at the start and 3 at the finish.
 */
package app.http;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 异步请求结果处理器。
 * 在请求任务完成后回调 onSuccess() / onFailure() 方法。
 * <p>
 * 使用 Handler 将回调切换到指定 Looper 所在的线程。
 */
public class ResultHandler {
    /** 回调所在线程的 Handler */
    public Handler handler;

    /**
     * 构造函数：回调切换到创建它的线程（该线程无 Looper 时直接回调）。
     */
    public ResultHandler() {
        // Looper.myLooper() is null on a thread without a Looper, such as a pool thread. Callbacks
        // then run synchronously inside whoever sends the message.
        this(Looper.myLooper());
    }

    /**
     * 构造函数：将回调切换到 looper 所在线程。
     *
     * @param looper 回调所在线程的 Looper，为 null 时直接回调
     */
    public ResultHandler(Looper looper) {
        if (looper != null) {
            handler = new Handler(looper) {
                /**
                 * 回调消息分发：
                 * {@code msg.what==0} 成功：解析 (code, result) 调用 onSuccess；
                 * {@code msg.what==1} 失败：解析 (exception, message) 调用 onFailure。
                 */
                @Override
                public void handleMessage(Message msg) {
                    ResultHandler.this.dispatchMessage(msg);
                }
            };
        }
    }

    /**
     * 构造消息对象。
     * 有 handler 时使用 handler.obtainMessage，
     * 否则构造新的 Message() 手动填充。
     *
     * @param what 消息类型标识
     * @param obj  消息携带的数据
     * @return Message 实例
     */
    public final Message obtainMessage(int what, Object obj) {
        Message msg = null;
        if (handler != null) {
            // The Handler's version takes a Message from Android's pool. The fallback Message is
            // never queued; it is only passed to `dispatchMessage`.
            msg = this.handler.obtainMessage(what, obj);
        } else {
            msg = new Message();
            msg.what = what;
            msg.obj = obj;
        }
        return msg;
    }

    /**
     * 发送失败消息到回调线程（或直接回调 onFailure）。
     * 失败回调统一传递 "请求失败" 作为提示文本。
     *
     * @param e 异常对象
     */
    public final void postFailure(Throwable e) {
        Message msg = obtainMessage(1, new Object[]{e, "请求失败"});
        if (handler != null) {
            handler.sendMessage(msg);
        } else {
            dispatchMessage(msg);
        }
    }

    /**
     * 根据消息类型分发到对应回调方法。
     * {@code msg.what == 0} 表示成功，
     * {@code msg.what == 1} 表示失败。
     *
     * @param msg 消息对象
     */
    public final void dispatchMessage(Message msg) {
        // The array layout must match the sender: index 0 holds the status or the throwable, index
        // 1 the body or the text. Any other `what`, including 2 and 3, is ignored.
        switch (msg.what) {
            case 0:
                Object[] response = (Object[]) msg.obj;
                ((Integer) response[0]).intValue();
                onSuccess((String) response[1]);
                break;
            case 1:
                Object[] errorResponse = (Object[]) msg.obj;
                onFailure((String) errorResponse[1], (Throwable) errorResponse[0]);
                break;
        }
    }

    /**
     * 请求失败回调（由子类覆写）。
     *
     * @param message 提示文本
     * @param e       异常对象
     */
    public void onFailure(final String message, final Throwable e) {
        throw null;
    }

    /**
     * 请求成功回调（由子类覆写）。
     *
     * @param response 响应体字符串
     */
    public void onSuccess(final String response) {
        throw null;
    }
}
