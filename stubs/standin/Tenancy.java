/*
 * Part of the stand-in API server (see ApiServer): the tenant side per user: bills and tenancy binding, rent payment orders, service requests, feedback, customer service.
 */
package standin;

public class Tenancy {
    private final ApiServer server;

    Tenancy(ApiServer server) {
        this.server = server;
    }

    void register() {
    }
}
