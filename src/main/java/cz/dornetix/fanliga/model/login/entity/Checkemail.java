package cz.dornetix.fanliga.model.login.entity;

/**
 * Result of a check-email request; CheckemailParser passes the inverted "data" value.
 */
public class Checkemail {

    private boolean mValue;

    public Checkemail(boolean value) {
        this.mValue = value;
    }
}
