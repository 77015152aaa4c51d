/*
 * Central entry point for the app's JSON calls. `request` packs a URL, body and handler into a
 * RequestTask and submits it to the shared AsyncClient pool, which sends it with AsyncClient's
 * OkHttpClient. The static `headers` list is shared state: an authenticated call rewrites it with
 * a Bearer token before the task is built. Every task also carries a RetryRequest, so
 * PendingRequestRunner can replay the call through `request` after a token refresh. Every client
 * here and in FileUploadTask goes through `toServerAddress`, which can point all calls at one
 * server.
 */
package app.http;

import android.text.TextUtils;

import com.calrolio.zhitaixin.doctor.utils.AppUtils;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import app.data.doctor.DoctorDao;
import okhttp3.Call;
import okhttp3.Dispatcher;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import session.UserSession;

/**
 * 网络基础。
 * <p>
 * 管理公共请求头和客户端单例。
 * 请求头中携带 Bearer Token，
 * 请求通过 {@link #request(String, ResultHandler, String, boolean)} 提交到
 * {@link AsyncClient} 线程池发起。
 */
public final class ApiClient {
    /**
     * 公共请求头列表（每次请求自动附加）。
     * 主要包含 Authorization Bearer Token。
     */
    public static ArrayList<Param> headers = new ArrayList<Param>();
    /**
     * 异步请求客户端（单例）。使用 {@link AsyncClient#client} 发送 HTTP 请求。
     */
    public static AsyncClient asyncClient;
    /**
     * HTTPS 客户端（单例）。
     * 使用平台默认的 X509TrustManager 校验证书链。
     */
    public static OkHttpClient httpsClient;
    /**
     * 文件上传专用客户端（单例）。两项超时为 60 秒。
     */
    public static OkHttpClient uploadClient;

    /**
     * Lazily creates the single AsyncClient. It is synchronized so that concurrent first calls
     * build only one pool. It also recreates `headers` if the public field was set to null.
     */
    public static synchronized AsyncClient getAsyncClient() {
        if (asyncClient == null) {
            asyncClient = new AsyncClient();
        }
        if (headers == null)
            headers = new ArrayList<Param>();
        return asyncClient;
    }

