/*
 * A single shared hub for mini-league data. Static methods forward to one instance, which builds a
 * request for each operation and hands it to RequestHandler.execute. When the response reports
 * success, the parsed data goes to every registered listener of the matching kind. init must run
 * before any other static method, because get throws otherwise. The last mini-league list and
 * detail are cached. Loading a detail reads that cached list, so loadMinileaguesData must have
 * succeeded first.
 */
package cz.dornetix.fanliga.model.minileague;

import android.content.Context;
import android.util.Log;

import cz.dornetix.fanliga.base.exception.ApplicationException;
import cz.dornetix.fanliga.base.net.RequestHandler;
import cz.dornetix.fanliga.base.net.interfaces.ResponseListener;
import cz.dornetix.fanliga.model.common.APIResponse;
import cz.dornetix.fanliga.model.minileague.entity.AddCommentResponse;
import cz.dornetix.fanliga.model.minileague.entity.ExecInvitationResponse;
import cz.dornetix.fanliga.model.minileague.entity.MinileagueComments;
import cz.dornetix.fanliga.model.minileague.entity.MinileagueDetail;
import cz.dornetix.fanliga.model.minileague.entity.MinileaguesData;
import cz.dornetix.fanliga.model.minileague.listener.AddCommentListener;
import cz.dornetix.fanliga.model.minileague.listener.ExecInvitationListener;
import cz.dornetix.fanliga.model.minileague.listener.MinileagueCommentsListener;
import cz.dornetix.fanliga.model.minileague.listener.MinileagueDetailListener;
import cz.dornetix.fanliga.model.minileague.listener.MinileaguesDataListener;
import cz.dornetix.fanliga.model.minileague.request.AddCommentRequest;
import cz.dornetix.fanliga.model.minileague.request.ExecInvitationRequest;
import cz.dornetix.fanliga.model.minileague.request.MinileagueCommentsRequest;
import cz.dornetix.fanliga.model.minileague.request.MinileagueDetailRequest;
import cz.dornetix.fanliga.model.minileague.request.MinileaguesDataRequest;

import java.util.ArrayList;

public class MinileagueService {

    public static final String TAG = MinileagueService.class.getSimpleName();

    /**
     * Set only by init. Each call replaces it, which drops the listeners and cached data held by
     * the previous instance.
     */
    private static MinileagueService sInstance;

    /**
     * There is one list per result kind, and listeners are called in the order they were
     * registered. The duplicate check in doAddListener means each listener is called at most once
     * per result.
     */
    private ArrayList<MinileaguesDataListener> mMinileaguesDataListeners;
    private ArrayList<MinileagueDetailListener> mMinileagueDetailListeners;
    private ArrayList<MinileagueCommentsListener> mMinileagueCommentsListeners;
    private ArrayList<AddCommentListener> mAddCommentListeners;
    private ArrayList<ExecInvitationListener> mExecInvitationListeners;

    /**
     * Holds the last successful results and stays null until the first success. A failed load
     * leaves the previous value in place. doLoadMinileagueDetail reads mMinileaguesData to find a
     * league by position.
     */
    private MinileaguesData mMinileaguesData;
    private MinileagueDetail mMinileagueDetail;

    private Context mContext;

    public MinileagueService(Context context) {
        mContext = context;
        mMinileaguesDataListeners = new ArrayList<>();
        mMinileagueDetailListeners = new ArrayList<>();
        mMinileagueCommentsListeners = new ArrayList<>();
        mAddCommentListeners = new ArrayList<>();
        mExecInvitationListeners = new ArrayList<>();
    }

    /**
     * Throws instead of returning null, so every static entry point fails with the same message
     * when init was never called.
     */
    private static MinileagueService get() {
        if (sInstance == null) {
            throw new RuntimeException("Minileague service not initialized");
        }
        return sInstance;
    }

    public static void init(Context c) {
        sInstance = new MinileagueService(c);
    }

    /**
     * Each static add or remove method calls the doAddListener or doRemoveListener overload chosen
     * at compile time by its parameter type. An object that implements several listener interfaces
     * is therefore registered only in the list for the method it was passed to.
     */
    public static void addMinileaguesDataListener(MinileaguesDataListener l) {
        get().doAddListener(l);
    }

    public static void removeMinileaguesDataListener(MinileaguesDataListener l) {
        get().doRemoveListener(l);
    }

    public static void addMinileagueDetailListener(MinileagueDetailListener l) {
        get().doAddListener(l);
    }

