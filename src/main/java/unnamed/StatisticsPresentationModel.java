/*
 * Single presentation model over the library's statistics bean. It exposes two counts as formatted
 * string value models for binding and derives other counts from the bean. The instance is built
 * lazily on first request from SayingsLibrary's statistics.
 */
package unnamed;

import com.jgoodies.binding.PresentationModel;
import com.jgoodies.binding.value.AbstractValueModel;
import com.jgoodies.binding.value.ConverterFactory;
import com.jgoodies.binding.value.ValueModel;

import java.text.NumberFormat;

/**
 * PresentationModel for the sayings statistics.
 */
public final class StatisticsPresentationModel extends PresentationModel {

	private static StatisticsPresentationModel instance = null;

	private StatisticsPresentationModel() {
		super(SayingsLibrary.getInstance().getStatistics());
		Log.info("About PM constructed");
	}

	/**
	 * Synchronized so concurrent first calls still create only one instance.
	 */
	public static synchronized StatisticsPresentationModel getInstance() {
		if (null == instance) {
			instance = new StatisticsPresentationModel();
		}
		return instance;
	}

	public final ValueModel getTotalViewedCountValue() {
		final AbstractValueModel totalViewed = getModel("totalViewedCount");
		// Converts the count to and from text using the default locale's integer format, so 12345
		// shows as "12,345" in a US locale.
		return ConverterFactory.createStringConverter(
			totalViewed,
			NumberFormat.getIntegerInstance()
		);
	}

	/**
	 * Built the same way as the viewed count, with the same integer format.
	 */
	public final ValueModel getRatedCountValue() {
		final AbstractValueModel rated = getModel("ratedCount");
		return ConverterFactory.createStringConverter(
			rated,
			NumberFormat.getIntegerInstance()
		);
	}

	public final int getTotalCount() {
		int totalCount = ((SayingStatistics) getBean()).getTotalCount();
		assert(totalCount == getQuotationsCount() + getNonQuotationsCount());
		return totalCount;
	}

	public final int getAuthorsCount() {
		return ((SayingStatistics) getBean()).getAuthorsCount();
	}

	public final int getQuotationsCount() {
		return ((SayingStatistics) getBean()).getQuotationsCount();
	}

	public final int getNonQuotationsCount() {
		// Derived rather than stored: a total of 100 with 60 quotations gives 40.
		return ((SayingStatistics) getBean()).getTotalCount() -
			this.getQuotationsCount();
	}

	final boolean isAllViewed() {
		// True when the viewed count equals the total, for example 100 of 100.
		return this.getTotalCount() == ((SayingStatistics) getBean()).getTotalViewedCount();
	}

}
