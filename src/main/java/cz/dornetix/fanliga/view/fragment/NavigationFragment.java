/*
 * Builds the navigation panel: a list of categories and a banner WebView. Tapping a list item
 * passes that item's categoryId to the host activity through CategoryNavigator. The banner shows
 * an inline HTML frame, and a tap on it opens an external site through an ACTION_VIEW intent.
 */
package cz.dornetix.fanliga.view.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;

import cz.dornetix.fanliga.R;
import cz.dornetix.fanliga.view.adapter.NavigationAdapter;
import cz.dornetix.fanliga.view.interfaces.CategoryNavigator;

public class NavigationFragment extends Fragment {

    private WebView mFortunaBanner;
    /**
     * HTML passed to loadData. It embeds a remote frame sized 260 by 30.
     */
    private static final String BANNER_FRAME_CODE = "<iframe allowtransparency='true' src='http://ff.connextra.com/Fortuna/selector/client?client=Fortuna&placement=CNC_Fanliga_mobile_260x30' width='260' height='30' scrolling='no' frameborder='0' style='border-width:0'><meta name='viewport' content='width=device-width, initial-scale=1'></iframe>";

    //Navigation list
    private ListView mListView;
    private NavigationAdapter mAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root view gets no layout params from the container.
        View v = inflater.inflate(R.layout.fragment_navigation, null);
        mFortunaBanner = (WebView) v.findViewById(R.id.fortunaBanner);
        mListView = (ListView) v.findViewById(R.id.list_navigation);
        mAdapter = new NavigationAdapter(getActivity());
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Looks up the adapter item at the tapped position and navigates to its category.
                notifyNavigation(mAdapter.getItem(position).categoryId);
            }
        });

        // Returning true consumes every touch, so the WebView never handles taps itself. The end
        // of a touch (its up event) opens the site externally, once per tap.
        mFortunaBanner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // ACTION_VIEW with an http URI lets the system choose which app opens the
                    // page.
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("http://m.ifortuna.cz/"));
                    startActivity(intent);
                }
                return true;
            }
        });

        // JavaScript is enabled for the loaded content. Overview mode is on, wide viewport is off
        // and zoom is supported.
        mFortunaBanner.getSettings().setJavaScriptEnabled(true);
        mFortunaBanner.getSettings().setLoadWithOverviewMode(true);
        mFortunaBanner.getSettings().setUseWideViewPort(false);
        mFortunaBanner.getSettings().setSupportZoom(true);
        mFortunaBanner.loadData(BANNER_FRAME_CODE, "text/html", "UTF-8");

        // The background is transparent so the banner shows over the layout behind it, and the
        // view is drawn on a software layer.
        mFortunaBanner.setBackgroundColor(Color.TRANSPARENT);
        mFortunaBanner.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        return v;
    }

    /**
     * When the host activity does not implement CategoryNavigator, the selection is only logged
     * and no navigation happens.
     */
    private void notifyNavigation(int categoryId) {
        if (getActivity() instanceof CategoryNavigator) {
            ((CategoryNavigator) getActivity()).onCategorySelected(categoryId);
        } else {
            Log.e("NavigationFragment", "Attached Activity is not instance of CategoryNavigator. Navigation FAILED!");
        }
    }
}
