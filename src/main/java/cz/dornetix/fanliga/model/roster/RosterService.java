package cz.dornetix.fanliga.model.roster;

import android.content.Context;
import android.util.Log;
import android.util.Pair;

import cz.dornetix.fanliga.base.exception.ApplicationException;
import cz.dornetix.fanliga.base.net.RequestHandler;
import cz.dornetix.fanliga.base.net.interfaces.ResponseListener;
import cz.dornetix.fanliga.model.common.APIResponse;
import cz.dornetix.fanliga.model.export.entity.Player;
import cz.dornetix.fanliga.model.export.entity.PlayerPost;
import cz.dornetix.fanliga.model.export.entity.Team;
import cz.dornetix.fanliga.model.roster.entity.Coach;
import cz.dornetix.fanliga.model.roster.entity.Roster;
import cz.dornetix.fanliga.model.roster.entity.RosterPlayer;
import cz.dornetix.fanliga.model.roster.entity.SaveRosterResponse;
import cz.dornetix.fanliga.model.roster.entity.UseWildCardResponse;
import cz.dornetix.fanliga.model.roster.entity.action.RosterAction;
import cz.dornetix.fanliga.model.roster.listener.CoachListener;
import cz.dornetix.fanliga.model.roster.listener.RosterListener;
import cz.dornetix.fanliga.model.roster.listener.SaveRosterListener;
import cz.dornetix.fanliga.model.roster.listener.WildCardListener;
import cz.dornetix.fanliga.model.roster.request.CoachRequest;
import cz.dornetix.fanliga.model.roster.request.RosterRequest;
import cz.dornetix.fanliga.model.roster.request.SaveRosterRequest;
import cz.dornetix.fanliga.model.roster.request.UseWildCardRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide singleton. The static methods delegate to the instance created by init, and the
 * last loaded Roster and Coach are shared by all callers.
 */
public class RosterService {
    private static RosterService sInstance;

    private ArrayList<RosterListener> mRosterListeners;
    private ArrayList<CoachListener> mCoachListeners;
    private ArrayList<SaveRosterListener> mSaveRosterListeners;
    private ArrayList<WildCardListener> mWildCardListeners;

    private Context mContext;

    /**
     * Null until the first successful roster load. The static accessors that read it throw
     * NullPointerException before then.
     */
    private Roster mRoster;
    /**
     * Null until loadCoach succeeds. doBuyPlayer and updateBalance dereference it.
     */
    private Coach mCoach;

    private RosterService(Context context) {
        mContext = context;
        mCoachListeners = new ArrayList<>();
        mRosterListeners = new ArrayList<>();
        mSaveRosterListeners = new ArrayList<>();
        mWildCardListeners = new ArrayList<>();
    }

    /**
     * @see #init(Context)
     */
    private static RosterService get() {
        // Any static call before init ends here.
        if (sInstance == null) {
            throw new RuntimeException("RosterService not initialized. Call init() first");
        }
        return sInstance;
    }

    /**
     * Initializes the RosterService, it's not possible to use RosterService prior
     */
    public static void init(Context context) {
        // Each call makes a new instance, which drops all registered listeners and the cached
        // roster and coach.
        sInstance = new RosterService(context);
    }

    /**
     * @see #doAddListener(CoachListener)
     */
    public static void addCoachListener(CoachListener listener) {
        get().doAddListener(listener);
    }

    /**
     * @see #doRemoveListener(CoachListener)
     */
    public static void removeCoachListener(CoachListener listener) {
        get().doRemoveListener(listener);
    }

    /**
     * @see #doAddListener(RosterListener)
     */
    public static void addRosterListener(RosterListener listener) {
        get().doAddListener(listener);
    }

    /**
     * @see #doRemoveListener(RosterListener)
     */
    public static void removeRosterListener(RosterListener listener) {
        get().doRemoveListener(listener);
    }

    /**
     * @see #doAddListener(SaveRosterListener)
     */
    public static void addSaveRosterListener(SaveRosterListener listener) {
        get().doAddListener(listener);
    }

    /**
     * @see #doRemoveListener(SaveRosterListener)
     */
    public static void removeSaveRosterListener(SaveRosterListener listener) {
        get().doRemoveListener(listener);
    }

    /**
     * @see #doAddListener(WildCardListener)
     */
    public static void addWildCardListener(WildCardListener listener) {
        get().doAddListener(listener);
    }

    /**
     * @see #doRemoveListener(WildCardListener)
     */
    public static void removeWildCardListener(WildCardListener listener) {
        get().doRemoveListener(listener);
    }

    /**
     * @see #doLoadCoach(boolean)
     */
    public static void loadCoach(boolean getNext) {
        get().doLoadCoach(getNext);
    }

