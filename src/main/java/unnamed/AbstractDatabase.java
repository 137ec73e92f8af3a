package unnamed;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/** Database base class with tables and CRUD syntax for embedded H2. */
public abstract class AbstractDatabase {

	/** Open the database (file) for use. */
	public void open() {

		try {
			// Loading the driver class registers H2 with DriverManager before the connection is
			// requested.
			Class.forName("org.h2.Driver");

			// dbPath is joined to the name with nothing between, so it must end with its own
			// separator, e.g. "data/" + "metadata" gives "jdbc:h2:data/metadata".
			String db = "jdbc:h2:" + dbPath + getDatabaseName();
			// The suffix is appended verbatim, so each H2 setting in it starts with ';'.
			db += connectionSuffix;

			final String user = getUser();
			final String pass = getPassword();

			connection = DriverManager.getConnection(db, user, pass);
			Log.info(description + " opened at " + dbPath);

		} catch (Exception ex) {
			// Reset the connection, then send back a terminal exception
			connection = null;
			throw new ApplicationException("Unable to open " + description, ex, true);
		}
	}



	/** Close the database. Error(s) in closing are reported and ignored. */
	public final void close() {
		try {
			// A database that was never opened counts as closed here, so closing it only logs a
			// warning.
			if (! isClosed()) {
				connection.close();
				// Dropping the reference makes isClosed true without asking the driver.
				connection = null;
				Log.info(description + " closed");
			} else {
				Log.warning(description + " already closed");
			}
		} catch (SQLException ex) {
			Log.error("Failed to close " + description, ex);
		}
	}



	/** Check whether a record with the given ID exists. */
    final boolean exists(int recordID) throws SQLException {
		final String sql = "SELECT ID FROM "
			+ getTableSqlName() + " WHERE ID = " + recordID;

		final Statement st = connection.createStatement();
		try {
			ResultSet rs = st.executeQuery(sql);
			return rs.next();
		} finally {
			// Closing the statement also closes its result set, so rs.next() must be read before
			// this runs.
			st.close();
		}
	}



	/** Query by the unique ID value.
	 * @param id <b>id</b> value
	 * @return full table row associated with the {@code id}
	 * @throws SQLException */
	public final ResultSet queryById(int id) throws SQLException {
		final String sql = "SELECT * FROM "
			+ getTableSqlName() + " WHERE ID=" + id;
		// The statement stays open for the caller, who releases it with closeResultStatement once
		// done with the rows.
		return connection.createStatement().executeQuery(sql);
	}



	/** @return a ResultSet with all the fields of every table record.
	 * @throws SQLException */
    public final ResultSet queryAll() throws SQLException {
		final String sql = "SELECT * FROM " + getTableSqlName();
		// This goes through the overridable createStatement, so subclasses choose the cursor type;
		// queryById does not.
		return createStatement().executeQuery(sql);
	}



	/** Try establishing SQL connection's open/ closed state.
	 * @throws SQLException
	 * @return True if connection has not been initialized/ yet, or is currently
	 * closed (per {@link Connection#close()}) */
	final boolean isClosed() throws SQLException {
		// Null means open() never succeeded or close() has run.
		return connection == null || connection.isClosed();
	}



	/** @return total record count (using SQL "COUNT(*) FROM TABLE")
	 * @throws SQLException */
	public final int count() throws SQLException {

		final String sql = "SELECT COUNT(*) FROM "
			+ getTableSqlName();
        Statement stmt = connection.createStatement();
		ResultSet rs = stmt.executeQuery(sql);
		// COUNT(*) always yields exactly one row, so the result of next() is not checked.
		rs.next();
		int count = rs.getInt(1);
		rs.close();
		stmt.close();
		return count;
	}



	/** Helper method to close the statement associated with a result after
	 *  {@link Connection#createStatement()}.
	 * @param result ResultSet passed in by caller
	 */
	public static void closeResultStatement(ResultSet result) {
		try {
			// JDBC returns null here for result sets that no Statement produced.
			final Statement st = result.getStatement();
			if (null != st) {
				st.close();
			}
		} catch (SQLException ex) {
			Log.error("Failed to close result set's statement", ex);
		}
	}



	/** @return the database name, appended to the connection URL */
	protected abstract String getDatabaseName();

	/** @return user name to use for SQL driver */
	protected abstract String getUser();

	/** @return password to use for SQL driver */
	protected abstract String getPassword();

	/** @return the SQL table name */
	protected abstract String getTableSqlName();

	/** Create a fresh SQL statement using the connection.
	 * @return a ready SQL statement for new work
	 * @throws SQLException */
	protected Statement createStatement() throws SQLException {
        return connection.createStatement();
	}



	// Inheritable datamembers
	// -----------------------

	public final String description = "DB " + getDatabaseName();
	protected String dbPath;
	/** Settings appended to the connection URL by {@link #open()}. */
	protected String connectionSuffix;

	/**
	 * Null until open() succeeds and again after close().
	 */
	Connection connection;

}
