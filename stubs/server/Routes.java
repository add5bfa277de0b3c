/*
 * Part of the stand-in server (see StandInServer): registers each area's interfaces.
 */
package server;

final class Routes {
    private Routes() {
    }

    static void register(StandInServer server) {
        StartRoutes.register(server);
        NewsRoutes.register(server);
        UserRoutes.register(server);
        InteractionRoutes.register(server);
        ServiceRoutes.register(server);
        LifeRoutes.register(server);
        MapRoutes.register(server);
        ShopRoutes.register(server);
        AppRoutes.register(server);
    }
}
