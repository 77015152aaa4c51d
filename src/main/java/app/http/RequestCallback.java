package app.http;

/**
 * 请求回调数据的基类。
 * {@link ApiClient.RetryRequest} 继承它，保存重新登录后重发请求所需的原始参数。
 */
public class RequestCallback {
}
