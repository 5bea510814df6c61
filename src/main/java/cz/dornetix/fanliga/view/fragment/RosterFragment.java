/*
 * Shows the signed-in coach's fantasy roster: team and score details in a slide-down user panel,
 * players laid out in four field lines plus a bench, a formation spinner, a wild card button and a
 * countdown to roster closing. Data arrives through RosterService callbacks (onCoachReceived,
 * onRosterLoaded). RequestHandler loading callbacks drive two LoadingDataState fields that decide
 * when the loading dialog and error views appear. User edits become RosterAction objects sent to
 * handleAction, which gets a confirmation text from RosterService and runs the stored action after
 * a positive answer. A swap is a two-step state in mActionState, begun by long press or dialog and
 * ended by tapping or dropping onto a target player.
 */
package cz.dornetix.fanliga.view.fragment;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.VelocityTrackerCompat;
import android.util.Log;
import android.util.Pair;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.NetworkImageView;

import cz.dornetix.fanliga.R;
import cz.dornetix.fanliga.base.net.RequestHandler;
import cz.dornetix.fanliga.base.net.interfaces.LoadingListener;
import cz.dornetix.fanliga.model.export.ExportService;
import cz.dornetix.fanliga.model.export.entity.Formation;
import cz.dornetix.fanliga.model.export.entity.PlayerPost;
import cz.dornetix.fanliga.model.login.LoginService;
import cz.dornetix.fanliga.model.roster.RosterService;
import cz.dornetix.fanliga.model.roster.entity.Coach;
import cz.dornetix.fanliga.model.roster.entity.CoachRound;
import cz.dornetix.fanliga.model.roster.entity.Roster;
import cz.dornetix.fanliga.model.roster.entity.RosterPlayer;
import cz.dornetix.fanliga.model.roster.entity.Substitution;
import cz.dornetix.fanliga.model.roster.entity.action.ChangeFormationAction;
import cz.dornetix.fanliga.model.roster.entity.action.ReloadRosterAction;
import cz.dornetix.fanliga.model.roster.entity.action.RosterAction;
import cz.dornetix.fanliga.model.roster.entity.action.SwapRosterAction;
import cz.dornetix.fanliga.model.roster.entity.action.UseWildCardAction;
import cz.dornetix.fanliga.model.roster.listener.CoachListener;
import cz.dornetix.fanliga.model.roster.listener.RosterListener;
import cz.dornetix.fanliga.model.roster.listener.WildCardListener;
import cz.dornetix.fanliga.model.roster.request.UseWildCardRequest;
import cz.dornetix.fanliga.model.utils.DateUtils;
import cz.dornetix.fanliga.model.utils.TextUtils;
import cz.dornetix.fanliga.view.activity.ProjectBaseActivity;
import cz.dornetix.fanliga.view.fragment.dialog.ConfirmationFragment;
import cz.dornetix.fanliga.view.fragment.dialog.LoadingDialog;
import cz.dornetix.fanliga.view.fragment.dialog.MessageDialog;
import cz.dornetix.fanliga.view.fragment.dialog.RosterPlayerDialog;
import cz.dornetix.fanliga.view.interfaces.BackButtonListener;

import java.util.ArrayList;
import java.util.Date;

/**
 * Implements the RosterService and RequestHandler listener interfaces so both can call back into
 * it, and SwapPlayerHandler so RosterPlayerDialog can start a swap through onSwapDemanded.
 */
public class RosterFragment extends Fragment implements WildCardListener, LoadingListener, CoachListener, RosterListener, BackButtonListener, RosterPlayerDialog.SwapPlayerHandler {

    public static final String TAG = RosterFragment.class.getSimpleName();
    /**
     * Request code passed to setTargetFragment, so onActivityResult can tell a
     * ConfirmationFragment answer from other results.
     */
    private static final int REQUEST_CONFIRMATION = 1;
    /**
     * showLoading looks the loading dialog up by this tag, and does not add a second one if it is
     * already present.
     */
    public static final String TAG_LOADING_DIALOG = "dialog_loading_fragment";
    public static final String TAG_MESSAGE_DIALOG = "roster_message_dialog";
    /**
     * Extra pixels added to each field player's height; on a 1920 px tall display the height is
     * 1920 / 8 + 10 = 250.
     */
    public static final int HEIGHT_PIXEL_CONSTANT = 10;
    /**
     * Stav kdy uzivatel nic nedela s panelem.
     */
    public static final int ACTION_NONE = 0;

    /**
     * Uzivatel vybira hrace na ktereho meni jineho hrace
     */
    public static final int ACTION_SWAP = 1;
    /**
     * Holds ACTION_NONE or ACTION_SWAP; the click, long-click and back-button handlers all branch
     * on it.
     */
    private int mActionState;
    /**
     * Full display size from the system resources, not the fragment's size; onCreateView uses it
     * only to size field player cells.
     */
    private int mDisplayHeight;
    private int mDisplayWidth;

    TextView mUsername;
    /**
     * TextView pro vypsani absolutni pozice aktivniho kouce
     */
    TextView mTotalPosition;
    /**
     * TextView pro vypsani absolutniho poctu bodu aktivniho kouce
     */
    TextView mTotalPoints;
    /**
     * TextView pro vypsani pozice v aktualnim kole
     */
    TextView mRoundPosition;


    /**
     * Points and ranking for the current round, filled from the coach scoreboards in
     * showData(Coach).
     */
    TextView mRoundPoints;
    TextView mRoundRanking;
    /**
     * The four field lines are refilled by fillLineView, which adds or removes child views to
     * match the player count. The bench has a fixed set of children from the layout.
     */
    LinearLayout mForwards;
    LinearLayout mMidfielders;
    LinearLayout mDefenders;
    LinearLayout mGoalies;
    LinearLayout mBench;
    LinearLayout mField;
    /**
     * seznam dostupnych formaci
     */
    private ArrayList<Formation> mFormations;

    Spinner mFormationSpinner;

    /**
     * The view most recently tapped, set at the start of every RosterPlayerClickListener.onClick.
     */
    View mPlayerView;
    /**
     * View hrace, ktery se prave meni
     */
    View mSwappedPlayerView;

    /**
     * Panel with the coach's stats, toggled from the player toolbar and closed automatically when
     * a swap starts.
     */
    View mUserPanel;

    TextView mBalance;

    /**
     * Null until the first onCoachReceived; onViewCreated reloads everything while either this or
     * mRoster is null.
     */
    private Coach mCoach;

    View mSideToggle;
    /**
     * First player of a swap, set in startSwap. In ACTION_SWAP the click listener builds the
     * SwapRosterAction from it and the tapped player.
     */
    private RosterPlayer mSwappedPlayer;


    TextView mTeamName;

    /**
     * Request progress for the coach and roster loads. updateData and the reload button set both
     * to LOADING, onLoadingStopped moves LOADING to DONE, and onTaskError sets ERROR.
     */
    private LoadingDataState mCoachLoadingDone;
    private LoadingDataState mRosterLoadingDone;


    /**
     * Null until onRosterLoaded takes its non-next-round branch; most rendering methods read it
     * directly.
     */
    public Roster mRoster;

