/*
 * Builds a request to the fixed price-export URL and hands its response to a new PriceParser, so
 * the caller's listener receives a list of Price objects.
 */
package cz.dornetix.fanliga.model.prices.request;

import cz.dornetix.fanliga.base.net.interfaces.ResponseListener;
import cz.dornetix.fanliga.base.net.request.HandledRequest;
import cz.dornetix.fanliga.model.prices.entity.Price;
import cz.dornetix.fanliga.model.prices.parser.PriceParser;

import java.util.ArrayList;

/**
 * Class responsible for load prices of Fanliga.
 */
public class PriceRequest extends HandledRequest<ArrayList<Price>> {

    public static final String TAG = "Price_request";

    public PriceRequest(ResponseListener<ArrayList<Price>> listener) {
        super(TAG, "http://api.example/anywhere/export/prices", listener, PriceParser.newInstance());
    }

    /**
     * Same request under a tag the caller chooses instead of TAG.
     */
    public PriceRequest(String tag, ResponseListener<ArrayList<Price>> listener) {
        super(tag, "http://api.example/anywhere/export/prices", listener, PriceParser.newInstance());
    }

}
