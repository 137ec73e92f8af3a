/*
 * Supplies the fixed database name, user, table name and file location that the inherited database
 * code combines into a connection.
 */
package unnamed;

import java.io.File;

/**
 * Database storage parameters.
 */
public final class DatabaseConfig extends AbstractDatabase {

	public DatabaseConfig() {
		dbPath = databaseDirectory;
		// The options require the database to exist already, open its data read-only, and turn off
		// locking and autocommit.
		connectionSuffix = ";IFEXISTS=TRUE;" +
			"ACCESS_MODE_DATA=r;" +
			"LOCK_MODE=0;" +
			"CACHE_SIZE=8192;" +
			"AUTOCOMMIT=OFF";
	}

	@Override
	protected final String getDatabaseName() {
		return "sayings";
	}

	@Override
	protected final String getUser() {
		return "cust0mer";
	}

	@Override
	protected final String getPassword() {
		return "<DB_PASSWORD>";
	}

	@Override
	protected final String getTableSqlName() {
		return "SAYINGS";
	}

	/**
	 * Resolved once when the class loads, from the working directory at that moment.
	 */
	private static String databaseDirectory = System.getProperty("user.dir") +
		File.separatorChar + "database" + File.separatorChar;
}
