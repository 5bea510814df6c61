/*
 * Every field is a string fixed at construction. Because the position is text, ordering by it
 * compares characters, so "10" sorts before "2".
 */
package cz.dornetix.fanliga.model.prices.entity;

import java.io.Serializable;

/**
 * One award of a price category. Serializable because Price holds a list of them.
 */
public class Award implements Serializable {

    private String mPosition;
    private String mName;
    private String mDescription;
    private String mImage;

    public Award(String position, String name, String description, String image) {
        this.mPosition = position;
        this.mName = name;
        this.mDescription = description;
        this.mImage = image;
    }

    public String getPosition() {
        return mPosition;
    }

    public String getName() {
        return mName;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getImage() {
        return mImage;
    }
}
