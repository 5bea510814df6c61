/*
 * Callbacks that TeamService invokes with the parsed result of a successful team check or team
 * addition.
 */
package cz.dornetix.fanliga.model.team.listener;

import cz.dornetix.fanliga.model.team.entity.AddTeamResponse;
import cz.dornetix.fanliga.model.team.entity.CheckTeam;

public interface TeamListener {
    void onCheckTeam(CheckTeam model);
    void onTeamAdded(AddTeamResponse model);
}
