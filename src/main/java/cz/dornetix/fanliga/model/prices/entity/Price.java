/*
 * Holds one prize category read by PriceParser: a name string, stored as mType and returned by
 * getName(), plus its list of Award entries. toString() renders both as text.
 */
package cz.dornetix.fanliga.model.prices.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class Price  implements Serializable{

    private String mType;
    private ArrayList<Award> mAwards;

    public Price(String type, ArrayList<Award> awards) {
        mType = type;
        mAwards = awards;
    }

    public String getName() {
        return mType;
    }

    public void setType(String type) {
        this.mType = type;
    }

    public ArrayList<Award> getAwards() {
        return mAwards;
    }

    public void setAwards(ArrayList<Award> awards) {
        this.mAwards = awards;
    }

    @Override
    public String toString() {
        String string = "Name " + mType;
        // Expects a non-null awards list; each award adds one line such as "award 0 pos 1 name
        // ...", ending in a newline.
        for (int i = 0; i < getAwards().size(); i++) {
            Award a = getAwards().get(i);
            string = string + "award " + i + " pos " + a.getPosition() + " name " + a.getName() + " des "
                    + a.getDescription() + " img " + a.getImage() + "\n";
        }
        return string;
    }

}
