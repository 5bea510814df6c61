/*
 * Holds the result of a save: a status flag and a list of error messages, both kept as passed in.
 */
package cz.dornetix.fanliga.model.roster.entity;

import java.util.ArrayList;

public class SaveRosterResponse {
    private boolean mStatus;
    private ArrayList<String> mErrors;

    public SaveRosterResponse(boolean status, ArrayList<String> errors) {
        mStatus = status;
        mErrors = errors;
    }

    public boolean isStatus() {
        return mStatus;
    }

    public ArrayList<String> getErrors() {
        return mErrors;
    }
}