    View mSidePanel;
    TextView mFreeBuys;

    TextView mWildCard;

    /**
     * Kept from onCreateView so fillLineView can inflate extra player views later.
     */
    LayoutInflater mInflater;

    /**
     * sirka view hrace na hristi
     */
    private int mPlayerWidth;
    /**
     * vyska view hrace na hristi
     */
    private int mPlayerHeight;

    Handler mHandler;

    TextView mCountdown;
    /**
     * Replaced every time coach data shows an open round. The old instance is stopped first, and
     * again in onDestroy, so only one keeps reposting itself.
     */
    CountdownRunnable mCountdownRunnable;

    /**
     * Shown only when hideLoading reports an error while coach or roster data is still missing;
     * showLoading hides it again.
     */
    TextView mLoadingError;

    TextView mSaveRosterButton;

    /**
     * Lets toggleUserPanel call requestLayout only before the first opening.
     */
    private boolean mUserPanelOpened = false;

    /**
     * Set by closeRound and cleared when the coach round allows roster edits. It blocks buying
     * players, forces zero free buys, and makes the reload button skip confirmation.
     */
    private boolean mIsRoundClosed;

    /**
     * Action waiting for the user's answer in ConfirmationFragment; onActivityResult runs it on a
     * positive answer and then clears it.
     */
    private RosterAction mLastAction;

    /**
     * nacitaji se data pro dalsi kolo
     */
    public boolean mNext = false;


    /**
     * When true, onRosterLoaded shows the roster even if the server reports invalid players.
     */
    private boolean mSelling = false;

    /**
     * True while InvalidPlayersFragment is shown; onBackPressed then refuses to pop the child back
     * stack.
     */
    private boolean mInvalids =false;

    /**
     * @return instance of this fragment
     */
    public static RosterFragment newInstance() {
        // Takes no arguments; all data reaches the fragment through RosterService callbacks after
        // onViewCreated.
        return new RosterFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d("RosterFragment", "onCreate()");
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        Log.d("RosterFragment", "onDestroy()");
        super.onDestroy();
        // The countdown reposts itself every 500 ms, so it must be stopped here or it keeps
        // writing to the countdown view.
        if (mCountdownRunnable != null) {
            mCountdownRunnable.stop();
        }
        // Undoes the registrations made in onViewCreated so the services stop calling this
        // fragment.
        RosterService.removeCoachListener(this);
        RosterService.removeRosterListener(this);
        RosterService.removeWildCardListener(this);
        RequestHandler.removeListener(null, this);
    }

    @Override
    public
    @Nullable
    View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept for fillLineView, which inflates new field player views after onCreateView returns.
        mInflater = inflater;

        View view = inflater.inflate(R.layout.fragment_roster, null);
        findViews(view);
        // Screen size is read before the player size is computed from it below.
        mDisplayWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        mDisplayHeight = Resources.getSystem().getDisplayMetrics().heightPixels;

        // Each field player cell is an eighth of the display height plus HEIGHT_PIXEL_CONSTANT and
        // a fifth of its width; a 1080 x 1920 display gives 216 x 250 px.
        mPlayerHeight = (mDisplayHeight / 8) + HEIGHT_PIXEL_CONSTANT;
        mPlayerWidth = (mDisplayWidth / 5);

        // Loaded here so initViews, called next from onViewCreated, can build the spinner items
        // from it.
        mFormations = ExportService.getFormations();

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The spinner adapter and user name are set before any data arrives; showData(Roster) also
        // calls initViews if the adapter is still missing.
        initViews();
        fillUserName();
        // Listeners are registered before updateData runs below, so the callbacks it triggers
        // reach this fragment.
        RosterService.addCoachListener(this);
        RosterService.addRosterListener(this);
        RosterService.addWildCardListener(this);

        // These tags must match the strings compared in onLoadingStarted, onLoadingStopped and
        // onTaskError.
        RequestHandler.addListener("Coach_request", this);
        RequestHandler.addListener("Roster_request", this);
        RequestHandler.addListener(UseWildCardRequest.TAG, this);

