/*
 * Part of the stand-in server (see StandInServer): the interfaces of interaction: reports, suggestions and online surveys.
 */
package server;

final class InteractionRoutes {
    private InteractionRoutes() {
    }

    static void register(StandInServer server) {
    }
}
