/*
 * Part of the stand-in server (see StandInServer): the interfaces of social-security services: their logins, consultation, complaints and queries.
 */
package server;

final class ServiceRoutes {
    private ServiceRoutes() {
    }

    static void register(StandInServer server) {
    }
}
