/*
 * Part of the stand-in server (see StandInServer): the interfaces of the shop: goods, orders and addresses.
 */
package server;

final class ShopRoutes {
    private ShopRoutes() {
    }

    static void register(StandInServer server) {
    }
}
