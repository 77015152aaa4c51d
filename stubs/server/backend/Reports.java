// Part of the replacement backend server (see BackendServer).
package backend;

public class Reports {
    public final BackendServer server;

    public Reports(BackendServer server) {
        this.server = server;
    }
}
