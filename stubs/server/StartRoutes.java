/*
 * Part of the stand-in server (see StandInServer): the interfaces of the start and home: splash pictures, channels and their categories, version.
 */
package server;

final class StartRoutes {
    private StartRoutes() {
    }

    static void register(StandInServer server) {
    }
}