    public static void removeMinileagueDetailListener(MinileagueDetailListener l) {
        get().doRemoveListener(l);
    }

    public static void addMinileagueCommentsListener(MinileagueCommentsListener l) {
        get().doAddListener(l);
    }

    public static void removeMinileagueCommentsListener(MinileagueCommentsListener l) {
        get().doRemoveListener(l);
    }

    public static void addAddCommentListener(AddCommentListener l) {
        get().doAddListener(l);
    }

    public static void removeAddCommentListener(AddCommentListener l) {
        get().doRemoveListener(l);
    }

    public static void addExecInvitationListener(ExecInvitationListener l) {
        get().doAddListener(l);
    }

    public static void removeExecInvitationListener(ExecInvitationListener l) {
        get().doRemoveListener(l);
    }

    public static void loadMinileaguesData() {
        get().doLoadMinileaguesData();
    }

    /**
     * position is an index into the cached mini-league list, not a league id. Compare
     * loadMinileagueComments and addComment, which take an id.
     */
    public static void loadMinileagueDetail(int position) {
        get().doLoadMinileagueDetail(position);
    }

    public static void loadMinileagueComments(int id) {
        get().doLoadMinileagueComments(id);
    }

    public static void addComment(String comment, int id) {
        get().doAddComment(comment, id);
    }

    public static void execInvitation(int status, long invitationId) {
        get().doExecInvitation(status, invitationId);
    }

    /**
     * The cache is updated and listeners notified only when isSuccess is true. On an unsuccessful
     * response nothing changes and no listener is called.
     */
    private void doLoadMinileaguesData() {
        MinileaguesDataRequest r = new MinileaguesDataRequest(new ResponseListener<APIResponse<MinileaguesData>>() {

            @Override
            public void onResponse(APIResponse<MinileaguesData> data) {
                if (data.isSuccess()) {
                    mMinileaguesData = data.getData();
                    notifyMinileaguesDataUpdated(data.getData());
                }
            }

            // Left empty, so an ApplicationException produces no callback. Listeners cannot count
            // on hearing back from every load.
            @Override
            public void onException(ApplicationException e) {

            }
        });

        RequestHandler.execute(r);
    }

    private void doLoadMinileagueDetail(int position) {
        // If no list has loaded yet, mMinileaguesData is null and this line throws
        // NullPointerException. position must also be within the list. The league object itself,
        // not its index, is passed to the request.
        MinileagueDetailRequest r = new MinileagueDetailRequest(mMinileaguesData.getmMiniLeagues().get(position), new ResponseListener<APIResponse<MinileagueDetail>>() {
            @Override
            public void onResponse(APIResponse<MinileagueDetail> data) {
                if (data.isSuccess()) {
                    mMinileagueDetail = data.getData();
                    notifyMinileagueDetailUpdated(data.getData());
                }
            }

            @Override
            public void onException(ApplicationException e) {

            }
        });

        RequestHandler.execute(r);
    }

    /**
     * The result is not cached and only AddCommentListeners hear about it. Comment listeners
     * receive nothing until loadMinileagueComments runs again.
     */
    private void doAddComment(String comment, int id) {
        AddCommentRequest r = new AddCommentRequest(comment, id, new ResponseListener<APIResponse<AddCommentResponse>>() {
            @Override
            public void onResponse(APIResponse<AddCommentResponse> data) {
                if (data.isSuccess()) {
                    notifyCommentAdded(data.getData());
                }
            }

            @Override
            public void onException(ApplicationException e) {

            }
        });

        RequestHandler.execute(r);
    }

    /**
     * Neither cached field is updated after this call. Only ExecInvitationListeners receive the
     * result.
     */
    private void doExecInvitation(int status, long invitationId) {
        ExecInvitationRequest r = new ExecInvitationRequest(status, invitationId, new ResponseListener<APIResponse<ExecInvitationResponse>>() {
            @Override
            public void onResponse(APIResponse<ExecInvitationResponse> data) {
                if (data.isSuccess()) {
                    notifyInvitationExecuted(data.getData());
                }
            }

            @Override
            public void onException(ApplicationException e) {

            }
        });

        RequestHandler.execute(r);
    }