    /**
     * @see #doLoadRoster(boolean)
     */
    public static void loadRoster(boolean getNext) {
        get().doLoadRoster(getNext);
    }

    /**
     * @see #doStartSwap(RosterPlayer)
     */
    public static void startSwap(RosterPlayer rosterPlayer) {
        get().doStartSwap(rosterPlayer);
    }

    /**
     * @see #doCancelSwap()
     */
    public static void cancelSwap() {
        get().doCancelSwap();
    }

    /**
     * @see #doPerformAction(RosterAction, boolean)
     */
    public static Pair<String, RosterAction> performAction(RosterAction action, boolean includeSideEffectCheck) {
        // Returns null on success, or the validation message paired with the rejected action.
        return get().doPerformAction(action, includeSideEffectCheck);
    }

    /**
     * @see #doSetSubstitution(int, RosterPlayer, RosterPlayer)
     */
    public static void setSubstitution(int substitutionIndex, RosterPlayer playerIn, RosterPlayer playerOut) {
        get().doSetSubstitution(substitutionIndex, playerIn, playerOut);
    }

    /**
     * @see #doClearSubstitution(int)
     */
    public static void clearSubstitution(int substitutionIndex) {
        get().doClearSubstitution(substitutionIndex);
    }

    /**
     * @see #doSaveRoster(boolean)
     */
    public static void saveRoster(boolean getNext) {
        get().doSaveRoster(getNext);
    }

    /**
     * @see #doBuyPlayer(RosterPlayer, Player)
     */
    public static void buyPlayer(RosterPlayer oldRosterPlayer, Player newPlayer) {
        get().doBuyPlayer(oldRosterPlayer, newPlayer);
    }

    /**
     * @see cz.dornetix.fanliga.model.roster.entity.Roster#hasPlayer(Player)
     */
    public static boolean isPlayerInRoster(Player newPlayer) {
        return get().mRoster.hasPlayer(newPlayer);
    }

    /**
     * @see cz.dornetix.fanliga.model.roster.entity.Roster#hasFreeChanges()
     */
    public static boolean hasFreeChanges() {
        return get().mRoster.hasFreeChanges();
    }

    /**
     * @see #doUseWildCard(boolean)
     */
    public static void useWildCard(boolean getNext) {
        get().doUseWildCard(getNext);
    }

    /**
     * Get the currently loaded Roster
     */
    public static Roster getRoster() {
        return get().mRoster;
    }

    /**
     * @see cz.dornetix.fanliga.model.roster.entity.Roster#getFreeBudget()
     */
    public static long getFreeBudget() {
        return get().mRoster.getFreeBudget();
    }

    /**
     * @see cz.dornetix.fanliga.model.roster.entity.Roster#getBudget()
     */
    public static long getBudget() {
        return get().mRoster.getBudget();
    }

    /**
     * @see cz.dornetix.fanliga.model.roster.entity.Roster#getAllPlayers()
     */
    public static List<RosterPlayer> getAllPlayers() {
        return get().mRoster.getAllPlayers();
    }

    /**
     * Get list of RosterPlayers filtered by PlayerPost
     * @param playerPost to filter players by
     * @return all players with playerPost
     */
    public static List<RosterPlayer> getPlayersByPost(PlayerPost playerPost) {
        // Posts are compared by identity. The result is a new list, so changing it does not touch
        // the roster.
        List<RosterPlayer> rosterPlayers = new ArrayList<>();
        for (RosterPlayer rosterPlayer : get().mRoster.getAllPlayers()) {
            if (rosterPlayer.getPost() == playerPost) {
                rosterPlayers.add(rosterPlayer);
            }
        }
        return rosterPlayers;
    }

    /**
     * Get list of RosterPlayers filtered by list of Teams
     * @param teamList to filter players by
     * @return all players from the teams or all players if the list is null or empty
     */
    public static List<RosterPlayer> getPlayersByTeam(List<Team> teamList) {
        List<RosterPlayer> list = new ArrayList<>();
        List<RosterPlayer> all = get().mRoster.getAllPlayers();

        if (teamList == null || teamList.isEmpty()) {
            // With a null or empty filter, the list from getAllPlayers is returned itself rather
            // than a copy, unlike the filtered branch.
            list = all;
        } else {
            for (RosterPlayer rp : all) {
                // Matching uses Team.equals through List.contains.
                if (teamList.contains(rp.getTeam())) {
                    list.add(rp);
                }
            }
        }
        return list;
    }

