package cz.dornetix.fanliga.base.net.interfaces;

/**
 * A null taskTag means the listener was registered without a tag and is hearing about loading
 * across all tags.
 */
public interface LoadingListener {
	/** Callbacks for the loading state and errors of tagged tasks */
	void onLoadingStarted(String taskTag);
	void onLoadingStopped(String taskTag);
	void onTaskError(String tag, String errorMessage);
}