    /**
     * Results are broadcast but not cached, so a listener added afterwards gets nothing until the
     * next load.
     */
    private void doLoadMinileagueComments(int id) {
        MinileagueCommentsRequest r = new MinileagueCommentsRequest(id, new ResponseListener<APIResponse<MinileagueComments>>() {
            @Override
            public void onResponse(APIResponse<MinileagueComments> data) {
                if (data.isSuccess()) {
                    notifyCommentsLoaded(data.getData());
                }
            }

            @Override
            public void onException(ApplicationException e) {

            }
        });

        RequestHandler.execute(r);
    }

    /**
     * Each notify loop uses for-each over an ArrayList. A callback that adds or removes a listener
     * of the same kind causes ConcurrentModificationException. A listener that throws stops the
     * remaining listeners from being called.
     */
    private void notifyCommentsLoaded(MinileagueComments data) {
        for (MinileagueCommentsListener l : mMinileagueCommentsListeners) {
            l.onMinileagueCommentsLoaded(data);
        }
    }

    private void notifyCommentAdded(AddCommentResponse data) {
        for (AddCommentListener l : mAddCommentListeners) {
            l.onCommentAdded(data);
        }
    }

    private void notifyInvitationExecuted(ExecInvitationResponse data) {
        for (ExecInvitationListener l : mExecInvitationListeners) {
            l.onInvitationExecuted(data);
        }
    }

    private void notifyMinileagueDetailUpdated(MinileagueDetail data) {
        for (MinileagueDetailListener l : mMinileagueDetailListeners) {
            l.onMinileagueDetailLoaded(data);
        }
    }

    private void notifyMinileaguesDataUpdated(MinileaguesData data) {
        for (MinileaguesDataListener l : mMinileaguesDataListeners) {
            l.onMinileaguesDataLoaded(data);
        }
    }

    /**
     * Duplicates are found with contains, which uses equals. A second add is only logged and
     * otherwise ignored.
     */
    private void doAddListener(MinileaguesDataListener l) {
        if (mMinileaguesDataListeners.contains(l)) {
            Log.w("MinileagueService", "Adding MinileaguesDataListener twice");
        } else {
            mMinileaguesDataListeners.add(l);
        }
    }

    /**
     * remove returns false when the listener was never added or was already removed. That case
     * only logs a warning.
     */
    private void doRemoveListener(MinileaguesDataListener l) {
        if (!mMinileaguesDataListeners.remove(l)) {
            Log.w("MinileagueService", "MinileaguesDataListener removed before added");
        }
    }

    /**
     * Uses the same duplicate check. Its warnings say "MinileagueDetailButtonListener", so that is
     * the text to search for in logs.
     */
    private void doAddListener(MinileagueDetailListener l) {
        if (mMinileagueDetailListeners.contains(l)) {
            Log.w("MinileagueService", "Adding MinileagueDetailButtonListener twice");
        } else {
            mMinileagueDetailListeners.add(l);
        }
    }

    private void doRemoveListener(MinileagueDetailListener l) {
        if (!mMinileagueDetailListeners.remove(l)) {
            Log.w("MinileagueService", "MinileagueDetailButtonListener removed before added");
        }
    }

    private void doAddListener(MinileagueCommentsListener l) {
        if (mMinileagueCommentsListeners.contains(l)) {
            Log.w("MinileagueService", "Adding MinileagueCommentsListener twice");
        } else {
            mMinileagueCommentsListeners.add(l);
        }
    }

    private void doRemoveListener(MinileagueCommentsListener l) {
        if (!mMinileagueCommentsListeners.remove(l)) {
            Log.w("MinileagueService", "MinileagueCommentsListener removed before added");
        }
    }

    private void doAddListener(AddCommentListener l) {
        if (mAddCommentListeners.contains(l)) {
            Log.w("MinileagueService", "Adding AddCommentListener twice");
        } else {
            mAddCommentListeners.add(l);
        }
    }

    private void doRemoveListener(AddCommentListener l) {
        if (!mAddCommentListeners.remove(l)) {
            Log.w("MinileagueService", "AddCommentListener removed before added");
        }
    }

    /**
     * Warnings for this list say "ExecListener" and "execListener" rather than the full type name.
     */
    private void doAddListener(ExecInvitationListener l) {
        if (mExecInvitationListeners.contains(l)) {
            Log.w("MinileagueService", "Adding ExecListener twice");
        } else {
            mExecInvitationListeners.add(l);
        }
    }

    private void doRemoveListener(ExecInvitationListener l) {
        if (!mExecInvitationListeners.remove(l)) {
            Log.w("MinileagueService", "execListener removed before added");
        }
    }
}
