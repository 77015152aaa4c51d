// Part of the replacement backend server (see BackendServer).
package backend;

public class Inquiries {
    public final BackendServer server;

    public Inquiries(BackendServer server) {
        this.server = server;
    }
}
