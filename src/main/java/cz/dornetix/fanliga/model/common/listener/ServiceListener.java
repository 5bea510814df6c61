/*
 * Declares an empty marker interface with no methods for service listeners.
 */
package cz.dornetix.fanliga.model.common.listener;

public interface ServiceListener {
}
