/*
 * Gives the offers library's Config a fixed API key string.
 */
package com.galmelio.client;

import com.papaya.offer.PPYOffers;

final class OffersConfig implements PPYOffers.Config {
    @Override
    public String getApiKey() {
        return "YOUR_PAPAYA_API_KEY";
    }
}
