package net.jalvovia;

import java.io.IOException;

import o7.b0_2;
import o7.x_2;

import y7.u_2;

/**
 * Per-exchange I/O: request headers are written before any body, and response headers are read
 * before the body is opened.
 */
public interface HttpCodec {
    u_2 createRequestBody(x_2 request, long contentLength);

    void writeRequestHeaders(x_2 request) throws IOException;

    b0_2.a_2 readResponseHeaders(boolean expectContinue) throws IOException;


    g_2 openResponseBody(b0_2 response) throws IOException;

    void flushRequest() throws IOException;

    void finishRequest() throws IOException;

    void cancel();
}
