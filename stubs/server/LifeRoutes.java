/*
 * Part of the stand-in server (see StandInServer): the interfaces of life services: weather, contacts, e-books, offline reading and live chat.
 */
package server;

final class LifeRoutes {
    private LifeRoutes() {
    }

    static void register(StandInServer server) {
    }
}
