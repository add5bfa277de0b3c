/*
 * Part of the stand-in server (see StandInServer): the interfaces of maps and transport: smart bus lines, stations and arrivals.
 */
package server;

final class MapRoutes {
    private MapRoutes() {
    }

    static void register(StandInServer server) {
    }
}
