/*
 * Part of the stand-in server (see StandInServer): the interfaces of the app.* gateway and analytics events.
 */
package server;

final class AppRoutes {
    private AppRoutes() {
    }

    static void register(StandInServer server) {
    }
}
