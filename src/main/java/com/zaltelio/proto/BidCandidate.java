package com.zaltelio.proto;

import java.util.Objects;

/**
 * A network's bid in a request: one per slot and price.
 */
public class BidCandidate {
    public String slotId;
    public long price;

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof BidCandidate)) {
            return false;
        }
        BidCandidate other = (BidCandidate) o;
        return price == other.price && Objects.equals(slotId, other.slotId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(slotId, price);
    }
}
