/*
 * Declares an empty class that has no fields and no methods.
 */
package cz.dornetix.fanliga.view.adapter;

public class FormationSpinnerAdapter {
}
