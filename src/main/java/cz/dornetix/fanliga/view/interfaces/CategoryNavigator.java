/*
 * Gives each app category a fixed integer id from 1 to 9 and a callback that receives the chosen
 * id.
 */
package cz.dornetix.fanliga.view.interfaces;

public interface CategoryNavigator {
    public static final int CATEGORY_FORMATION = 1;
    public static final int CATEGORY_STATS = 2;
    public static final int CATEGORY_RANKING = 3;
    public static final int CATEGORY_MINILEAGUES = 4;
    public static final int CATEGORY_SCORING = 5;
    public static final int CATEGORY_MATCHES = 6;
    public static final int CATEGORY_FAQ = 7;
    public static final int CATEGORY_PRICES = 8;
    public static final int CATEGORY_RULES = 9;
    /**
     * Lists all nine ids in ascending order, so callers can iterate the categories.
     */
    public static final int[] CATEGORIES = new int[] {CATEGORY_FORMATION,CATEGORY_STATS,CATEGORY_RANKING,CATEGORY_MINILEAGUES,CATEGORY_SCORING,CATEGORY_MATCHES,CATEGORY_FAQ,CATEGORY_PRICES,CATEGORY_RULES};
    public void onCategorySelected(int id);
}