    /**
     * 获取 HTTPS OkHttpClient。
     * 使用平台默认的 {@link javax.net.ssl.X509TrustManager} 校验证书链，
     * 并使用平台默认的 HostnameVerifier 校验主机名。
     * 三项超时均为 20 秒。
     *
     * @return HTTPS OkHttpClient 单例
     */
    public static synchronized OkHttpClient getHttpsClient() {
        if (headers == null)
            headers = new ArrayList<Param>();
        try {
            // A new SSLContext and factory are built on every call, but only the first successful
            // call uses them; later calls return the cached client.
            X509TrustManager xtm = defaultTrustManager();
            SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, new X509TrustManager[]{xtm}, new java.security.SecureRandom());
            SSLSocketFactory sslFactory = sslContext.getSocketFactory();
            if (httpsClient == null) {
                OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
                TimeUnit unit = TimeUnit.SECONDS;
                builder.connectTimeout(20L, unit);
                builder.readTimeout(20L, unit);
                builder.writeTimeout(20L, unit);
                builder.sslSocketFactory(sslFactory, xtm);
                builder.addInterceptor(ApiClient::toServerAddress);
                builder.hostnameVerifier(new HostnameVerifier() {
                    public boolean verify(String hostname, SSLSession session) {
                        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                    }
                });
                httpsClient = builder.build();
            }
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        }
        return httpsClient;
    }

    /**
     * Passing a null KeyStore makes the factory load the platform's default trusted certificates,
     * and the first X509TrustManager it offers is returned. If it offers none, this throws
     * NoSuchAlgorithmException, which `getHttpsClient` catches.
     */
    private static X509TrustManager defaultTrustManager() throws NoSuchAlgorithmException, KeyStoreException {
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init((KeyStore) null);
        for (TrustManager tm : tmf.getTrustManagers()) {
            if (tm instanceof X509TrustManager) {
                return (X509TrustManager) tm;
            }
        }
        throw new NoSuchAlgorithmException("No X509TrustManager available");
    }

    /**
     * 发送 HTTP 请求到指定 URL。
     *
     * @param url     请求地址
     * @param handler 结果处理器（回调接口）
     * @param json    请求体 JSON 字符串
     * @param withAuth 是否携带 Token（true 携带）
     */
    public static void request(String url, ResultHandler handler, String json, boolean withAuth) {
        if (withAuth) {
            if (AppUtils.isEmpty(UserSession.getInstance().token)) {
                //  token 为空，从数据库重新加载
                DoctorDao.getInstance().loadFromDatabase();
            }
            String userId = UserSession.getInstance().doctorId;
            // An empty doctorId ends the call here. No task is queued and the handler receives no
            // callback at all, not even a failure.
            if (TextUtils.isEmpty(userId)) {
                return;
            }

            // 携带认证 Token（Authorization: Bearer）
            ArrayList<Param> header = new ArrayList<>();
            // The token is read again after the possible reload. A null token still produces a
            // header, with the text null after "Bearer ".
            header.add(new Param("Authorization", "Bearer " + UserSession.getInstance().token));
            // Clearing and then refilling replaces any earlier header set, so the shared list now
            // holds exactly one Authorization entry.
            headers.clear();
            headers.addAll(header);

            AsyncClient client = getAsyncClient();
            ArrayList<Param> headerList = headers;
            client.headers.clear();
            if (headerList != null) {
                for (int i = 0; i < headerList.size(); i++) {
                    client.headers.add(headerList.get(i));
                }
            }
        }
        // Both paths meet here. The Content-Type fallback is used only when the shared list is
        // empty. A non-empty list is used as it is, so a call with `withAuth` false that follows
        // an authenticated call still sends the last Authorization entry.
        AsyncClient client = getAsyncClient();
        ArrayList<Param> headerList = headers;
        if (headerList == null || headerList.size() <= 0) {
            headerList = new ArrayList<>();
            headerList.add(new Param("Content-Type", "application/json"));
        }
        // RetryRequest keeps all four original arguments for a replay, while RequestData carries
        // only what goes on the wire.
        RetryRequest retry = new RetryRequest(url, handler, json, withAuth);
        RequestData data = new RequestData(url, json);
        client.executor.submit(new RequestTask(client.client, headerList, data, handler, retry));
    }

    /** 同 {@link #request(String, ResultHandler, String, boolean)}。 */
    public static void post(String url, ResultHandler handler, String json, boolean withAuth) {
        request(url, handler, json, withAuth);
    }

    /**
     * 取消所有正在进行的 OkHttp 请求。
     * 先取消 {@link Dispatcher#queuedCalls()} 中的请求，
     * 再取消 {@link Dispatcher#runningCalls()} 中的请求。
     */
    public static void cancelAll() {
        // `getAsyncClient` makes sure the pool client exists. Cancelling through the Dispatcher
        // reaches only calls already enqueued on this client; RequestTasks still waiting in the
        // executor queue will send their requests when they run.
        OkHttpClient client = ApiClient.getAsyncClient().client;

        if (client != null) {
            Dispatcher dispatcher = client.dispatcher();
            for (Call call : dispatcher.queuedCalls()) {
                call.cancel();
            }
            for (Call call : dispatcher.runningCalls()) {
                call.cancel();
            }
        }
    }


    /**
     * 设置了系统属性 server.address（如 http://127.0.0.1:18080）时，
     * 把请求的 scheme/host/port 换成该地址，路径和查询不变；未设置时原样发出。
     * 作为拦截器加在本应用的每个 OkHttpClient 上。
     */
    public static Response toServerAddress(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        // The property is read on every request, so setting it at run time redirects later calls
        // without rebuilding any client. Any value HttpUrl cannot parse as an http or https URL is
        // treated like no value.
        HttpUrl address = HttpUrl.parse(System.getProperty("server.address", ""));
        if (address == null) {
            return chain.proceed(request);
        }
        // Only scheme, host and port are replaced. If the property has no explicit port, HttpUrl
        // reports the scheme's default, e.g. 443 for https. The method, headers and body are
        // carried over by `newBuilder`.
        HttpUrl url = request.url().newBuilder().scheme(address.scheme()).host(address.host()).port(address.port()).build();
        return chain.proceed(request.newBuilder().url(url).build());
    }

    /**
     * 拼接请求参数为 URL 查询字符串。
     * <p>
     * 根据 Param 数组，拼接为
     * {@code "https://host:port/.../getServerTime.do?name1=value1&name2=value2"}。
     * <p>
     * 注意：首个参数前无分隔符，后续参数前均有 "&" 分隔。
     *
     * @param params 参数列表
     * @return 拼接后的 URL 字符串
     */
    public static String buildUrl(Param... params) {
        // Example: params ("a", 1) and ("b", 2) give the fixed endpoint followed by ?a=1&b=2; with
        // no params it is the endpoint alone, without '?'. Names and values are concatenated as
        // their string form, with no URL encoding, so a null value appears as the text null.
        StringBuffer sb = new StringBuffer();
        boolean first = true;
        if (params.length > 0) {
            sb.append("https://server.example/web/common/getServerTime.do?");
            for (Param param : params) {
                if (!first)
                    sb.append("&" + param.name + "=" + param.value);
                else {
                    sb.append(param.name + "=" + param.value);
                    first = false;
                }
            }
        } else {
            sb.append("https://server.example/web/common/getServerTime.do");
        }

        return sb.toString();
    }

    /**
     * 保存原始请求参数，供重新登录后重发请求。
     */
    public static final class RetryRequest extends RetryInfo {
        /**
         * The fields mirror `request`'s parameters one to one, so a replay repeats the call
         * exactly. With `withAuth` true, the replay reads the token current at that moment.
         */
        public final String url;
        public final ResultHandler handler;
        public final String body;
        public final boolean withAuth;

        RetryRequest(String url, ResultHandler handler, String body, boolean withAuth) {
            this.url = url;
            this.handler = handler;
            this.body = body;
            this.withAuth = withAuth;
        }
    }
}
