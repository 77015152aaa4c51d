/*
 * Declares the steps of one HTTP exchange on a connection: writing request headers and a body
 * sink, flushing and finishing the request, reading response headers, opening the response body,
 * and cancelling.
 */
package net.jalvovia;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Sink;

public interface HttpCodec {
    Sink createRequestBody(Request request, long contentLength);

    void writeRequestHeaders(Request request) throws IOException;

    Response.Builder readResponseHeaders(boolean expectContinue) throws IOException;


    ResponseBody openResponseBody(Response response) throws IOException;

    void flushRequest() throws IOException;

    void finishRequest() throws IOException;

    void cancel();
}
