package billing;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the app store's billing service, which can't be reached here. It answers unpaid,
 * so nothing is bought and nothing is owned. Only a test sets paid.
 */
public class AppStore {
    private boolean paid = false;
    private final Set<String> owned = new HashSet<>();

    /** Returns whether the product was paid for. */
    public boolean purchase(String productId, String productType) {
        if (paid) owned.add(productId);
        return paid;
    }

    public boolean isOwned(String productId) {
        return owned.contains(productId);
    }
}
