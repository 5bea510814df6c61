/*
 * Shows one minileague: its name, description, members, the duels of the current round and the
 * team sitting out, plus buttons that open a chat and the full schedule as child fragments.
 * onViewCreated registers with MinileagueService and RequestHandler and asks MinileagueService to
 * load the detail for the "position" argument. The result arrives in onMinileagueDetailLoaded,
 * which builds the adapters, and errors tagged MinileagueDetailRequest.TAG arrive in onTaskError.
 * Chat and schedule go on the child fragment manager's back stack, which back pops, and
 * setTransparent dims the root view while chat is open.
 */
package cz.dornetix.fanliga.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import cz.dornetix.fanliga.R;
import cz.dornetix.fanliga.base.net.RequestHandler;
import cz.dornetix.fanliga.base.net.interfaces.LoadingListener;
import cz.dornetix.fanliga.model.minileague.MinileagueService;
import cz.dornetix.fanliga.model.minileague.entity.MinileagueDetail;
import cz.dornetix.fanliga.model.minileague.entity.MinileagueDuel;
import cz.dornetix.fanliga.model.minileague.entity.MinileagueMember;
import cz.dornetix.fanliga.model.minileague.entity.MinileagueRounds;
import cz.dornetix.fanliga.model.minileague.entity.MinileagueTeam;
import cz.dornetix.fanliga.model.minileague.listener.MinileagueDetailListener;
import cz.dornetix.fanliga.model.minileague.request.MinileagueDetailRequest;
import cz.dornetix.fanliga.view.adapter.MinileagueDuelsAdapter;
import cz.dornetix.fanliga.view.adapter.MinileagueMembersAdapter;
import cz.dornetix.fanliga.view.customview.CustomScrollView;
import cz.dornetix.fanliga.view.fragment.dialog.LoadingDialog;
import cz.dornetix.fanliga.view.interfaces.BackButtonListener;

import java.util.ArrayList;

