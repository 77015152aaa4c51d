// Part of the replacement backend server (see BackendServer).
package backend;

public class Accompany {
    public final BackendServer server;

    public Accompany(BackendServer server) {
        this.server = server;
    }
}
