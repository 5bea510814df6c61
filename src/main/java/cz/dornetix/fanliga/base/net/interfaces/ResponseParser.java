/*
 * Turns a JSON response object into a typed result; failure is signalled with
 * ApplicationException.
 */
package cz.dornetix.fanliga.base.net.interfaces;

import cz.dornetix.fanliga.base.exception.ApplicationException;

import org.json.JSONObject;

public interface ResponseParser<T> {

    T parseResponse(JSONObject json) throws ApplicationException;

}
