/*
 * Round-trips a fully set Options through its map, then checks that a map missing one key, or no
 * map at all, gives back default Options.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import com.daldania.business.entities.Options;

import java.util.Map;

import org.junit.Test;

/**
 * Options are kept as a map; a map that is not a whole one keeps the defaults.
 */
public class OptionsTest {

	@Test
	@SuppressWarnings("unchecked")
	public void optionsComeBackFromTheirMapAndABadMapKeepsTheDefaults() {
		final Options options = new Options();
		options.setLaunchSchedule(Options.LaunchSchedules.DoNotLaunch);
		options.setExitMethod(Options.ExitMethods.Automatic);
		options.setExitDelay(120);
		options.setShuffleOn(true);
		options.setLastSayingId(2999);
		options.setLastUpdateTime(1000L);
		assertEquals(options, Options.fromMap(options.toMap()));

		final Map<String, Object> partial = options.toMap();
		partial.remove(Options.PROPERTYNAME_SHUFFLE_ON);
		// Dropping only the shuffle key is enough to discard all the other values, not just that
		// one.
		assertEquals(new Options(), Options.fromMap(partial));
		assertEquals(new Options(), Options.fromMap(null));
	}
}
