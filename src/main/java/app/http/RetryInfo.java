package app.http;

/**
 * 重发请求数据的基类。
 * {@link ApiClient.RetryRequest} 继承它，保存重新登录后重发请求所需的原始参数。
 */
public class RetryInfo {
}
