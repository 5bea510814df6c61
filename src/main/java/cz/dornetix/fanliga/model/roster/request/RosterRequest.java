/*
 * Builds the request that fetches a Roster. It selects between the plain and "next" roster
 * endpoints and parses the reply with the shared RosterParser instance, and the listener receives
 * the parsed APIResponse through APIRequest.
 */
package cz.dornetix.fanliga.model.roster.request;

import cz.dornetix.fanliga.base.net.interfaces.ResponseListener;
import cz.dornetix.fanliga.model.common.APIRequest;
import cz.dornetix.fanliga.model.common.APIResponse;
import cz.dornetix.fanliga.model.roster.entity.Roster;
import cz.dornetix.fanliga.model.roster.parser.RosterParser;

public class RosterRequest extends APIRequest<Roster> {

	// =============================================================================================
	// Static Fields
	// =============================================================================================
	
	public static final String TAG = "Roster_request";
	private static final String ENDPOINT = "roster";
	/**
	 * Used instead of ENDPOINT when getNext is true, so RosterRequest(true, listener) targets
	 * "roster?next".
	 */
	private static final String ENDPOINT_NEXT = "roster?next";

	// =============================================================================================
	// Constructors
	// =============================================================================================

	public RosterRequest(boolean getNext, ResponseListener<APIResponse<Roster>> listener) {
		// Null is passed as the parameter map, so the request carries no extra parameters.
		super(TAG, chooseEndpoint(getNext), null, listener, RosterParser.instance());
	}

	// =============================================================================================
	// Private Static Methods
	// =============================================================================================
	
	private static String chooseEndpoint(boolean getNext) {
		return getNext ? ENDPOINT_NEXT : ENDPOINT;
	}
}
