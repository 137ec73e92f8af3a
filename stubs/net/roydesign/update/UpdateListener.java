/*
 * Stand-in for the UpdateListener of the net.roydesign.update library, which no package
 * registry serves: only the methods the program implements.
 */
package net.roydesign.update;

import java.util.EventListener;

/** Told of the result of an update check. */
public interface UpdateListener extends EventListener {

	void updateAvailable(UpdateEvent e);

	void upToDate(UpdateEvent e);

	void checkFailed(UpdateEvent e);

	void updateNotFound(UpdateEvent e);

	void updateIgnored(UpdateEvent e);

	void applicationRestarting(UpdateEvent e);
}
