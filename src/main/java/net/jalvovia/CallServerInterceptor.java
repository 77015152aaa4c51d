package net.jalvovia;

import java.io.IOException;
import java.net.ProtocolException;
import java.util.logging.Logger;

import o7.b0_2;
import o7.r_2;
import o7.x_2;

import y7.o_2;
import y7.p_2;

public final class CallServerInterceptor implements r_2 {
    public final boolean forWebSocket;

    public CallServerInterceptor(boolean forWebSocket) {
        this.forWebSocket = forWebSocket;
    }

    @Override
    public final b0_2 a(f_2 chain) throws IOException {
        b0_2.a_2 responseBuilder = null;
        // Taken before the headers are written, so the sent time covers the whole exchange.
        long currentTimeMillis = System.currentTimeMillis();
        HttpCodec codec = chain.c;
        x_2 request = chain.f;
        codec.writeRequestHeaders(request);
        r7.f_2 streamAllocation = chain.b;
        if (y1.a_2.f(request.b) && request.d != null) {
            // With Expect: 100-continue, the headers are flushed and a response is read before any
            // body is sent. A non-null builder from this read skips the body.
            if ("100-continue".equalsIgnoreCase(request.a("Expect"))) {
                codec.finishRequest();
                responseBuilder = codec.readResponseHeaders(true);
            }
            if (responseBuilder == null) {
                Logger logger = o_2.a;
                p_2 bufferedRequestBody = new p_2(codec.createRequestBody(request, request.d.a()));
                request.d.d(bufferedRequestBody);
                bufferedRequestBody.close();
            } else {
                if (!(chain.d.h != null)) {
                    streamAllocation.e();
                }
            }
        }
        codec.flushRequest();
        // Headers are read here unless the 100-continue path already produced them.
        if (responseBuilder == null) {
            responseBuilder = codec.readResponseHeaders(false);
        }
        responseBuilder.a = request;
        responseBuilder.e = streamAllocation.a().f;
        responseBuilder.k = currentTimeMillis;
        responseBuilder.l = System.currentTimeMillis();
        b0_2 response = responseBuilder.a();
        int code = response.c;
        // A 101 on a websocket call gets a fixed body instead of the codec's response stream.
        if (this.forWebSocket && code == 101) {
            b0_2.a_2 builder = new b0_2.a_2(response);
            builder.g = p7.c_2.c;
            response = builder.a();
        } else {
            b0_2.a_2 builder = new b0_2.a_2(response);
            builder.g = codec.openResponseBody(response);
            response = builder.a();
        }
        // Connection: close is checked case-insensitively on both the request and the response.
        if ("close".equalsIgnoreCase(response.a.a("Connection")) || "close".equalsIgnoreCase(response.c("Connection"))) {
            streamAllocation.e();
        }
        // 204 and 205 responses must carry no body, so a positive length is a protocol error.
        if ((code == 204 || code == 205) && response.g.c() > 0L) {
            throw new ProtocolException("HTTP " + code + " had non-zero Content-Length: " + response.g.c());
        }
        return response;
    }
}
