// Part of the replacement backend server (see BackendServer): file uploads. A multipart upload's
// part "file" is kept and served back at /files/<n>-<name>; the reply's data is that address.
package backend;

import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * upload reads the body as ISO-8859-1 so text indices match byte offsets, then copies the file
 * part's bytes up to the CRLF before the next boundary; the /files/ context serves them back, or
 * 404.
 */
public class Files {
    public final BackendServer server;
    /** Uploaded files by their address path (/files/...). */
    public final Map<String, byte[]> stored = new ConcurrentHashMap<>();

    public Files(BackendServer server) {
        this.server = server;
        server.route("/common/uploadFile.do", this::upload);
        server.http.createContext("/files/", exchange -> {
            byte[] data = stored.get(exchange.getRequestURI().getPath());
            BackendServer.send(exchange, data == null ? 404 : 200, "application/octet-stream", data == null ? new byte[0] : data);
        });
    }

    JSONObject upload(BackendServer.Request request) throws JSONException {
        if (server.accounts.doctorOf(request) == null) {
            return Accounts.expired();
        }
        String type = request.contentType == null ? "" : request.contentType;
        int at = type.indexOf("boundary=");
        if (at < 0) {
            return BackendServer.fail("not multipart");
        }
        byte[] boundary = ("--" + type.substring(at + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        byte[] body = request.body;
        String text = new String(body, StandardCharsets.ISO_8859_1);
        int part = text.indexOf("name=\"file\"");
        if (part < 0) {
            return BackendServer.fail("no file part");
        }
        int nameAt = text.indexOf("filename=\"", part);
        String name = nameAt < 0 ? "file" : text.substring(nameAt + 10, text.indexOf('"', nameAt + 10));
        int start = text.indexOf("\r\n\r\n", part) + 4;
        int end = text.indexOf(new String(boundary, StandardCharsets.ISO_8859_1), start) - 2;
        byte[] data = new byte[Math.max(0, end - start)];
        System.arraycopy(body, start, data, 0, data.length);
        String path = "/files/" + stored.size() + "-" + name;
        stored.put(path, data);
        return BackendServer.ok(server.address() + path);
    }
}
