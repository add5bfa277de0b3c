/*
 * Part of the stand-in server (see StandInServer): the interfaces of news and reading: info lists, articles, comments, praise, search, subscriptions, microblog, messages.
 */
package server;

final class NewsRoutes {
    private NewsRoutes() {
    }

    static void register(StandInServer server) {
    }
}
