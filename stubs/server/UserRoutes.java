/*
 * Part of the stand-in server (see StandInServer): the interfaces of accounts, settings and feedback: register, login, passwords, social binding, feedback.
 */
package server;

final class UserRoutes {
    private UserRoutes() {
    }

    static void register(StandInServer server) {
    }
}
