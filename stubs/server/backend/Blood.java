// Part of the replacement backend server (see BackendServer).
package backend;

public class Blood {
    public final BackendServer server;

    public Blood(BackendServer server) {
        this.server = server;
    }
}
