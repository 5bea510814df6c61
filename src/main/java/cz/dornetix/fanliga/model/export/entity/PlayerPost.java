/*
 * Lists the four positions a player can hold.
 */
package cz.dornetix.fanliga.model.export.entity;

public enum PlayerPost { GOALKEEPER, MIDFIELDER, DEFENDER, FORWARD }
