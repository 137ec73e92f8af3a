/*
 * Stand-in for the update checker of the net.roydesign.update library, which no package
 * registry serves: reads the latest version from the update location over HTTP and compares
 * it with the program's version.
 */
package net.roydesign.update;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;

/** Checks the update location for a version newer than the running one. */
public final class UpdateChecker {

	/**
	 * @param location URL of a text file whose first line is the latest version
	 * @param currentVersion version of the running program, such as 1.0.2
	 */
	public UpdateChecker(String location, String currentVersion) {
		this.location = location;
		this.currentVersion = currentVersion;
	}

	/** Reads the latest version; call it off the event thread. */
	public void fetch() {
		try {
			final URLConnection connection = new URL(location).openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			try (BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))) {
				latestVersion = in.readLine().trim();
				newer = compare(latestVersion, currentVersion) > 0;
			}
		} catch (IOException | RuntimeException e) {
			newer = null;
		}
	}

	/** Tells the listener what {@link #fetch()} found. */
	public void report(UpdateListener listener) {
		final UpdateEvent event = new UpdateEvent(this, latestVersion);
		if (newer == null) {
			listener.checkFailed(event);
		} else if (newer) {
			listener.updateAvailable(event);
		} else {
			listener.upToDate(event);
		}
	}

	/** Compares dotted version numbers part by part; a missing part counts as 0. */
	static int compare(String a, String b) {
		final String[] left = a.split("\\.");
		final String[] right = b.split("\\.");
		for (int i = 0; i < Math.max(left.length, right.length); i++) {
			final int l = i < left.length ? Integer.parseInt(left[i].trim()) : 0;
			final int r = i < right.length ? Integer.parseInt(right[i].trim()) : 0;
			if (l != r) {
				return Integer.compare(l, r);
			}
		}
		return 0;
	}

	private final String location;
	private final String currentVersion;
	private volatile String latestVersion;
	private volatile Boolean newer;
}
