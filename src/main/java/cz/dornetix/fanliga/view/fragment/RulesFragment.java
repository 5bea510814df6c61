/*
 * Shows a list of rule titles and, on a tap, opens the matching detail in a WebViewFragment nested
 * inside this fragment. Titles and details come from two string arrays read in onAttach and are
 * matched by position. onBackPressed closes an open detail before letting the host handle back.
 */
package cz.dornetix.fanliga.view.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.InjectView;

import cz.dornetix.fanliga.R;
import cz.dornetix.fanliga.view.adapter.RulesListAdapter;
import cz.dornetix.fanliga.view.interfaces.BackButtonListener;

import java.util.ArrayList;
import java.util.Arrays;

public class RulesFragment extends ProjectBaseFragment implements BackButtonListener {

    public static final String TAG = RulesFragment.class.getSimpleName();

    private ArrayList<String> mTitles;
    private ArrayList<String> mDetails;

    private RulesListAdapter mAdapter;

    @InjectView(R.id.rules_listview)
    ListView mRulesList;

    public static RulesFragment newInstance() {
        RulesFragment fragment = new RulesFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        // Both arrays are read before super.onAttach and must line up: the title at position 2
        // opens the detail at position 2. So the details array needs at least as many entries as
        // the titles array.
        String[] titles = getResources().getStringArray(R.array.rules_titles);
        String[] details = getResources().getStringArray(R.array.rules_descriptions);
        mDetails = new ArrayList<String>(Arrays.asList(details));
        mTitles = new ArrayList<String>(Arrays.asList(titles));
        super.onAttach(activity);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mAdapter = new RulesListAdapter(getActivity());
        mAdapter.setData(mTitles);
        mRulesList.setAdapter(mAdapter);
        mRulesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Log.d("Rules", "jde to sem " + mDetails.get(position));
            WebViewFragment f = WebViewFragment.newInstance(mDetails.get(position));
            // The detail goes through the child fragment manager with a back stack entry, which is
            // what onBackPressed pops.
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.replace(R.id.content_rules, f, WebViewFragment.TAG).addToBackStack(null).commit();
        }
    });
    }

    protected int getLayoutId() {
        return R.layout.fragment_rules;
    }

    @Override
    public boolean onBackPressed() {
        // Returns false when no detail is open, so the caller handles back itself; otherwise it
        // closes the top detail and reports back as consumed.
        if (getChildFragmentManager().getBackStackEntryCount() == 0) {
            return false;
        } else {
            getChildFragmentManager().popBackStack();
            return true;
        }
    }
}
