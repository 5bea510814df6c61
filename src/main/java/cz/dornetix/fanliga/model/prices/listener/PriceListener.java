package cz.dornetix.fanliga.model.prices.listener;

import cz.dornetix.fanliga.model.prices.entity.Price;

import java.util.ArrayList;

/**
 * Receives the price list from PricesService each time a load succeeds.
 */
public interface PriceListener {
    public void onPriceLoaded(ArrayList<Price> data);
}
