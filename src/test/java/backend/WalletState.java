package backend;

import com.google.gson.JsonObject;

import java.util.List;

/**
 * Test-only access to the stand-in's wallet state, including the one thing no client can do:
 * deliver a payment service's "paid" notice for an order.
 */
public final class WalletState {

    private WalletState() {
    }

    /** A field of the account (balance, profit, pay_balance ...) as text. */
    public static String user(BackendServer s, String uuid, String key) {
        synchronized (s.store) {
            return Store.s(s.store.user(uuid), key);
        }
    }

    /** The account's newest payment order (copy), null when none. */
    public static JsonObject lastOrder(BackendServer s, String uuid) {
        synchronized (s.store) {
            List<JsonObject> orders = s.store.rows("pay_orders", o -> uuid.equals(Store.s(o, "uuid")));
            return orders.isEmpty() ? null : orders.get(orders.size() - 1).deepCopy();
        }
    }

    /** Marks the order paid as the payment service's notice would. */
    public static void markPaid(BackendServer s, String orderId) {
        synchronized (s.store) {
            WalletRoutes.settle(s.store, s.store.find("pay_orders", "order_id", orderId));
        }
    }
}
