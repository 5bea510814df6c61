/*
 * Fragment created through newInstance, which puts the HTML in the arguments bundle so the text
 * survives when the system recreates the fragment. onViewCreated then reads it back and loads it
 * into the layout's web_view.
 */
package cz.dornetix.fanliga.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import cz.dornetix.fanliga.R;

/**
 * Shows the HTML text given to newInstance in a WebView.
 */
public class WebViewFragment extends ProjectBaseFragment {

    public static final String TAG = WebViewFragment.class.getSimpleName();
    private static final String KEY_HTML = "html";

    public static WebViewFragment newInstance(String html) {
        WebViewFragment fragment = new WebViewFragment();
        Bundle args = new Bundle();
        args.putString(KEY_HTML, html);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_web_view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        WebView webView = (WebView) view.findViewById(R.id.web_view);
        // With a null base URL the page loads against about:blank, so relative links in the HTML
        // don't resolve to any server.
        webView.loadDataWithBaseURL(null, getArguments().getString(KEY_HTML), "text/html", "UTF-8", null);
    }
}
