/*
 * Runs the actual HTTP exchange as the last step of an OkHttp interceptor chain. It writes the
 * request headers and, when allowed, the body through the chain's codec, then reads the response
 * headers and attaches a body. It also stops the connection from taking new streams when the
 * exchange leaves it unfit for reuse.
 */
package net.jalvovia;

import java.io.IOException;
import java.net.ProtocolException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.Util;
import okhttp3.internal.connection.RealConnection;
import okhttp3.internal.connection.StreamAllocation;
import okhttp3.internal.http.HttpMethod;
import okhttp3.internal.http.RealInterceptorChain;

import okio.BufferedSink;
import okio.Okio;

public final class CallServerInterceptor implements Interceptor {
    public final boolean forWebSocket;

    public CallServerInterceptor(boolean forWebSocket) {
        this.forWebSocket = forWebSocket;
    }

    @Override
    public final Response intercept(Chain interceptorChain) throws IOException {
        RealInterceptorChain chain = (RealInterceptorChain) interceptorChain;
        Response.Builder responseBuilder = null;
        long sentRequestMillis = System.currentTimeMillis();
        okhttp3.internal.http.HttpCodec codec = chain.httpStream();
        Request request = chain.request();
        codec.writeRequestHeaders(request);
        StreamAllocation streamAllocation = chain.streamAllocation();
        if (HttpMethod.permitsRequestBody(request.method()) && request.body() != null) {
            // The headers are flushed and an interim response is read. A null builder means the
            // server sent 100 Continue and the body follows; otherwise the server's final response
            // is used and the body is never written.
            if ("100-continue".equalsIgnoreCase(request.header("Expect"))) {
                codec.flushRequest();
                responseBuilder = codec.readResponseHeaders(true);
            }
            if (responseBuilder == null) {
                BufferedSink bufferedRequestBody = Okio.buffer(codec.createRequestBody(request, request.body().contentLength()));
                request.body().writeTo(bufferedRequestBody);
                bufferedRequestBody.close();
            } else {
                // With the body withheld, a non-multiplexed connection is left partway through a
                // request, so no new streams may use it.
                if (!((RealConnection) chain.connection()).isMultiplexed()) {
                    streamAllocation.noNewStreams();
                }
            }
        }
        codec.finishRequest();
        if (responseBuilder == null) {
            responseBuilder = codec.readResponseHeaders(false);
        }
        responseBuilder.request(request);
        responseBuilder.handshake(streamAllocation.connection().handshake());
        responseBuilder.sentRequestAtMillis(sentRequestMillis);
        responseBuilder.receivedResponseAtMillis(System.currentTimeMillis());
        Response response = responseBuilder.build();
        int code = response.code();
        // For a WebSocket upgrade (101) the body is an empty placeholder, leaving the stream to
        // the socket. All other responses stream their body from the codec.
        if (this.forWebSocket && code == 101) {
            Response.Builder builder = response.newBuilder();
            builder.body(Util.EMPTY_RESPONSE);
            response = builder.build();
        } else {
            Response.Builder builder = response.newBuilder();
            builder.body(codec.openResponseBody(response));
            response = builder.build();
        }
        if ("close".equalsIgnoreCase(response.request().header("Connection")) || "close".equalsIgnoreCase(response.header("Connection"))) {
            streamAllocation.noNewStreams();
        }
        // 204 and 205 responses carry no content, so a positive length fails: a 204 with length 5
        // throws, while an unknown length of -1 passes.
        if ((code == 204 || code == 205) && response.body().contentLength() > 0L) {
            throw new ProtocolException("HTTP " + code + " had non-zero Content-Length: " + response.body().contentLength());
        }
        return response;
    }
}
