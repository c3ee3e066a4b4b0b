/*
 * Part of the stand-in API server (see ApiServer): checkout and orders per user: addresses, coupons, sales, payment, logistics.
 */
package standin;

public class Orders {
    private final ApiServer server;

    Orders(ApiServer server) {
        this.server = server;
    }

    void register() {
    }
}
