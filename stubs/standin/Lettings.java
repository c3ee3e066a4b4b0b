/*
 * Part of the stand-in API server (see ApiServer): the rental side per user: a room's details, favourites, viewings, haggles (issue: house detail).
 */
package standin;

public class Lettings {
    private final ApiServer server;

    Lettings(ApiServer server) {
        this.server = server;
    }

    void register() {
    }
}
