// Part of the replacement backend server (see BackendServer).
package backend;

public class Settings {
    public final BackendServer server;

    public Settings(BackendServer server) {
        this.server = server;
    }
}