        // Data is loaded only when something is missing, so a view recreated after returning from
        // the back stack shows the coach and roster already held.
        if (mRoster == null || mCoach == null) {
            updateData();
        } else {
            showData(mCoach);
            showData(mRoster);
        }
    }

    @Override
    public void onRosterLoaded(Roster roster) {
        // A roster flagged as having no team, or whose free changes, free budget and wild card
        // count all equal these exact values, is marked as no-team with wild cards active.
        // showData then reports unlimited free buys, and RosterPlayerClickListener marks its
        // players as new.
        if (roster.ismNoTeam() || (roster.getFreeChanges() == 16 && roster.getFreeBudget()==180000000L && roster.getWildCards()==1)) {
            roster.setWildCardsActive(true);
            roster.setmNoTeam(true);
        }

        Log.d("RosterFrag", "next round try1");

        // When the next round is enabled this roster is not shown or stored. Coach and roster are
        // requested again for the next round and mNext is set, so the roster from that request is
        // the one handled by the else branch.
        if (roster.isNextRoundEnabled()) {

            Log.d("RosterFrag", "next round try2");
            updateData(roster.isNextRoundEnabled());
            updateData(true);
            mNext = true;

        } else {
            // mRoster is only stored in this branch, so a next-round-enabled response never
            // replaces the roster being shown.
            mRoster = roster;
            Log.d("RosterFrag", "next round try3");
            // In next-round mode, with a coach already loaded and the formation spinner disabled,
            // the coach is loaded again with the next-round flag.
            if (mNext&& mCoach!=null && !mFormationSpinner.isEnabled()) RosterService.loadCoach(true);
            // If invalid players are reported in any of the disabled, post-changed or team-limit
            // lists, InvalidPlayersFragment is shown instead of the roster, unless a sale is in
            // progress. A no-team roster, or one without invalid-player data, is shown directly.
            if (!roster.ismNoTeam()) {
                if (mRoster.getmInvalidPlayers()!=null){
                    if (mSelling || mRoster.getmInvalidPlayers().getmDisabled()==null && mRoster.getmInvalidPlayers().getmPostChanged()==null && mRoster.getmInvalidPlayers().getmTeamLimit()==null){
                        showData(mRoster);
                    } else {
                        showInvalidPlayers();

                    }
                } else showData(mRoster);
            }else showData(mRoster);
        }
    }

    /**
     * Read by the wild card button, so UseWildCardAction targets the next round once mNext is set.
     */
    public boolean isNext(){
        return mNext;
    }
    @Override
    public void onCoachReceived(Coach coach) {
        // Stored before showData because showData(Coach) reads mCoach, not its argument, when it
        // builds the countdown.
        mCoach = coach;
        showData(mCoach);
    }

    /**
     * Entering ACTION_SWAP makes the field area clickable so a tap there cancels, and closes the
     * user panel if it is open. ACTION_NONE only resets the state.
     */
    private void startAction(int action) {
        mActionState = action;
        switch (action) {
            case ACTION_SWAP:
                registerFieldListener(true);
                if (mUserPanel.getVisibility() == View.VISIBLE) {
                    toggleUserPanel();
                }
                break;
            case ACTION_NONE:
            default:
                break;
        }
    }

    /**
     * Does nothing unless a swap is running. Otherwise it leaves swap mode, tells RosterService to
     * drop the pending swap and stops the field from taking clicks.
     */
    private void cancelAction() {
        switch (mActionState) {
            case ACTION_SWAP:
                startAction(ACTION_NONE);
                RosterService.cancelSwap();
                registerFieldListener(false);
                break;
        }
    }

    /**
     * Swap mode ends before handleAction runs, so the confirmation dialog and a refused action
     * both leave the screen in ACTION_NONE.
     */
    private void finishAction(RosterAction action) {
        registerFieldListener(false);
        startAction(ACTION_NONE);
        handleAction(action);
    }

    /**
     * mSwappedPlayer must be set before the state changes, because clicks in ACTION_SWAP compare
     * against it.
     */
    private void startSwap(RosterPlayer player) {
        mSwappedPlayer = player;
        startAction(ACTION_SWAP);
        RosterService.startSwap(player);
    }

    @Override
    public void onSwapDemanded(RosterPlayer player) {
        startSwap(player);
    }

    /**
     * Behem vymeny hrace back button vymenu zrusi, jinak se vraci v zasobniku vnorenych fragmentu.
     *
     * @return true pokud byl back button zpracovan
     */
    @Override
    public boolean onBackPressed() {

        boolean handled = false;

        switch (mActionState) {
            case ACTION_NONE:
                // With an empty child back stack it returns false so the activity handles back.
                // With entries it pops one, unless the invalid players screen is showing, in which
                // case it also returns false.
                if (getChildFragmentManager().getBackStackEntryCount() == 0){
                    Log.d("Roster","back i");
                } else {
                    Log.d("Roster","back e");
                    if (!mInvalids){
                        getChildFragmentManager().popBackStack();
                        handled = true;
                    }

                }
                break;
            default:
                cancelAction();
                handled = true;
                break;
        }
        return handled;
    }

    /**
     * metoda pro otevreni zavreni uzivatelskeho panelu.
     */
    private void toggleUserPanel() {
        // Closing plays slide_out_up and hides the panel only when the animation ends. Opening
        // makes the panel visible when slide_in_up starts, so the slide can be seen, and attaches
        // a new swipe listener.
        if (mUserPanel.getVisibility() == View.VISIBLE) {
            Animation slideAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_up);
            slideAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mUserPanel.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            mUserPanel.startAnimation(slideAnimation);
        } else {
            Animation slideAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_up);
            slideAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    mUserPanel.setVisibility(View.VISIBLE);
                    setUserPanelTouchListener();
                }

                @Override
                public void onAnimationEnd(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            // Only the first opening asks for a new layout; later openings reuse it.
            if (!mUserPanelOpened) {
                mUserPanel.requestLayout();
                mUserPanelOpened = true;
            }
            mUserPanel.startAnimation(slideAnimation);
        }
    }

    private void setSidePanelVisibility(boolean visibility) {
        // true shows the side toolbar, making it visible as the slide starts; false slides it away
        // and sets it GONE when the animation ends.
        if (visibility) {
            Animation slideAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_left);
            slideAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    mSidePanel.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            mSidePanel.startAnimation(slideAnimation);
        } else {
            Animation slideAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_left);
            slideAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    mSidePanel.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            mSidePanel.startAnimation(slideAnimation);
        }
    }

    /**
     * Metoda pro zobrazeni nastaveni rosteru pro nasledujici kolo
     */
    private void showRosterSettings() {
        // A roster with any empty post cannot be saved, so a message is shown instead.
        if (mRoster.hasEmptyPost()) {
            ((ProjectBaseActivity) getActivity()).showMessageDialog(R.string.error, R.string.error_empty_post);
        } else {

            // The settings screen is added over R.id.content and put on the child back stack, so
            // onBackPressed pops it.
            RosterSettingsFragment f = RosterSettingsFragment.newInstance(mRoster);
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.add(R.id.content, f, RosterSettingsFragment.TAG)
                    .addToBackStack(null).commit();
        }
    }

    /**
     * metodu pro nalezeni screen elementu
     *
     * @param root main view this fragment
     */
    private void findViews(View root) {
        mFormationSpinner = (Spinner) root.findViewById(R.id.formation_spinner);
        mForwards = (LinearLayout) root.findViewById(R.id.forward_wrapper);
        mMidfielders = (LinearLayout) root.findViewById(R.id.midfield_wrapper);
        mDefenders = (LinearLayout) root.findViewById(R.id.defense_wrapper);
        mGoalies = (LinearLayout) root.findViewById(R.id.goalie_wrapper);
        mBench = (LinearLayout) root.findViewById(R.id.bench_wrapper);
        mField = (LinearLayout) root.findViewById(R.id.field_wrapper);
        // The bench gets its drop listener once here because its children come from the layout.
        // Field lines get theirs on every fillLineView.
        mBench.setOnDragListener(new RosterPlayerDragListener());
        root.findViewById(R.id.player_toolbar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleUserPanel();
            }
        });

        /**
         * Udalost, ktere nastava pri kliknuti na tlacitko odhlaseni.
         */
        root.findViewById(R.id.btn_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.i("RosterFragment", "Logout pressed");
                LoginService.logout();
            }
        });
        mUserPanel = root.findViewById(R.id.user_panel);

        mCountdown = (TextView) root.findViewById(R.id.countdown);

        mBalance = (TextView) root.findViewById(R.id.team_balance);
        mTeamName = (TextView) root.findViewById(R.id.teamname);
        /** Nastaveni uzivatelskeho jmena */
        mUsername = (TextView) root.findViewById(R.id.username);

        /**
         * TextView pro vypsani absolutni pozice aktivniho kouce
         */
        mTotalPosition = (TextView) root.findViewById(R.id.total_position);
        /**
         * TextView pro vypsani absolutniho poctu bodu aktivniho kouce
         */
        mTotalPoints = (TextView) root.findViewById(R.id.total_points);
        /**
         * TextView pro vypsani bodu v aktualnim kole
         */
        mRoundPoints = (TextView) root.findViewById(R.id.round_points);
        /**
         * TextView pro vypsani pozice v aktualnim kole
         */
        mRoundPosition = (TextView) root.findViewById(R.id.round_position);
        mRoundRanking = (TextView) root.findViewById(R.id.round_ranking);

        mLoadingError = (TextView) root.findViewById(R.id.text_loading_fail);
        mSidePanel = root.findViewById(R.id.side_toolbar);
        mSideToggle = root.findViewById(R.id.side_bar_toggle_1);
        mSideToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSidePanelVisibility(true);
            }
        });
        root.findViewById(R.id.side_bar_toggle_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSidePanelVisibility(false);
            }
        });


        mFreeBuys = (TextView) root.findViewById(R.id.free_buys);
        mWildCard = (TextView) root.findViewById(R.id.wild_card);

        // After a failed load the reload button simply calls updateData. Otherwise a
        // ReloadRosterAction runs at once when the round is closed, or goes through handleAction
        // and may need confirmation first.
        root.findViewById(R.id.btn_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mRosterLoadingDone == LoadingDataState.ERROR || mCoachLoadingDone == LoadingDataState.ERROR) {
                    updateData();
                } else {
                    // Both states are set to LOADING first, so onLoadingStarted shows the loading
                    // dialog for the reload.
                    mRosterLoadingDone = LoadingDataState.LOADING;
                    mCoachLoadingDone = LoadingDataState.LOADING;

                    ReloadRosterAction action = new ReloadRosterAction(getResources());
                    if (mIsRoundClosed) {
                        RosterService.performAction(action, false);
                    } else {
                        handleAction(action);
                    }
                }
            }
        });

        mSaveRosterButton = (TextView) root.findViewById(R.id.btn_save_roster);
    }

    private void setUserPanelTouchListener() {
        // The tracker lives in the anonymous listener, so it persists between touch events. It is
        // obtained on the first ACTION_DOWN and cleared on later ones.
        mUserPanel.setOnTouchListener(new View.OnTouchListener() {
            private VelocityTracker mVelocityTracker = null;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int index = event.getActionIndex();
                int action = event.getActionMasked();
                // The pointer id of the event's action index selects whose velocity is read during
                // ACTION_MOVE.
                int pointerId = event.getPointerId(index);
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        if (mVelocityTracker == null) {
                            mVelocityTracker = VelocityTracker.obtain();
                        } else {
                            mVelocityTracker.clear();
                        }
                        mVelocityTracker.addMovement(event);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        mVelocityTracker.addMovement(event);
                        // Units of 1000 give velocity in pixels per second, so the threshold below
                        // is -20 px/s; negative values mean upward movement.
                        mVelocityTracker.computeCurrentVelocity(1000);
                        final float yvel = VelocityTrackerCompat.getYVelocity(mVelocityTracker, pointerId);
                        // swipe nahoru zavira panel
                        if (yvel < -20) {
                            toggleUserPanel();
                            // The listener removes itself once the panel closes, and
                            // toggleUserPanel attaches a new one on the next opening.
                            v.setOnTouchListener(null);
                        }
                        break;

                    case MotionEvent.ACTION_CANCEL:
                        mVelocityTracker.recycle();
                        break;
                }
                // Every touch is consumed, so the panel never passes touches to views behind it.
                return true;
            }
        });
    }

    private void initViews() {
        // Spinner items are the formation names in mFormations order, matching the indexes used by
        // setSelection and onItemSelected.
        ArrayList<String> formationStrings = new ArrayList<>();
        for (Formation f : mFormations) {
            formationStrings.add(f.getFormationName());
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, formationStrings);
        mFormationSpinner.setAdapter(adapter);
        mFormationSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // Skips the first selection callback, which the spinner fires for its initial item
            // rather than for a user choice.
            boolean ignore = true;

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                if (!ignore) {
                    Formation f = mFormations.get(position);
                    // Only a formation different from the roster's becomes an action, so
                    // setSelection calls in showData and onActivityResult that restore the current
                    // formation start nothing.
                    if (!mRoster.getFormation().equals(f)) {
                        Log.d("RosterFragment", "Changeform" + f.toString());
                        handleAction(new ChangeFormationAction(f, getResources()));
                    }
                }
                ignore = false;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Volani pro updatovani informaci v panelu
     */
    public void updateData() {
        // Loads coach and roster for the current round. Both states go to LOADING so the loading
        // dialog appears and errors are tracked for each request.
        Log.d("RosterFragment", "Update data called");
        mRosterLoadingDone = LoadingDataState.LOADING;
        mCoachLoadingDone = LoadingDataState.LOADING;

        RosterService.loadCoach(false);
        RosterService.loadRoster(false);
    }

    /**
     * Volani pro updatovani informaci v panelu
     */
    public void updateData(boolean next){
        // Same as updateData() but passes the next-round flag to both loads; onRosterLoaded calls
        // it with true.
        Log.d("RosterFragment", "Update data called");
        mRosterLoadingDone = LoadingDataState.LOADING;
        mCoachLoadingDone = LoadingDataState.LOADING;
        RosterService.loadCoach(next);
        RosterService.loadRoster(next);
    }

    public void handleAction(RosterAction action) {
        Log.d("RosterFragment", "ConfirmDialog");

        // performAction with true returns a message and the action to run once confirmed; with a
        // null result no dialog is shown here. The action is kept in mLastAction until
        // ConfirmationFragment answers through onActivityResult.
        Pair<String, RosterAction> result = RosterService.performAction(action, true);
        if (result != null) {
            mLastAction = result.second;
            ConfirmationFragment f = ConfirmationFragment.newInstance(getString(R.string.error), result.first);
            f.setTargetFragment(this, REQUEST_CONFIRMATION);
            f.show(getChildFragmentManager(), "Confirmation_fragment");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only confirmation results are handled. A refusal puts the spinner back on the roster's
        // formation, which matters when the refused action was a formation change. A confirmation
        // runs the stored action with false and clears it.
        switch (requestCode) {
            case REQUEST_CONFIRMATION:
                switch (resultCode) {
                    case ConfirmationFragment.RESULT_NEGATIVE:
                        // akce odmitnuta, vratit puvodni formaci
                        mFormationSpinner.setSelection(mFormations.indexOf(mRoster.getFormation()));
                        break;
                    case ConfirmationFragment.RESULT_POSITIVE:
                        // akce potvrzena
                        RosterService.performAction(mLastAction, false);
                        mLastAction = null;
                        break;
                }
                break;
        }
    }

    @Override
    public void onWildCardUsed() {
        // Reloads coach and roster so the changed wild card state shows, then tells the user the
        // card was activated.
        updateData();
        showMessageDialog(getString(R.string.info), getString(R.string.wildcard_activated));
    }

    private void showData(Coach coach) {
        /**
         * zobrazeni penez, tymu a dalsiho na screenu.
         */
        mBalance.setText(TextUtils.formatNumber(coach.getFreeBudget(), 0, true) + getString(R.string.currency));
        mTeamName.setText(String.valueOf(coach.getTeamName()));
        fillUserName();


        coach.getRound().getClosing();
        coach.getRound().getRound();
        // Totals and round values come from the coach scoreboards and are shown after the
        // localized label text.
        mTotalPoints.setText(getString(R.string.points) + "   " + coach.getCoachScoreboards().getGamePoints());
        mTotalPosition.setText(getString(R.string.position) + "   " + coach.getCoachScoreboards().getGamePosition() + ".");
        mRoundPosition.setText(getString(R.string.position) + "   " + coach.getCoachScoreboards().getRoundPosition() + ".");
        mRoundPoints.setText(getString(R.string.points) + "   " + coach.getCoachScoreboards().getRoundPoints());
        mRoundRanking.setText(getString(R.string.ranking) + "  " + coach.getCoachScoreboards().getRoundName());

        /** zruseni stareho Runable, vytvoreni noveho, nastaveni text view nad tlacitkem ulozit pro nasledujici kolo */
        CoachRound round1 = coach.getRound();
        // An open round enables the formation spinner, clears the closed flag, restarts the
        // countdown to the round's closing time, and lets the save button open the roster
        // settings; a closed round goes to closeRound.
        if (round1.isRosterEnabled()) {

            /** odblokuje se moznost menit roster pro dalsi kolo */
            mFormationSpinner.setEnabled(true);
            mIsRoundClosed = false;

            if (mCountdownRunnable != null) {
                mCountdownRunnable.stop();
            }

            // Reads mCoach rather than the argument; both callers pass mCoach, so the two are the
            // same object.
            mCountdownRunnable = new CountdownRunnable(mCoach.getRound().getClosing());
            mCountdownRunnable.start();

            /** nastavení akce tlačítku*/
            mSaveRosterButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showRosterSettings();
                }
            });
            // The button text carries the round number from the coach's round.
            mSaveRosterButton.setText(String.format(getString(R.string.save_roster_btn), round1.getRound()));

        } else {
            closeRound(round1);
        }
    }

    private void fillUserName() {
        // Shows the username unless it is the literal text "null". In that case it shows the email
        // up to the first '@'.
        if (!LoginService.getLoggedUser().getUsername().equals("null")){
            Log.d("RosterFragment","#590: "+LoginService.getLoggedUser().getUsername());
            mUsername.setText(LoginService.getLoggedUser().getUsername());
        } else {
            Log.d("RosterFragment","#593: "+LoginService.getLoggedUser().getEmail());
            String mailName = LoginService.getLoggedUser().getEmail();
            int index = mailName.indexOf("@");
            mUsername.setText(mailName.substring(0 , index ));
        }
    }

    /**
     * Zobrazi sestavu na hristi a na lavicce.
     *
     * @param roster nactena sestava
     */
    private void showData(Roster roster) {
        // Roster data can arrive before initViews has set the adapter; the adapter must exist
        // before setSelection below.
        if (mFormationSpinner.getAdapter() == null) {
            initViews();
        }

        // Moving the spinner to the roster's formation does not start an action, because the
        // listener ignores a formation equal to the roster's.
        mFormationSpinner.setSelection(mFormations.indexOf(roster.getFormation()));

        fillLineView(roster.getForwards(), mForwards);
        fillLineView(roster.getMidfielders(), mMidfielders);
        fillLineView(roster.getDefenders(), mDefenders);

        // The goalie is wrapped in a one-element array so the same line filler handles it.
        RosterPlayer[] goalieArray = {roster.getGoalie()};
        fillLineView(goalieArray, mGoalies);

        // The bench layout must have at least Roster.SIZE_BENCH children, since each slot is
        // filled in place and none are inflated.
        for (int i = 0; i < Roster.SIZE_BENCH; ++i) {
            fillBenchPlayerView(roster.getBench()[i], mBench.getChildAt(i));
        }

        Log.d("SidePanel", "aktivni " + mRoster.isWildcardsActive() + " runda " + mIsRoundClosed);
        // Free buys read unlimited while wild cards are active, the free change count while the
        // round is open, and 0 once it is closed; the closed check runs last and overrides the
        // others.
        if (mRoster.isWildcardsActive()) {
            mFreeBuys.setText(getString(R.string.free_buys_unlimited));
        } else if (!mIsRoundClosed && !mRoster.isWildcardsActive()) {
            mFreeBuys.setText(String.format(getString(R.string.free_buys, mRoster.getFreeChanges())));
        }
        if (mIsRoundClosed) mFreeBuys.setText(String.format(getString(R.string.free_buys, 0)));

        // The wild card is white and clickable only while at least one is left; otherwise it is
        // gray and takes no clicks.
        if (mRoster.getWildCards() > 0) {
            mWildCard.setTextColor(getResources().getColor(R.color.white));
            mWildCard.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UseWildCardAction action = new UseWildCardAction(getResources(),isNext());
                    handleAction(action);
                }
            });
        } else {
            mWildCard.setTextColor(getResources().getColor(R.color.gray));
            mWildCard.setOnClickListener(null);
        }
    }

    /**
     * Naplni radu hracu na hristi a nastavi ji listener pro pretazeni.
     *
     * @param players list of players for display
     * @param line    layout for fill
     */
    private void fillLineView(RosterPlayer[] players, LinearLayout line) {

        // Extra children are removed from the end first; a line with 4 views and 3 players loses
        // the view at index 3.
        for (int i = line.getChildCount() - 1; i >= players.length; --i) {
            line.removeViewAt(i);
        }

        // The drop listener is set again on every fill, so each line always has one.
        line.setOnDragListener(new RosterPlayerDragListener());

        // Existing views are refilled in place; missing ones are inflated at the size computed in
        // onCreateView and appended.
        for (int i = 0; i < players.length; ++i) {
            RosterPlayer player = players[i];
            View playerView = line.getChildAt(i);

            if (playerView == null) {
                playerView = mInflater.inflate(R.layout.item_field_player, null);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(mPlayerWidth, mPlayerHeight);
                playerView.setLayoutParams(params);

                fillFieldPlayerView(player, playerView);
                line.addView(playerView);
            } else {
                fillFieldPlayerView(player, playerView);
            }
        }
    }

    /**
     * Vyplni view hrace na lavicce.
     *
     * @param player     hrac na lavicce
     * @param playerView view hrace
     */
    private void fillBenchPlayerView(RosterPlayer player, View playerView) {

        // Players not available for a swap are dimmed to 30% opacity, and others are restored to
        // full because views are reused. An empty bench slot (null) stays at full opacity.
        if (player != null && !player.isSwapAvailable()) {
            playerView.setAlpha(0.3f);
        } else {
            playerView.setAlpha(1.0f);
        }

        // The view holder is created on first use and kept in the view's tag, so findViewById runs
        // once per bench view.
        if (playerView.getTag() == null) {
            BenchPlayerHolder holder = new BenchPlayerHolder();
            holder.desc = (TextView) playerView.findViewById(R.id.desc);
            holder.team = (NetworkImageView) playerView.findViewById(R.id.team);
            holder.post = playerView.findViewById(R.id.post);
            holder.newPlayer = playerView.findViewById(R.id.new_player);
            holder.sub = playerView.findViewById(R.id.sub_icon);
            holder.points = (TextView) playerView.findViewById(R.id.points);

            playerView.setTag(holder);
        }

        BenchPlayerHolder holder = (BenchPlayerHolder) playerView.getTag();

        // A null slot clears the image and hides the icons and sets the post color to white. An
        // empty player also clears the image URL, but still gets its post color from the switch
        // below.
        if (player == null) {
            holder.desc.setText(R.string.empty_player);
            holder.team.setImageResource(0);
            holder.post.setBackgroundResource(R.color.white);
            holder.sub.setVisibility(View.INVISIBLE);
            holder.newPlayer.setVisibility(View.INVISIBLE);
            holder.points.setVisibility(View.INVISIBLE);
        } else {
            if (player.isEmpty()) {
                holder.desc.setText(R.string.empty_player);
                holder.team.setImageResource(0);
                holder.team.setImageUrl(null, null);
                holder.sub.setVisibility(View.INVISIBLE);
                holder.newPlayer.setVisibility(View.INVISIBLE);
                holder.points.setVisibility(View.GONE);
            } else {
                holder.desc.setText(player.getPlayer().getLastName() + "\n" + player.getPlayer().getPriceString());
                holder.team.setImageUrl(player.getTeam().getLogoUrl(), RequestHandler.getImageLoader());
                if (player.isNew()) {
                    holder.newPlayer.setVisibility(View.VISIBLE);
                } else {
                    holder.newPlayer.setVisibility(View.GONE);
                }
                // The substitution icon shows whenever the roster has a substitution for this
                // bench player.
                if (mRoster.hasSubstitution(player)) {
                    holder.sub.setVisibility(View.VISIBLE);
                } else {
                    holder.sub.setVisibility(View.GONE);
                }
                // The points badge appears only for nonzero final points: red when negative, green
                // when positive.
                if (player.getFinalPoints() != 0) {
                    holder.points.setVisibility(View.VISIBLE);
                    holder.points.setText(String.valueOf(player.getFinalPoints()));
                    if (player.getFinalPoints() < 0) {
                        holder.points.setBackgroundResource(R.drawable.bg_rec_round_red);
                    } else {
                        holder.points.setBackgroundResource(R.drawable.bg_rect_round_green);
                    }
                } else holder.points.setVisibility(View.GONE);
            }
            switch (player.getPost()) {
                case DEFENDER:
                    holder.post.setBackgroundResource(R.color.post_defender);
                    break;
                case MIDFIELDER:
                    holder.post.setBackgroundResource(R.color.post_midfielder);
                    break;
                case FORWARD:
                    holder.post.setBackgroundResource(R.color.post_forward);
                    break;
                case GOALKEEPER:
                    holder.post.setBackgroundResource(R.color.post_goalkeeper);
                    break;
            }
        }

        // An empty bench slot (null) takes no taps: the listeners read the player.
        playerView.setOnLongClickListener(player == null ? null : new RosterPlayerLongClickListener(player));
        playerView.setOnClickListener(player == null ? null : new RosterPlayerClickListener(player));
    }

    /**
     * Metoda pro vyplneni dat hrace na hristi
     */
    private void fillFieldPlayerView(RosterPlayer player, View playerView) {
        // Players not available for a swap are dimmed to 30% opacity; others are reset to full
        // because the views are reused.
        if (!player.isSwapAvailable()) {
            playerView.setAlpha(0.3f);
        } else {
            playerView.setAlpha(1.0f);
        }

        mRoster.getSubstitutions();

        // Same tag-based holder caching as the bench views, using the field player's own set of
        // child views.
        if (playerView.getTag() == null) {
            BasePlayerHolder holder = new BasePlayerHolder();
            holder.dress = (ImageView) playerView.findViewById(R.id.dress);
            holder.post = playerView.findViewById(R.id.post);
            holder.captain = playerView.findViewById(R.id.captain);
            holder.desc = (TextView) playerView.findViewById(R.id.desc);
            holder.newPlayer = playerView.findViewById(R.id.new_player);
            holder.sub = playerView.findViewById(R.id.sub_icon);
            holder.textCap = (TextView) playerView.findViewById(R.id.text_cap_swap);
            holder.swap = playerView.findViewById(R.id.swap_cancel);
            holder.points = (TextView) playerView.findViewById(R.id.points);

            playerView.setTag(holder);
        }

        BasePlayerHolder holder = (BasePlayerHolder) playerView.getTag();
        if (player.isEmpty()) {
            holder.desc.setText(R.string.empty_player);
            holder.sub.setVisibility(View.INVISIBLE);
            holder.newPlayer.setVisibility(View.INVISIBLE);
            holder.points.setVisibility(View.INVISIBLE);
        } else {
            holder.desc.setText(player.getPlayer().getLastName() + "\n" + player.getPlayer().getPriceString());

            if (player.isNew()) {
                holder.newPlayer.setVisibility(View.VISIBLE);
            } else {
                holder.newPlayer.setVisibility(View.INVISIBLE);
            }
            // The captain never shows the substitution icon. Instead, any substitution in the
            // roster that takes the captain out is cleared while the view is being filled.
            if (mRoster.hasSubstitution(player) && !player.isCaptain()) {
                holder.sub.setVisibility(View.VISIBLE);
            } else {
                holder.sub.setVisibility(View.INVISIBLE);
                if (player.isCaptain()) {
                    deleteCaptainsSubstitution(player);
                }
            }
            // Same points badge rule as on the bench: hidden at zero, red below zero, green above.
            if (player.getFinalPoints() != 0) {
                holder.points.setVisibility(View.VISIBLE);
                holder.points.setText(String.valueOf(player.getFinalPoints()));
                if (player.getFinalPoints() < 0) {
                    holder.points.setBackgroundResource(R.drawable.bg_rec_round_red);
                } else {
                    holder.points.setBackgroundResource(R.drawable.bg_rect_round_green);
                }
            } else holder.points.setVisibility(View.GONE);
        }

        switch (player.getPost()) {
            case DEFENDER:
                holder.post.setBackgroundResource(R.color.post_defender);
                break;
            case MIDFIELDER:
                holder.post.setBackgroundResource(R.color.post_midfielder);
                break;
            case FORWARD:
                holder.post.setBackgroundResource(R.color.post_forward);
                break;
            case GOALKEEPER:
                holder.post.setBackgroundResource(R.color.post_goalkeeper);
                break;
        }

        // The captain mark depends only on the captain flag, and is set for empty players too.
        if (player.isCaptain()) {
            holder.captain.setVisibility(View.VISIBLE);
        } else {
            holder.captain.setVisibility(View.INVISIBLE);
        }

        // The cancel button shows on a player that cannot be swapped with but is still available,
        // and tapping it ends the swap. For the captain an extra text is shown with it.
        if (!player.canSwap() && player.isSwapAvailable()) {
            holder.swap.setVisibility(View.VISIBLE);
            holder.swap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelAction();
                }
            });

            if (player.isCaptain()) {
                holder.textCap.setVisibility(View.VISIBLE);
            } else {
                holder.textCap.setVisibility(View.GONE);

            }
        } else {
            holder.swap.setVisibility(View.INVISIBLE);
            holder.swap.setOnClickListener(null);
        }

        // The jersey image comes from the player's team, with the goalkeeper variant chosen by
        // post.
        holder.dress.setImageResource(player.getTeam().getTeamDressRes(player.getPost() == PlayerPost.GOALKEEPER));

        // Goalkeepers get no long click, so they cannot start a drag swap, but can still be
        // tapped.
        if (player.getPost() != PlayerPost.GOALKEEPER) {
            playerView.setOnLongClickListener(new RosterPlayerLongClickListener(player));
        }
        playerView.setOnClickListener(new RosterPlayerClickListener(player));
    }

    @Override
    public void onLoadingStarted(String taskTag) {
        String requestTag = taskTag;
        Log.i("RosterFragment", "Loading STARTED: " + requestTag);

        // The loading dialog appears once both coach and roster requests are loading, or when a
        // wild card request starts.
        if (requestTag.equals("Coach_request")) mCoachLoadingDone = LoadingDataState.LOADING;
        if (requestTag.equals("Roster_request")) mRosterLoadingDone = LoadingDataState.LOADING;
        if (mCoachLoadingDone == LoadingDataState.LOADING && mRosterLoadingDone == LoadingDataState.LOADING) {
            Log.i("RosterFragment", "Loading ALL STARTED");
            showLoading();

        }
        if (requestTag.equals(UseWildCardRequest.TAG)) {
            showLoading();
        }
    }

    @Override
    public void onLoadingStopped(String taskTag) {
        String requestTag = taskTag;

        Log.i("RosterFragment", "Loading STOPPED: " + requestTag);

        // Only LOADING moves to DONE, so an ERROR for the same request stays until the next load.
        if (requestTag.equals("Coach_request") && mCoachLoadingDone == LoadingDataState.LOADING) {
            mCoachLoadingDone = LoadingDataState.DONE;
        }

        if (requestTag.equals("Roster_request") && mRosterLoadingDone == LoadingDataState.LOADING) {
            mRosterLoadingDone = LoadingDataState.DONE;
        }

        // The dialog closes once both requests are done, or when the wild card request ends.
        if (mCoachLoadingDone == LoadingDataState.DONE && mRosterLoadingDone == LoadingDataState.DONE) {
            Log.i("RosterFragment", "Loading ALL STOPPED");
            hideLoading(false);

        }

        if (requestTag.equals(UseWildCardRequest.TAG)) {

            hideLoading(false);
        }
    }

    @Override
    public void onTaskError(String taskTag, String errorMessage) {

        String requestTag = taskTag;

        Log.d("RosterFragment", "On task error: " + requestTag);

        if (requestTag.equals("Coach_request")) {
            mCoachLoadingDone = LoadingDataState.ERROR;
        }

        if (requestTag.equals("Roster_request")) {
            mRosterLoadingDone = LoadingDataState.ERROR;
        }

        // The dialog closes with an error once one request has failed and the other is no longer
        // loading. With coach ERROR and roster DONE it closes; with roster still LOADING it waits.
        if ((mCoachLoadingDone == LoadingDataState.ERROR && mRosterLoadingDone != LoadingDataState.LOADING)
                || (mRosterLoadingDone == LoadingDataState.ERROR && mCoachLoadingDone != LoadingDataState.LOADING)) {
            Log.i("RosterFragment", "Loading ALL STOPPED");
            hideLoading(true);
        }

        // Only a wild card failure shows the server's message; coach and roster failures are
        // reported through hideLoading.
        if (requestTag.equals(UseWildCardRequest.TAG)) {
            showMessageDialog(getString(R.string.error), errorMessage);
        }
    }

    /**
     * metoda zobrazujici zpravu v dialogu
     *
     * @param title   titulek hlášky
     * @param message hlaska
     */
    public void showMessageDialog(String title, String message) {
        MessageDialog d = MessageDialog.getInstance(title, message);
        d.show(getChildFragmentManager(), TAG_MESSAGE_DIALOG);
    }

    /**
     * Metoda pro zobrazeni loading dialogu
     */
    public void showLoading() {
        // Adding a child fragment needs the fragment to be attached, so nothing happens before
        // that.
        if (!isAdded()) {
            return;
        }
        mLoadingError.setVisibility(View.GONE);
        // The tag lookup keeps a second dialog from being added while one is already showing.
        Fragment loadingDialog = getChildFragmentManager().findFragmentByTag(TAG_LOADING_DIALOG);
        if (loadingDialog == null) {
            LoadingDialog d = new LoadingDialog();
            if (isAdded() && !getActivity().isFinishing()) {
                // The commit is allowed after state save and executed at once, so a second call
                // that follows right away finds the dialog by its tag.
                getChildFragmentManager().beginTransaction().add(d, TAG_LOADING_DIALOG).commitAllowingStateLoss();
                getChildFragmentManager().executePendingTransactions();
            }
        }
    }

    public void hideLoading(boolean error) {
        // The dialog is dismissed even when the fragment is detached; only the view updates below
        // need it to be attached.
        LoadingDialog d = (LoadingDialog) getChildFragmentManager().findFragmentByTag(TAG_LOADING_DIALOG);

        // zavreni loading dialogu
        if (d != null) {
            d.dismissAllowingStateLoss();
        }


        if (!isAdded()) {
            return;
        }

        if (error) {
            if (mCoach == null || mRoster == null) {
                /**
                 * V případě že se nepodaří získat data o uživateli nastavím tyto místa na None.
                 */
                mSaveRosterButton.setText(null);
                mLoadingError.setVisibility(View.VISIBLE);
                mCountdown.setText(R.string.none);
                mBalance.setText(R.string.none);
                mTeamName.setText(R.string.none);
                mFormationSpinner.setEnabled(false);
            } else {
                /**
                 * Když se nepodaří přenačíst zobrazena data dál budu pracovat s nimi ale zobrazím
                 * chybové hlášky jako Toaster.
                 */
                Toast.makeText(getActivity(), R.string.connection_error, Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void closeRound(CoachRound round) {
        // Marks the round as closed, then resets the controls that only make sense while it is
        // open: free buys, the save button, the formation spinner and the wild card.
        mIsRoundClosed = true;
        /** -- Volné nákupy po uzavření kola nejsou, tedy 0. --*/
        mFreeBuys.setText(String.format(getString(R.string.free_buys, 0)));
        // The countdown text is replaced with a closed message that includes the round number.
        mCountdown.setText(String.format(getString(R.string.roster_closed, round.getRound())));

        mSaveRosterButton.findViewById(R.id.btn_save_roster).setOnClickListener(null);
        mSaveRosterButton.setText(String.format(getString(R.string.save_roster_btn_disabled, round.getRound())));
        mFormationSpinner.setEnabled(false);
        mWildCard.setTextColor(getResources().getColor(R.color.gray));
        mWildCard.setOnClickListener(null);
        mFreeBuys.setText(String.format(getString(R.string.free_buys, 0)));

    }

    private void registerFieldListener(boolean register) {
        // While swapping, a tap on the field background cancels the swap. Clickability is switched
        // with the listener, so outside swap mode the field takes no clicks.
        if (register) {
            mField.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cancelAction();
                }
            });
        } else {
            mField.setOnClickListener(null);
        }
        mField.setClickable(register);
    }

    private void deleteCaptainsSubstitution(RosterPlayer p) {
        // Walks every substitution slot, skipping empty slots and empty outgoing players, and
        // clears the outgoing player wherever it equals p. The array must hold at least
        // Roster.SIZE_SUBSTITUTIONS entries.
        Substitution[] subs = mRoster.getSubstitutions();
        for (int i = 0; i < Roster.SIZE_SUBSTITUTIONS; ++i) {
            if (subs[i] != null && subs[i].getOut() != null) {
                if (subs[i].getOut().equals(p)) {
                    subs[i].setOut(null);
                }
            }
        }
    }

    public void showInvalidPlayers() {
        // Set before the screen opens, so onBackPressed will not pop it.
        mInvalids = true;
        InvalidPlayersFragment f = InvalidPlayersFragment.newInstance();
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.replace(R.id.content, f, InvalidPlayersFragment.TAG)
                .addToBackStack(null).commit();
    }

    public void setmSelling(boolean selling){
        // Read in onRosterLoaded; while true, invalid players do not stop the roster from being
        // shown.
        mSelling = selling;
    }

    public void setMInvalids(boolean invalids){
        // Lets code outside this class end the back-press block set by showInvalidPlayers.
        mInvalids = invalids;
    }
    /**
     * Built anew on every fill, and holds the player shown in its view at that time.
     */
    private class RosterPlayerClickListener implements View.OnClickListener {
        private RosterPlayer mPlayer;

        RosterPlayerClickListener(RosterPlayer player) {
            mPlayer = player;
            // For a no-team roster with wild cards active, each player is flagged as new when its
            // listener is built.
            if (mRoster.ismNoTeam() && mRoster.isWildcardsActive()) {
                mPlayer.setmNew(true);
            }
        }

        @Override
        public void onClick(View view) {
            Log.d("martin", "click called" + mActionState);
            mPlayerView = view;
            switch (mActionState) {
                // With no action running, an empty slot opens BuyPlayerFragment, but only while
                // the round is open; a real player opens RosterPlayerDialog, which can start a
                // swap through onSwapDemanded.
                case ACTION_NONE:
                    if (mPlayer.isEmpty()) {
                        if (!mIsRoundClosed) {

                            BuyPlayerFragment f = BuyPlayerFragment.newInstance(mPlayer);
                            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
                            ft.replace(R.id.content, f, BuyPlayerFragment.TAG)
                                    .addToBackStack(null).commit();
                        }
                    } else {
                        RosterPlayerDialog d = RosterPlayerDialog.newInstance(mPlayer, mIsRoundClosed, mCoach.getRound().getRound());
                        d.setHandler(RosterFragment.this);
                        d.show(getChildFragmentManager(), null);
                    }
                    break;
                case ACTION_SWAP:
                    // In swap mode a valid target completes the swap with the first and second
                    // player. Tapping another player who cannot be a target cancels, and tapping
                    // the first player again does nothing.
                    if (mPlayer.canSwap()) {
                        finishAction(new SwapRosterAction(mSwappedPlayer, mPlayer, getResources()));
                    } else if (!mSwappedPlayer.equals(mPlayer)) {
                        cancelAction();
                    }
                    break;
            }
        }

    }

    private class RosterPlayerLongClickListener implements View.OnLongClickListener {

        private final RosterPlayer mPlayer;

        public RosterPlayerLongClickListener(RosterPlayer player) {
            mPlayer = player;
        }

        @Override
        public boolean onLongClick(View view) {
            boolean used = false;

            // With no action running, a long press starts the swap and a drag of this view; the
            // drop listener then taps the target. During a swap it only cancels and returns false.
            switch (mActionState) {
                case ACTION_NONE:
                    mSwappedPlayerView = view;
                    startSwap(mPlayer);

                    ClipData.Item item;
                    String tag = view.getTag().toString();
                    item = new ClipData.Item(tag);
                    View.DragShadowBuilder myShadow = new View.DragShadowBuilder(view);
                    String[] mimeTypes = {ClipDescription.MIMETYPE_TEXT_PLAIN};
                    ClipData dragData = new ClipData(view.getTag().toString(), mimeTypes, item);
                    // The dragged view is passed as local state, and the shadow is drawn from the
                    // view itself.
                    view.startDrag(dragData, myShadow, view, 0);
                    used = true;
                    break;
                case ACTION_SWAP:
                    cancelAction();
                    break;
            }
            return used;
        }
    }

    private class CountdownRunnable implements Runnable {
        /**
         * The countdown text is refreshed every 500 ms, twice a second.
         */
        private static final long INTERVAL_MS = 500;

        private Handler mHandler;
        private Date mCountdownTo;

        public CountdownRunnable(Date to) {
            // The Handler is bound to the looper of the thread that builds this runnable, which is
            // the thread running showData.
            mHandler = new Handler();
            mCountdownTo = to;
        }

        public void stop() {
            mHandler.removeCallbacks(this);
        }

        public void start() {
            // Runs once at once so the text appears without waiting; each run then reposts itself
            // until stop removes it.
            run();
        }

        @Override
        public void run() {
            Date now = new Date();
            // Milliseconds left until closing; this goes negative once the closing time has
            // passed, and DateUtils formats whatever it gets.
            long difference = mCountdownTo.getTime() - now.getTime();
            mCountdown.setText(getString(R.string.closing_in) + " " + DateUtils.formatCountdown(difference));
            mHandler.postDelayed(this, INTERVAL_MS);
        }
    }

    private int getChildIndex(int childCount, int parentWidth, int xCoordinate) {
        int childIndex = -1;
        // Splits the line width into equal slots and returns the slot holding x. With width 1000
        // and 4 children each slot is 250 wide, so x = 600 gives 2; x = 250 exactly, or x past the
        // last slot, gives -1.
        int sizeOfChild = parentWidth / childCount;
        int lowerBound = 0;

        for (int i = 0; i < childCount; ++i) {
            if (lowerBound < xCoordinate && xCoordinate < (lowerBound + sizeOfChild)) {
                childIndex = i;
                break;
            }
            lowerBound += sizeOfChild;
        }

        return childIndex;
    }

    /**
     * Child views of a field player item, cached in the view tag by fillFieldPlayerView.
     */
    private static class BasePlayerHolder {
        View captain;
        TextView desc;
        View newPlayer;
        TextView points;
        View post;
        View sub;
        View swap;
        ImageView dress;
        TextView textCap;
    }

    /**
     * Child views of a bench slot, cached in the view tag by fillBenchPlayerView.
     */
    private static class BenchPlayerHolder {
        TextView desc;
        View newPlayer;
        View post;
        View sub;
        NetworkImageView team;
        TextView points;

    }

    /**
     * Progress of one request, kept separately for coach and roster.
     */
    public enum LoadingDataState {
        ERROR, LOADING, DONE
    }

    private class RosterPlayerDragListener implements View.OnDragListener {
        @Override
        public boolean onDrag(View v, DragEvent event) {
            int action = event.getAction();
            // Returning true for every event, including ACTION_DRAG_STARTED, keeps the line
            // receiving drag events up to the drop. Only the drop does anything.
            switch (action) {
                case DragEvent.ACTION_DRAG_ENTERED:
                    break;
                case DragEvent.ACTION_DRAG_STARTED:
                    break;
                case DragEvent.ACTION_DRAG_ENDED:
                    break;
                case DragEvent.ACTION_DRAG_EXITED:
                    break;
                case DragEvent.ACTION_DROP:
                    // The drop's x is in the line's coordinates and selects a child slot. Clicking
                    // that child finishes the swap through RosterPlayerClickListener; with no
                    // child at the slot the drop is ignored.
                    int xCoordinate = (int) event.getX();
                    LinearLayout l = (LinearLayout) v;
                    int childCount = l.getChildCount();
                    int parentWidth = l.getWidth();
                    int childIndex = getChildIndex(childCount, parentWidth, xCoordinate);
                    View view = l.getChildAt(childIndex);
                    if (view != null) {
                        view.performClick();
                    }
                    break;
                default:
                    break;
            }
            return true;
        }
    }

}
