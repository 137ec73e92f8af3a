package com.daldania.utils;

import java.util.ArrayList;

/**
 * Provides compilation mode property.
 */
public final class CompilationDispatcher
{
	/** Compilation modes of the program. */
	public enum CompilationModes
	{
		Debug,

		GraphicsTest,

		ExceptionsTest,

		Release
	}

	/** The mode which is used by default. */
	private static CompilationModes defaultMode = CompilationModes.Release;

	/** Current build compilation mode. */
	public static final CompilationModes mode;

	private static final ArrayList modeNames;

	/**
	 * Must stay above the block that reads modeNames, since static initializers run in textual
	 * order.
	 */
	static
	{
		// membership tester of modes defined above
		ArrayList list = new ArrayList(CompilationModes.values().length);
		for (CompilationModes mode: CompilationModes.values())
		{
			list.add(mode.name());
		}
		modeNames = list;
		assert !modeNames.isEmpty();
	}

	// Determine compilation mode
	static
	{
		assert !"compilationmode".isEmpty();
		String compilationmode = System.getProperty("compilationmode");

		// The name check keeps valueOf from throwing. An absent, empty, unknown or wrongly cased
		// value such as "debug" falls back to the default mode.
		if (compilationmode != null && !compilationmode.isEmpty() && modeNames.contains(compilationmode))
		{
			mode = CompilationModes.valueOf(compilationmode);
		}
		else
		{
			mode = defaultMode;
		}
	}

	// Prevent instantiation
	private CompilationDispatcher()
	{
	}

	/**
	 * Requires assertions to be disabled when the program runs in release mode
	 * and enabled otherwise.
	 */
	public static void checkAssertionsMatchMode()
	{
		boolean assertionsEnabled = false;
		// The assignment runs only when assertions are enabled, so the flag shows whether they are
		// on.
		assert assertionsEnabled = true;

		if (isDevelopmentMode())
		{
			if (!assertionsEnabled)
			{
				throw new RuntimeException("Assertions must be enabled in debug mode!");
			}
		}
		else
		{
			if (assertionsEnabled)
			{
				throw new RuntimeException("Assertions must be disabled in release mode!");
			}
		}
	}

	/**
	 * Checks whether it is development mode compilation.
	 * 
	 * @return {@code true} if it is development mode; {@code false} - otherwise
	 */
	public static boolean isDevelopmentMode()
	{
		// Every mode but Release counts as development, including both test modes.
		return CompilationModes.Release != mode;
	}
}
