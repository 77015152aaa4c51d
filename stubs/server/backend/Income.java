// Part of the replacement backend server (see BackendServer).
package backend;

public class Income {
    public final BackendServer server;

    public Income(BackendServer server) {
        this.server = server;
    }
}
