/*
 * Part of the stand-in API server (see ApiServer): the goods mall: groups, goods search and filters, adverts, announcements, vendors, promotions.
 */
package standin;

public class Mall {
    private final ApiServer server;

    Mall(ApiServer server) {
        this.server = server;
    }

    void register() {
    }
}