    /**
     * Use wild card
     */
    private void doUseWildCard(boolean getNext) {
        // Exceptions and refusals notify no one here; they reach the tag's loading listeners as
        // errors. Only a successful response fires onWildCardUsed.
        UseWildCardRequest request = new UseWildCardRequest(getNext, new ResponseListener<APIResponse<UseWildCardResponse>>() {
            @Override
            public void onException(ApplicationException exception) {}

            @Override
            public void onResponse(APIResponse<UseWildCardResponse> response) {
                if (response.isSuccess()) {
                    for (WildCardListener wildCardListener : mWildCardListeners) {
                        wildCardListener.onWildCardUsed();
                    }
                }
            }
        });

        RequestHandler.execute(request);
    }

    /**
     * Replace a RosterPlayer with a newly bought Player and update balance
     */
    private void doBuyPlayer(RosterPlayer oldRosterPlayer, Player newPlayer) {
        // Both checks only log, and the purchase goes ahead either way.
        if (mRoster.getFreeBudget() != mCoach.getFreeBudget()) {
            Log.e(RosterService.class.getSimpleName(), "Budgets ara not consistent!");
        }
        if (mRoster.getFreeBudget() - newPlayer.getPrice() < 0) {
            Log.e(RosterService.class.getSimpleName(), "Not enough money to buy player");
        }
        // Only a successful replacement charges the price, to both roster and coach. For example,
        // a free budget of 1000 and a price of 300 leave 700 in each.
        if (mRoster.replacePlayer(oldRosterPlayer, newPlayer)) {
            updateBalance(-newPlayer.getPrice());
        }
        // Runs and notifies whether or not the replacement succeeded.
        mRoster.updateFreeChanges(-1);
        notifyRosterUpdated(mRoster);
        // Coach listeners receive the coach whose free budget was just changed.
        notifyCoachLoaded(mCoach);
    }

    /**
     * Call server API to save Roster
     */
    private void doSaveRoster(boolean getNext) {
        // Sends the cached roster. Only a successful response reaches the save listeners; a
        // refusal has no data and, like an exception, reaches the tag's loading listeners.
        SaveRosterRequest request = new SaveRosterRequest(mRoster, getNext, new ResponseListener<APIResponse<SaveRosterResponse>>() {
            @Override
            public void onException(ApplicationException exception) {}

            @Override
            public void onResponse(APIResponse<SaveRosterResponse> response) {
                if (response.isSuccess()) {
                    notifyRosterSaved(response.getData());
                }
            }
        });

        RequestHandler.execute(request);
    }

    /**
     * Update Roster and Coach balance
     * @param balance amount of money to update balance
     */
    private void updateBalance(long balance) {
        // Keeps the roster and coach free budgets in step. A negative value is a purchase and a
        // positive one a sale.
        mRoster.updateBalance(balance);
        mCoach.updateBalance(balance);
    }

    /**
     * Sets RosterPlayers as swappable
     */
    private void doStartSwap(RosterPlayer rosterPlayer) {
        mRoster.setSwapAvailability(rosterPlayer);
        notifyRosterUpdated(mRoster);
    }

    /**
     * Disable players swappable propety
     */
    private void doCancelSwap() {
        mRoster.hideSwapAvailability();
        notifyRosterUpdated(mRoster);
    }

    /**
     * Call #setSubstitution on Roster
     */
    private void doSetSubstitution(int substitutionIndex, RosterPlayer playerIn, RosterPlayer playerOut) {
        mRoster.setSubstitution(substitutionIndex, playerIn, playerOut);
        notifyRosterUpdated(mRoster); // notify everyone
    }

    /**
     * Calls #clearSubstitution on Roster
     */
    private void doClearSubstitution(int substitutionIndex) {
        mRoster.clearSubstitution(substitutionIndex);
        notifyRosterUpdated(mRoster); // notify everyone
    }

    /**
     * Execute RosterAction
     * @param includeSideEffectCheck call #validate() first?
     * @return message and RosterAction on error otherwise null
     */
    private Pair<String, RosterAction> doPerformAction(RosterAction rosterAction, boolean includeSideEffectCheck) {
        // The action works on the live cached objects, so doAction changes state shared by every
        // caller.
        rosterAction.setRoster(mRoster);
        rosterAction.setCoach(mCoach);

        String message = null;
        // When false, validate never runs and the action is applied unchecked.
        if (includeSideEffectCheck) {
            message = rosterAction.validate();
            if (message != null) {
                return new Pair<String, RosterAction>(message, rosterAction);
            }
        }

        // A failed validation returns before this line, so listeners hear only about applied
        // actions.
        rosterAction.doAction();

        // update views
        notifyRosterUpdated(mRoster);
        notifyCoachLoaded(mCoach);
        return null;
    }

