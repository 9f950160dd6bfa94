/*
 * Unchecked exception for a saved workspace setting with an unusable value; both constructors
 * build the message through addKeyToMessage.
 */
package com.bm.xchange.toolkit.workspace;

@SuppressWarnings("serial")
public class InvalidSettingValueException extends RuntimeException {

	public InvalidSettingValueException(String settingKey, String message) {
		super(addKeyToMessage(settingKey, message));
	}

	public InvalidSettingValueException(String settingKey, String message, Throwable cause) {
		super(addKeyToMessage(settingKey, message), cause);
	}

	/**
	 * For key k and message m this gives "Saved workspace setting 'k' has an invalid value.
	 * Detail: m".
	 */
	protected static String addKeyToMessage(String settingKey, String message) {
		return String.format("Saved workspace setting '%s' has an invalid value. Detail: %s", settingKey, message);
	}
}
