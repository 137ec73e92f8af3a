/*
 * Stand-in for the UpdateEvent of the net.roydesign.update library, which no package
 * registry serves.
 */
package net.roydesign.update;

import java.util.EventObject;

/** Result of an update check: the latest version found, or null when the check failed. */
public final class UpdateEvent extends EventObject {

	public UpdateEvent(Object source, String latestVersion) {
		super(source);
		this.latestVersion = latestVersion;
	}

	public String getLatestVersion() {
		return latestVersion;
	}

	@Override
	public String toString() {
		return "UpdateEvent[latestVersion=" + latestVersion + "]";
	}

	private final String latestVersion;

	private static final long serialVersionUID = 1L;
}
