/*
 * Keeps one process-wide service that sends add-team and team-check requests and passes their
 * successful results to registered TeamListener objects. init must run before any static method,
 * because every static method reaches the instance through get. Each request is built with an
 * anonymous ResponseListener and handed to RequestHandler.execute. On a successful response the
 * parsed data goes to notifyResultAddTeam or notifyResultCheckTeam. Registration and both
 * notifications share the single teamListeners list, which holds each listener at most once.
 */
package cz.dornetix.fanliga.model.team;

import android.content.Context;
import android.util.Log;

import cz.dornetix.fanliga.base.exception.ApplicationException;
import cz.dornetix.fanliga.base.net.RequestHandler;
import cz.dornetix.fanliga.base.net.interfaces.ResponseListener;
import cz.dornetix.fanliga.model.common.APIResponse;
import cz.dornetix.fanliga.model.team.entity.AddTeam;
import cz.dornetix.fanliga.model.team.entity.AddTeamResponse;
import cz.dornetix.fanliga.model.team.entity.CheckTeam;
import cz.dornetix.fanliga.model.team.listener.TeamListener;
import cz.dornetix.fanliga.model.team.request.AddTeamRequest;
import cz.dornetix.fanliga.model.team.request.CheckTeamRequest;

import java.util.ArrayList;

/**
 * Service for adding team and checking team
 */
public class TeamService {
    public static final String TAG = TeamService.class.getSimpleName();

    /**
     * Set only by init. Calling init again replaces the instance and drops every listener
     * registered on the old one.
     */
    private static TeamService sInstance;
    private Context mContext;

    private ArrayList<TeamListener> teamListeners;

    private TeamService(Context context) {
        mContext = context;
        teamListeners = new ArrayList<>();
    }

    /**
     * Throws instead of creating the instance lazily, since building it needs the Context that
     * only init receives.
     */
    private static TeamService get(){
        if(sInstance == null)
            throw new RuntimeException("StatsMatchesService not initialized(). Call init() first.");

        return sInstance;
    }

    public static void init(Context context) {
        sInstance = new TeamService(context);
    }

    public static void addAddTeamListener(TeamListener listener){
        get().doAddListener(listener);
    }

    public static void removeAddTeamListener(TeamListener listener){
        get().doRemoveListener(listener);
    }

    public static void addTeam(AddTeam addTeam){
        get().doAddTeam(addTeam);
    }

    public static void checkTeam(String nameTeam){
        get().doCheckTeam(nameTeam);
    }

    private void doAddTeam(AddTeam addTeam) {
        AddTeamRequest addTeamRequest = new AddTeamRequest(addTeam, new ResponseListener<APIResponse<AddTeamResponse>>() {
            @Override
            public void onResponse(APIResponse<AddTeamResponse> addTeamResponseAPIResponse) {
                // A refusal has no data; it reaches the tag's loading listeners as an error.
                if (addTeamResponseAPIResponse.isSuccess()) {
                    notifyResultAddTeam(addTeamResponseAPIResponse.getData());
                }
            }

            @Override
            public void onException(ApplicationException ex) {

            }
        });
        RequestHandler.execute(addTeamRequest);
    }
    private void doCheckTeam(String teamName) {
        CheckTeamRequest checkTeamRequest = new CheckTeamRequest(teamName, new ResponseListener<APIResponse<CheckTeam>>() {
            @Override
            public void onResponse(APIResponse<CheckTeam> checkTeamAPIResponse) {
                // Unsuccessful responses are dropped here, so listeners are called only with
                // parsed data.
                if (checkTeamAPIResponse.isSuccess()) {
                    notifyResultCheckTeam(checkTeamAPIResponse.getData());
                }
            }

            @Override
            public void onException(ApplicationException ex) {

            }
        });
        RequestHandler.execute(checkTeamRequest);
    }

    private void notifyResultAddTeam(AddTeamResponse model) {
        // Listeners are called in registration order, over a copy: the new-team screen removes
        // itself when it opens the success screen.
        for (TeamListener l : new ArrayList<>(teamListeners)) {
            l.onTeamAdded(model);
        }
    }
    private void notifyResultCheckTeam(CheckTeam model) {
        for (TeamListener l : teamListeners) {
            l.onCheckTeam(model);
        }
    }

    /**
     * contains and remove compare with equals, so a listener equal to one already present counts
     * as a duplicate and is not added.
     */
    private void doAddListener(TeamListener l) {
        if (teamListeners.contains(l)) {
            Log.w("TeamService", "Adding TeamListener twice was ignored!");
            return;
        } else {
            teamListeners.add(l);
        }
    }

    private void doRemoveListener(TeamListener l) {
        // Removing a listener that is not registered only logs a warning, so callers may remove
        // without checking first.
        if (teamListeners.remove(l) == false) {
            Log.w("TeamService", "TeamListener removed before added");
        }
    }
}
