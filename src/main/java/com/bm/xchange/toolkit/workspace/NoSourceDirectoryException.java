/*
 * Unchecked exception thrown when no ancestor directory holds a source hub.
 */
package com.bm.xchange.toolkit.workspace;

@SuppressWarnings("serial")
public class NoSourceDirectoryException extends RuntimeException {

	public NoSourceDirectoryException(String message) {
		super(message);
	}
}
