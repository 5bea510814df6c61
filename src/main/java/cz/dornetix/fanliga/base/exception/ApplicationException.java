/*
 * Checked exception that carries a developer message together with an Android string resource id
 * for a message to show the user. When no id is given, the id is R.string.default_error. The
 * wrapping constructors keep only the wrapped exception's message.
 */
package cz.dornetix.fanliga.base.exception;

import cz.dornetix.fanliga.R;

public class ApplicationException extends Exception {

	private int mUserMessageId;

	public ApplicationException(String message, int messageId) {
		super(message);
		mUserMessageId = messageId;
	}
	
	public ApplicationException(String message) {
		super(message);
		mUserMessageId = R.string.default_error;
	}

	/**
	 * Only ex.getMessage() is kept; ex is not set as the cause.
	 */
	public ApplicationException(Exception ex) {
		this(ex.getMessage());
	}

	public ApplicationException(Exception ex, int userMessageId) {
		this(ex.getMessage(), userMessageId);
	}
	
	public int getUserMessageId() {
		return mUserMessageId;
	}
	
	public String getDevMessage() {
		return getMessage();
	}

}
