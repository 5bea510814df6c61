/*
 * Shows the user's minileagues and pending invitations in one scrolling list, and lets the user
 * open a league's detail or answer an invitation. onViewCreated registers the fragment with
 * MinileagueService and RequestHandler, builds both adapters and starts a load. The result arrives
 * in onMinileaguesDataLoaded, which rebuilds the merged list. Answering an invitation shows a
 * loading dialog, and onInvitationExecuted hides it and loads the data again. A failed data
 * request shows the base class's failure screen, and forceReloadData retries the same load.
 */
package cz.dornetix.fanliga.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.commonsware.cwac.merge.MergeAdapter;

import cz.dornetix.fanliga.R;
import cz.dornetix.fanliga.base.net.RequestHandler;
import cz.dornetix.fanliga.base.net.interfaces.LoadingListener;
import cz.dornetix.fanliga.model.minileague.MinileagueService;
import cz.dornetix.fanliga.model.minileague.entity.ExecInvitationResponse;
import cz.dornetix.fanliga.model.minileague.entity.Minileague;
import cz.dornetix.fanliga.model.minileague.entity.MinileagueInvitation;
import cz.dornetix.fanliga.model.minileague.entity.MinileaguesData;
import cz.dornetix.fanliga.model.minileague.listener.ExecInvitationListener;
import cz.dornetix.fanliga.model.minileague.listener.MinileaguesDataListener;
import cz.dornetix.fanliga.model.minileague.request.MinileaguesDataRequest;
import cz.dornetix.fanliga.view.adapter.InvitationsListAdapter;
import cz.dornetix.fanliga.view.adapter.MinileaguesListAdapter;
import cz.dornetix.fanliga.view.fragment.dialog.LoadingDialog;
import cz.dornetix.fanliga.view.interfaces.BackButtonListener;
import cz.dornetix.fanliga.view.interfaces.InvitationListener;
import cz.dornetix.fanliga.view.interfaces.MinileagueDetailButtonListener;

import java.util.ArrayList;