public class MinileagueDetailFragment extends LoadingStateBaseFragment
        implements MinileagueDetailListener, BackButtonListener, LoadingListener {

    public static final String TAG = MinileagueDetailFragment.class.getSimpleName();

    public static final String TAG_LOADING_DIALOG = "dialog_loading_fragment";

    /**
     * Static, so it is shared by all instances and points at the header found by the most recently
     * created view. scrollHeader needs onViewCreated to have set it, or it is null.
     */
    public static CustomScrollView headerMinileagueScroll;


    /**
     * Minileague id of the loaded detail, passed to the chat as "id". It stays zero until a detail
     * loads.
     */
    public int mCurrentId;

    private ListView mMembersList;

    private MinileagueMembersAdapter mAdapter;

    private ListView mDuelsList;
    private MinileagueDuelsAdapter mDuelsAdapter;


    /**
     * Index read from the "position" argument, used both to load and to reload the detail.
     */
    public int mPosition;

    public Button mChatButton;

    private ArrayList<MinileagueMember> mMembers;
    private ArrayList<MinileagueDuel> mDuels;
    private ArrayList<MinileagueTeam> mTeams;

    private Button mScheduleButton;

    private View mView;
    private LayoutInflater mInflater;
    /**
     * Rounds of the loaded detail, refilled in the same list object, which the schedule child
     * copies through getRounds.
     */
    public ArrayList<MinileagueRounds> mRounds = new ArrayList<>();

    private TextView mDescription;
    private TextView mDetailName;
    private TextView mOddLabel;

    public MinileagueDetailFragment() {
    }

    public static MinileagueDetailFragment newInstance() {
        return new MinileagueDetailFragment();
    }

    public static void scrollHeader(int scrollX, int scrollY) {
        headerMinileagueScroll.scrollTo(scrollX, scrollY);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        // The fragment must have an arguments bundle. Without the "position" key, getInt returns
        // 0.
        mPosition = getArguments().getInt("position");
        MinileagueService.addMinileagueDetailListener(this);
        RequestHandler.addListener(MinileagueDetailRequest.TAG, this);

        mDescription = (TextView) view.findViewById(R.id.minileague_description);
        mMembersList = (ListView) view.findViewById(R.id.members_list);
        mDuelsList = (ListView) view.findViewById(R.id.actualRoundDuels);
        mScheduleButton = (Button) view.findViewById(R.id.schedule_button);
        mDetailName = (TextView) view.findViewById(R.id.detail_name);
        mOddLabel = (TextView) view.findViewById(R.id.oddText);

        // The header scroll view is looked up in the activity's layout, not in this fragment's
        // view.
        headerMinileagueScroll =
                (CustomScrollView) getActivity().findViewById(R.id.headerMinileagueScrollHoriz);
        mChatButton = (Button) view.findViewById(R.id.chat_button);
        mChatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChat();
            }
        });

        headerMinileagueScroll.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {

                int scrollX = view.getScrollX();
                int scrollY = view.getScrollY();

                // Passes the header scroll offset to the member rows, once they are loaded.
                // Returning false leaves the touch to the scroll view itself.
                if (mAdapter != null) {
                    mAdapter.notifyScroll(scrollX, scrollY);
                }
                return false;
            }
        });

        //init
        mMembers = new ArrayList<>();
        mTeams = new ArrayList<>();
        mDuels = new ArrayList<>();
        super.onViewCreated(view, savedInstanceState);
        mView = view;

        // A tap on the root view while a child is on the back stack removes the chat fragment, if
        // present, and undims the background. Any tap shows the chat button.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mChatButton.setVisibility(View.VISIBLE);

                Log.d("MinileagueDetailFrag",
                        "back stack count" + getChildFragmentManager().getBackStackEntryCount());

                if (getChildFragmentManager().getBackStackEntryCount() > 0) {

                    FragmentTransaction ft = getChildFragmentManager().beginTransaction();
                    if (getChildFragmentManager().findFragmentByTag(ChatFragment.TAG) != null) {
                        ft.remove(getChildFragmentManager().findFragmentByTag(ChatFragment.TAG))
                                .commit();
                    }
                    setTransparent(false);
                }

            }
        });


        // The load starts last, once the views and lists that the callback fills exist.
        MinileagueService.loadMinileagueDetail(mPosition);

    }

    @Override
    public void onMinileagueDetailLoaded(MinileagueDetail minileagueDetail) {

        // A null detail is ignored here; failures reach the splash through onTaskError.
        if (minileagueDetail != null) {

            // A new members adapter is built on each load because its scheduled flag comes from
            // the detail.
            mAdapter = new MinileagueMembersAdapter(getActivity(), minileagueDetail.isScheduled());
            mRounds.clear();
            mRounds.addAll(minileagueDetail.getRounds());
            mMembers.clear();
            mDuels.clear();
            mTeams.clear();
            mTeams = minileagueDetail.getTeams();
            // odd holds the id of the team sitting out. Among rounds marked actual, the last one
            // with a nonzero notPlayed wins, and 0 means no team sits out.
            int odd = 0;
            for (MinileagueRounds r : minileagueDetail.getRounds()) {
                if (r.isActual()) {
                    mDuels.addAll(r.getDuels());
                    if(r.getNotPlayed() != 0){
                        odd = r.getNotPlayed();
                    }
                }
            }
            // Example: notPlayed 7 in the actual round and team 7 named X puts the odd_label
            // string followed by X in the label. When odd stays 0, the label keeps its earlier
            // text.
            if(odd != 0){
                for(MinileagueTeam t : mTeams){
                    if(t.getId() == odd){
                        mOddLabel.setText(getString(R.string.odd_label)+t.getName());
                    }
                }
            }

            mDuelsAdapter = new MinileagueDuelsAdapter(getActivity(), mTeams);
            mDescription.setText(minileagueDetail.getmLeagueDescription());
            mDetailName.setText(" " + minileagueDetail.getmLeagueName());
            mMembers = minileagueDetail.getMembers();
            mDuelsAdapter.setData(mDuels);
            mAdapter.setData(mMembers);
            mDuelsList.setAdapter(mDuelsAdapter);
            mMembersList.setAdapter(mAdapter);
            // Set here so that showChat passes the id of the loaded minileague.
            mCurrentId = minileagueDetail.getmId();
            // The click listener is attached only after a successful load.
            mScheduleButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The schedule copies rounds and teams from this fragment through getRounds
                    // and getTeams when its view is created. It goes on the child back stack so
                    // that back removes it.
                    MinileagueScheduleFragment f = MinileagueScheduleFragment.newInstance(mRounds);
                    FragmentTransaction ft = getChildFragmentManager().beginTransaction();
                    ft.add(R.id.contentSchedule, f, MinileagueScheduleFragment.TAG).addToBackStack(null)
                            .commit();

                }
            });

            // Success hides any failure splash that an earlier error showed.
            showOnLoadingFailSplashScreen(false);

        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        mInflater = inflater;

        return inflater.inflate(R.layout.fragment_minileague_detail, null);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_minileague_detail;
    }

    @Override
    protected void forceReloadData() {
        MinileagueService.loadMinileagueDetail(mPosition);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Unregisters before calling super, undoing both registrations made in onViewCreated.
        MinileagueService.removeMinileagueDetailListener(this);
        RequestHandler.removeListener(MinileagueDetailRequest.TAG, this);
        super.onDestroyView();
    }

    @Override
    public void onResume() {

        // Coming back to the fragment resets the chat button and background as if no chat were
        // open.
        mChatButton.setVisibility(View.VISIBLE);
        setTransparent(false);

        super.onResume();
    }

    public void showChat() {

        // The button stays hidden and the background dimmed while chat is open. onBackPressed,
        // onResume and a tap on the root view restore them.
        mChatButton.setVisibility(View.INVISIBLE);

        setTransparent(true);

        Bundle bundle = new Bundle();
        bundle.putInt("id", mCurrentId);

        ChatFragment f = ChatFragment.newInstance();
        f.setArguments(bundle);

        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.add(R.id.chat_container, f, ChatFragment.TAG).addToBackStack(null).commit();

    }

    /**
     * Returns true when a child fragment was popped; the chat button and the undimmed background
     * come back with it. False lets the host handle back.
     */
    @Override
    public boolean onBackPressed() {

        getChildFragmentManager().beginTransaction();
        if (getChildFragmentManager().getBackStackEntryCount() == 0) {
            return false;
        }
        // popBackStack is asynchronous, so the back stack count changes only after this method
        // returns.
        getChildFragmentManager().popBackStack();
        mChatButton.setVisibility(View.VISIBLE);
        setTransparent(false);
        return true;
    }

    /**
     * true dims the root view with black_transparent, and false sets full_transparent.
     */
    public void setTransparent(boolean flag) {

        if (flag) {
            mView.setBackgroundColor(getResources().getColor(R.color.black_transparent));
        } else {
            mView.setBackgroundColor(getResources().getColor(R.color.full_transparent));
        }
    }

    public void showLoading(boolean show) {
        // At most one loading dialog: an existing one under TAG_LOADING_DIALOG stops a second from
        // being added.
        if (show && isAdded()) {
            if (getChildFragmentManager().findFragmentByTag(TAG_LOADING_DIALOG) != null) {
                return;
            }
            LoadingDialog d = new LoadingDialog();
            if (isAdded() && !getActivity().isFinishing()) {
                getChildFragmentManager().beginTransaction()
                        .add(d, TAG_LOADING_DIALOG).commitAllowingStateLoss();
                // Running the transaction at once makes the dialog findable by tag immediately, so
                // a quick second call sees it.
                getChildFragmentManager().executePendingTransactions();
            }
        } else {
            // When no dialog is shown, this branch does nothing.
            LoadingDialog d =
                    (LoadingDialog) getChildFragmentManager().findFragmentByTag(TAG_LOADING_DIALOG);
            if (d != null) {
                d.dismissAllowingStateLoss();
            }
        }
    }

    @Override
    public void onLoadingStarted(String tag) {
    }

    @Override
    public void onLoadingStopped(String tag) {
    }

    @Override
    public void onTaskError(String tag, String message) {
        // Errors from other requests are ignored here.
        if (tag.equals(MinileagueDetailRequest.TAG)) {
            showOnLoadingFailSplashScreen(true);
        }
    }


    /**
     * Returns the live list, which the schedule fragment copies.
     */
    public ArrayList<MinileagueRounds> getRounds() {
        return mRounds;
    }

    public ArrayList<MinileagueTeam> getTeams() {
        return mTeams;
    }

}
