/*
 * Part of the stand-in API server (see ApiServer): goods detail, promotions by SKU, goods favourites and the cart, per user.
 */
package standin;

public class Cart {
    private final ApiServer server;

    Cart(ApiServer server) {
        this.server = server;
    }

    void register() {
    }
}
