/*
 * Two event kinds, each carrying a one-letter short name.
 */
package unnamed;

enum EventType {
	Code("C"), UserAction("U");

	EventType(String shortName) {
        ShortName = shortName;
	}

	final String ShortName;

}