public class MinileaguesFragment extends LoadingStateBaseFragment
        implements MinileaguesDataListener, ExecInvitationListener, BackButtonListener, LoadingListener {

    public final static String TAG = MinileaguesFragment.class.getSimpleName();
    /**
     * The loading dialog is added to the child fragment manager under this tag. showLoading looks
     * it up by the same tag, both to avoid adding a second dialog and to find the one to dismiss.
     */
    public final static String TAG_LOADING_DIALOG = "dialog_loading_fragment";

    private ListView mListMinileaguesData;
    private MinileaguesListAdapter mMinileaguesAdapter;
    private InvitationsListAdapter mMinileagueInvitationsAdapter;
    private MergeAdapter mMergeAdapter;

    private ArrayList<Minileague> mMinileagues;
    private ArrayList<MinileagueInvitation> mInvitations;

    /**
     * Holds the last non-null result; showData reads both lists from it.
     */
    private MinileaguesData mMinileaguesData;
    /**
     * Shows how many invitations the last load returned.
     */
    TextView mActiveInvitations;

    LayoutInflater mInflater;
    /**
     * Created in onViewCreated and handed to the leagues adapter; it opens the detail for a tapped
     * row.
     */
    public MinileagueDetailButtonListener mListener;
    /**
     * Created in onViewCreated and handed to the invitations adapter; it sends the user's answer
     * to the service.
     */
    public InvitationListener mInvitationListener;

    public MinileaguesFragment() {

    }

    public static MinileaguesFragment newInstance() {
        return new MinileaguesFragment();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The lists start empty, so showData can clear them even on the first load.
        mMinileagues = new ArrayList<Minileague>();
        mInvitations = new ArrayList<MinileagueInvitation>();

        mListMinileaguesData = (ListView) view.findViewById(R.id.minileagues_list);
        mActiveInvitations = (TextView) view.findViewById(R.id.active_invitations_number);

        //Add view listeners
        MinileagueService.addMinileaguesDataListener(this);
        MinileagueService.addExecInvitationListener(this);
        // Registering under MinileaguesDataRequest.TAG routes this request's errors to
        // onTaskError. All three registrations are undone in onDestroy.
        RequestHandler.addListener(MinileaguesDataRequest.TAG, this);

        // The tapped position goes to the detail fragment as the "position" argument. The detail
        // replaces content_container inside the child fragment manager and is put on its back
        // stack, which onBackPressed later pops.
        mListener = new MinileagueDetailButtonListener() {
            @Override
            public void onChangeToDetail(int position) {
                Bundle bundle = new Bundle();
                bundle.putInt("position", position);
                MinileagueDetailFragment detailFragment = MinileagueDetailFragment.newInstance();
                detailFragment.setArguments(bundle);

                FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
                fragmentTransaction.replace(R.id.content_container, detailFragment,
                        MinileagueDetailFragment.TAG)
                        .addToBackStack(null)
                        .commit();
            }

        };

        mInvitationListener = new InvitationListener() {

            @Override
            public void onInvitationClicked(int status, long invitationId) {
                // The dialog opens before the request starts, and onInvitationExecuted closes it
                // when the response arrives.
                showLoading(true);
                MinileagueService.execInvitation(status, invitationId);
            }

        };

        //Initialize adapters
        mMinileagueInvitationsAdapter = new InvitationsListAdapter(getActivity(), mInvitationListener);
        mMinileaguesAdapter = new MinileaguesListAdapter(getActivity(), mListener);

        //Load minileagues data
        MinileagueService.loadMinileaguesData();
    }

    /*LOADING STATE - BEGIN*/

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The layout is inflated with no parent, so it gets no layout params from the container.
        mInflater = inflater;
        return inflater.inflate(R.layout.fragment_minileagues, null);
    }

    @Override
    public void onMinileaguesDataLoaded(MinileaguesData data) {
        // Null data is ignored: the list and the failure screen stay as they were.
        if (data != null) {
            mMinileaguesData = data;
            showData();
            showOnLoadingFailSplashScreen(false);
        }
    }

    /**
     * The MergeAdapter shows its parts in the order they are added: invitations header,
     * invitations, leagues header, leagues. For example, 2 invitations and 3 leagues give 7 rows.
     * A new MergeAdapter with freshly inflated headers is built on every call, so repeated loads
     * never stack extra headers.
     */
    private void showData() {
        mMinileagues.clear();
        mInvitations.clear();

        mMinileagues = mMinileaguesData.getmMiniLeagues();
        mInvitations = mMinileaguesData.getmInvitations();

        // The count is the size of the list just received, for example "2" for two invitations.
        mActiveInvitations.setText(String.valueOf(mInvitations.size()));

        mMinileagueInvitationsAdapter.setData(mInvitations);
        mMinileaguesAdapter.setData(mMinileagues);

        LayoutInflater li = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v1 = li.inflate(R.layout.list_item_minileagues_invitations_first_elem, null);
        View v2 = li.inflate(R.layout.list_item_minileagues_first_elem, null);

        mMergeAdapter = new MergeAdapter();
        mMergeAdapter.addView(v1);

        mMergeAdapter.addAdapter(mMinileagueInvitationsAdapter);

        mMergeAdapter.addView(v2);
        mMergeAdapter.addAdapter(mMinileaguesAdapter);

        mListMinileaguesData.setAdapter(mMergeAdapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_minileagues;
    }

    @Override
    protected void forceReloadData() {
        // Retries with the same load that onViewCreated starts.
        MinileagueService.loadMinileaguesData();
    }

    /*LOADING STATE - END*/

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Unregistering here stops the services from calling back into a destroyed fragment.
        super.onDestroy();
        //Remove listeners
        MinileagueService.removeMinileaguesDataListener(this);
        MinileagueService.removeExecInvitationListener(this);
        RequestHandler.removeListener(MinileaguesDataRequest.TAG, this);
    }

    @Override
    public void onInvitationExecuted(ExecInvitationResponse data) {
        showLoading(false);
        // Loads the data again so the list shows the state after the answer.
        MinileagueService.loadMinileaguesData();
    }

    @Override
    public boolean onBackPressed() {
        boolean used = false;
        FragmentManager fm = getChildFragmentManager();
        if (fm.getBackStackEntryCount() == 0) {
            used = false;
        } else {
            fm.popBackStack();
            used = true;
        }
        return used;
    }

    @Override
    public void onLoadingStarted(String taskTag) {

    }

    @Override
    public void onLoadingStopped(String taskTag) {

    }

    @Override
    public void onTaskError(String taskTag, String errorMessage) {
        // Only failures of the data request show the failure screen; errors with any other tag are
        // ignored.
        if (taskTag.equals(MinileaguesDataRequest.TAG)) {
            showOnLoadingFailSplashScreen(true);
        }
    }

    public void showLoading(boolean showLoading) {
        // Asking to show adds a dialog only if none exists, the fragment is attached and the
        // activity is not finishing. executePendingTransactions runs the add at once, so a second
        // call finds the dialog by its tag and adds no duplicate. commitAllowingStateLoss lets the
        // add run even after state has been saved. A request to show while the fragment is
        // detached falls through to the else branch and dismisses any existing dialog.
        if (showLoading && isAdded()) {
            LoadingDialog dialog = (LoadingDialog) getChildFragmentManager().
                    findFragmentByTag(TAG_LOADING_DIALOG);

            if (dialog == null) {
                dialog = new LoadingDialog();

                if (isAdded() && !getActivity().isFinishing()) {
                    getChildFragmentManager().beginTransaction().add(dialog, TAG_LOADING_DIALOG).
                            commitAllowingStateLoss();
                    getChildFragmentManager().executePendingTransactions();
                    dialog.setCancelable(true);
                }
            }
        } else {
            LoadingDialog dialog = (LoadingDialog) getChildFragmentManager().
                    findFragmentByTag(TAG_LOADING_DIALOG);

            if (dialog != null) {
                dialog.dismissAllowingStateLoss();
            }
        }
    }
}
