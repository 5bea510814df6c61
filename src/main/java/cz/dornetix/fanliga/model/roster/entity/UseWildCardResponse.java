/*
 * Declares a type with no fields or methods, so it carries no data.
 */
package cz.dornetix.fanliga.model.roster.entity;

public class UseWildCardResponse {
}
