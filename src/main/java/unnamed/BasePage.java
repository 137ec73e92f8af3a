package unnamed;

import java.awt.Color;

/**
 * This is utility class which helps to implement any form panel metaphor.
 */
public abstract class BasePage extends FormPanel
{
	/**
	 * True if the form haven't been initialized yet.
	 */
	private boolean uninitialized = true;

	BasePage()
	{
	}

	/**
	 * Runs onInitialize at most once, and only while the panel is visible. The flag is set after
	 * the call, so an onInitialize that throws is retried next time.
	 */
	protected final void initOnce()
	{
		assert panel.isVisible();
		if (uninitialized)
		{
			onInitialize();
			uninitialized = false;
		}
	}

	protected void onInitialize()
	{
	}
	
	static BasePage create(Color foregroundColor)
	{
		return new BackgroundPanel(foregroundColor);
	}
}