    /**
     * Executes #onCoachReceived(Coach) in all CoachListener's
     */
    private void doLoadCoach(boolean getNext) {
        // Skipped while a request tagged "Coach_request" is running, so calls do not stack. A
        // call made during that time is dropped, whichever round it asks for.
        if (!RequestHandler.isTaskRunning("Coach_request")) {
            CoachRequest request = new CoachRequest(getNext, new ResponseListener<APIResponse<Coach>>() {
                public void onException(ApplicationException exception) {

                }

                public void onResponse(APIResponse<Coach> response) {
                    if (response.isSuccess()) {
                        // Only a successful response replaces the cached coach. Failures keep the
                        // previous one.
                        mCoach = response.getData();
                        notifyCoachLoaded(response.getData());
                    }
                }
            });
            RequestHandler.execute(request);
        }
    }

    /**
     * Executes #onRosterLoaded(Roster) in all RosterListener's
     */
    private void doLoadRoster(boolean getNext) {
        // There is no running-task guard here. Overlapping loads each replace mRoster, and the
        // last response to arrive wins.
        RosterRequest request = new RosterRequest(getNext, new ResponseListener<APIResponse<Roster>>() {
            @Override
            public void onException(ApplicationException exception) {}

            @Override
            public void onResponse(APIResponse<Roster> response) {
                if (response.isSuccess()) {
                    mRoster = response.getData();
                    notifyRosterUpdated(response.getData());
                }
            }
        });
        RequestHandler.execute(request);
    }

    /**
     * Notify all CoachListeners listeners about coach data update
     * @param coach new data
     */
    private void notifyCoachLoaded(Coach coach) {
        // Listeners run synchronously in registration order. Adding or removing one inside a
        // callback makes the ArrayList iteration throw ConcurrentModificationException.
        for (CoachListener listener : mCoachListeners) {
            listener.onCoachReceived(coach);
        }
    }

    /**
     * Notify all RosterListener listeners about roster data update
     * @param roster new data
     */
    private void notifyRosterUpdated(Roster roster) {
        // A copy, since a listener may remove itself when it hears the roster (LoginActivity).
        for (RosterListener listener : new ArrayList<>(mRosterListeners)) {
            listener.onRosterLoaded(roster);
        }
    }

    /**
     * Notify all SaveRosterListeners listeners about data sent
     */
    private void notifyRosterSaved(SaveRosterResponse saveRosterResponse) {
        for (SaveRosterListener listener : mSaveRosterListeners) {
            listener.onRosterSaved(saveRosterResponse);
        }
    }

    /**
     * Add listener to the roster data updates
     */
    private void doAddListener(RosterListener rosterListener) {
        // Duplicates, judged by equals, are ignored, so each listener gets one callback per
        // notification.
        if (mRosterListeners.contains(rosterListener)) {
            Log.w(this.getClass().getSimpleName(), "Adding RosterListener twice was ignored!");
        } else {
            mRosterListeners.add(rosterListener);
        }
    }

    /**
     * Remove listener from roster updates
     */
    private void doRemoveListener(RosterListener rosterListener) {
        // Removing a listener that was never added only logs.
        if (!mRosterListeners.remove(rosterListener)) {
            Log.w("LoginService", "RosterListener removed before added");
        }
    }

    /**
     * Add listener to the coach data updates
     */
    private void doAddListener(CoachListener coachListener) {
        if (mCoachListeners.contains(coachListener)) {
            Log.w(this.getClass().getSimpleName(), "Adding CoachListener twice was ignored!");
        } else {
            mCoachListeners.add(coachListener);
        }
    }

    /**
     * Remove listener from coach updates
     */
    private void doRemoveListener(CoachListener coachListener) {
        if (!mCoachListeners.remove(coachListener)) {
            Log.w(this.getClass().getSimpleName(), "CoachListener removed before added");
        }
    }

    /**
     * Add listener to the save roster notifications
     */
    private void doAddListener(SaveRosterListener rosterListener) {
        if (mSaveRosterListeners.contains(rosterListener)) {
            Log.w(this.getClass().getSimpleName(), "Adding SaveRosterListener twice was ignored!");
        } else {
            mSaveRosterListeners.add(rosterListener);
        }
    }

    /**
     * Remove listener from save roster notifications
     */
    private void doRemoveListener(SaveRosterListener rosterListener) {
        if (!mSaveRosterListeners.remove(rosterListener)) {
            Log.w(this.getClass().getSimpleName(), "SaveRosterListener removed before added");
        }
    }

    /**
     * Add listener to the wild card use notifications
     */
    private void doAddListener(WildCardListener wildCardListener) {
        if (mWildCardListeners.contains(wildCardListener)) {
            Log.w(this.getClass().getSimpleName(), "Adding WildCardListener twice was ignored!");
        } else {
            mWildCardListeners.add(wildCardListener);
        }
    }

    /**
     * Remove listener from wild card use notifications
     */
    private void doRemoveListener(WildCardListener wildCardListener) {
        if (!mWildCardListeners.remove(wildCardListener)) {
            Log.w("LoginService", "WildCardListener removed before added");
        }
    }


}
