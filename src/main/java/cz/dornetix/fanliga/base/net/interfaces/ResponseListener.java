/*
 * Callback pair for an asynchronous result: the parsed value, or an ApplicationException.
 */
package cz.dornetix.fanliga.base.net.interfaces;

import cz.dornetix.fanliga.base.exception.ApplicationException;

public interface ResponseListener<T> {

    void onResponse(T response);
    void onException(ApplicationException e);

}
