/*
 * Shows all prices in a list. Between onViewCreated and onDestroyView the fragment listens to
 * PricesService and to RequestHandler errors tagged "Price_request". If the service already holds
 * prices they are shown at once; otherwise a load starts and the result arrives in onPriceLoaded.
 * A null list or a request error shows the base class's failure screen, and forceReloadData starts
 * the load again.
 */
package cz.dornetix.fanliga.view.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cz.dornetix.fanliga.R;
import cz.dornetix.fanliga.base.net.RequestHandler;
import cz.dornetix.fanliga.base.net.interfaces.LoadingListener;
import cz.dornetix.fanliga.model.prices.PricesService;
import cz.dornetix.fanliga.model.prices.entity.Price;
import cz.dornetix.fanliga.model.prices.listener.PriceListener;
import cz.dornetix.fanliga.view.adapter.PricesAdapter;

import java.util.ArrayList;

public class PricesFragment extends LoadingStateBaseFragment
        implements PriceListener, LoadingListener {
    public final static String TAG_LOADING_DIALOG = "dialog_loading_fragment";

    public final static String TAG = PricesFragment.class.getSimpleName();
    ListView listView;
    PricesAdapter pricesAdapter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_prices;
    }

    @Override
    protected void forceReloadData() {
        PricesService.loadAllPrices();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated against the container for its layout params but not attached, because the
        // fragment manager adds the view itself.
        View rootView = inflater.inflate(R.layout.fragment_prices, container, false);
        listView = (ListView) rootView.findViewById(R.id.prices_listView);

        return rootView;

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        PricesService.addPriceListener(this);
        // This tag must match the one checked in onTaskError, or request errors would not reach
        // the failure screen.
        RequestHandler.addListener("Price_request", this);

        // Prices the service already holds are shown directly, with no new request when the view
        // is created again.
        if (PricesService.arePricesLoaded()) {
            onPriceLoaded(PricesService.getLoadedPrices());
        } else {
            Log.d("PRICE_LOADING", "Ve fragmentu start - ok");
            Log.d("DevOne", "onViewCreated - loading");
            PricesService.loadAllPrices();
            Log.d("PRICE_LOADING", "Ve fragmentu konec - ok");

        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing the listeners here pairs with adding them in onViewCreated, so callbacks stop
        // once the views are gone.
        PricesService.removePriceListener(this);
        RequestHandler.removeListener("Price_request", this);

    }

    public static PricesFragment newInstance() {
        return new PricesFragment();
    }

    @Override
    public void onPriceLoaded(ArrayList<Price> listOfPrices) {
        Log.d("DevTwo", "onPriceLoaded()");
        // Each successful load builds a new adapter over the received list. A null list shows the
        // failure screen instead.
        if (listOfPrices != null) {
            showOnLoadingFailSplashScreen(false);

            pricesAdapter = new PricesAdapter(getActivity(), listOfPrices);
            listView.setAdapter(pricesAdapter);
        } else
            showOnLoadingFailSplashScreen(true);
    }

    @Override
    public void onLoadingStarted(String taskTag) {

    }

    @Override
    public void onLoadingStopped(String taskTag) {

    }

    @Override
    public void onTaskError(String taskTag, String errorMessage) {
        // Only errors from the price request show the failure screen.
        if (taskTag.equals("Price_request")) {
            showOnLoadingFailSplashScreen(true);
        }
    }
}
