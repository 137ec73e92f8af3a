package unnamed;

import java.io.File;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;

public final class MetadataStore extends AbstractDatabase {

	/** Default DATE_VIEWED value of a new metadata record. */
	public static final Timestamp nullDate = null;

	public MetadataStore(String path) {
		dbPath = path;
		// Whether this file exists decides if open() creates the table. The name must match the
		// file H2 writes for the database named by getDatabaseName.
		metadataFile = new File(dbPath, "metadata.h2.db");

		// With AUTOCOMMIT=OFF, every write in this class is followed by its own commit().
		connectionSuffix = ";CACHE_SIZE=8192;AUTOCOMMIT=OFF";
	}

	/** Create metadata database table in its specified file. An error is
	 * treated as terminal to current session and the file removed to
	 * ensure re-creating the tables on next run. */
	@Override
	public final void open() {
		// A missing file means the table does not exist yet, so it is created right after opening.
		if (! metadataFile.exists()) {
			super.open();
			try {
				final Statement stmt = connection.createStatement();
				stmt.execute(createTableSql);
                connection.commit();
				stmt.close();
				Log.info("Table(s) created in " + description);
			}
			catch (Exception ex) {
				// Remove the file so the tables are re-created on next run
				metadataFile.deleteOnExit();
				throw new ApplicationException("Unable to create metadata tables", ex, true);
			}
		} else {
			super.open();
		}
	}

	/** Close metadata db, removing uninteresting rows first. */
	public final void purgeAndClose(boolean randomEntry) {
		try {
			if (! isClosed()) {
				try {
					final Statement stmt = connection.createStatement();
					// A row with rating 0, no view date and 0 views holds nothing, so it is
					// removed.
					final int deletions = stmt.executeUpdate(deleteRedundantSql);
					stmt.close();
					connection.commit();
	                Log.info(deletions + " records deleted from " + description);
				} catch (SQLException ex) {
					Log.error("Failed to delete redundant records from " + description, ex);
				}
				// The database is closed even when the purge fails.
				super.close();
			} else {
				Log.warning(description + " already closed");
			}
		} catch (SQLException ex) {
			Log.error("Failed to close " + description, ex);
		}
	}

	/** Save {@code viewedCount} to database.
	 * @param sayingKey ID key of the saying
	 * @param viewedWhen date last viewed
	 * @param viewedCount total {@code viewedCount}
	 * @throws SQLException */
	public final void saveViewStats(int sayingKey, Timestamp viewedWhen, int viewedCount) throws SQLException {
		// Callers pass a real date and at least one view.
		assert viewedWhen != null && viewedCount > 0;
		final PreparedStatement pstmt;
		// An existing row has its date and count updated. Note the ID parameter comes last here
		// but first in the insert.
		if (exists(sayingKey)) {
			pstmt = connection.prepareStatement(updateViewSql);
			pstmt.setTimestamp(1, viewedWhen);
			pstmt.setInt(2, viewedCount);
			pstmt.setInt(3, sayingKey);
		} else {
			pstmt = connection.prepareStatement(insertViewSql);
			// The ID is given explicitly, so the row's ID equals the saying key rather than an
			// identity value.
			pstmt.setInt(1, sayingKey);
			pstmt.setTimestamp(2, viewedWhen);
			pstmt.setInt(3, viewedCount);
		}
		try {
			pstmt.executeUpdate();
		} finally {
			pstmt.close();
		}
		connection.commit();
		Log.info("Date and viewed count updated for saying with id " + sayingKey);
	}

	/**
	 * Save rating to the database.
	 * @param sayingKey the saying's basic DB ID
	 * @param rating the rating; must be positive for a new record
	 * @throws SQLException if database is written to but cannot be
	 * properly flushed
	 */
	public final void saveRating(int sayingKey, int rating) throws SQLException {
		final PreparedStatement pstmt;
		if (exists(sayingKey)) {
			pstmt = connection.prepareStatement(updateRatingSql);
			pstmt.setInt(1, rating);
			pstmt.setInt(2, sayingKey);
			Log.info("Rating " + rating + " updated for saying with id " + sayingKey);
		} else {
			// A new record needs a non-zero rating
			assert rating > 0;
			pstmt = connection.prepareStatement(insertRatingSql);
			pstmt.setInt(1, sayingKey);
			pstmt.setInt(2, rating);
			Log.info("Rating = " + rating + " inserted for saying with id " + sayingKey);
		}
		try {
			pstmt.executeUpdate();
		} finally {
			pstmt.close();
		}
		connection.commit();
	}

	// Lightweight final-ish setup methods
	// -----------------------------------

	@Override
	protected final String getDatabaseName() {
		// This name also fixes the file name checked in the constructor.
		return "metadata";
	}

	@Override
	protected final String getUser() {
		return "cust0mer";
	}

	@Override
	protected final String getPassword() {
		return "cru-cru";
	}

	@Override
	protected final String getTableSqlName() {
		return "METADATA";
	}

	@Override
	protected final Statement createStatement() throws SQLException {
		// A scroll-insensitive, read-only cursor lets the rows from queryAll be scrolled in either
		// direction.
		return connection.createStatement(ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
	}

	private File metadataFile;

    // Query strings
    // -------------

	static private String createTableSql =
		  "CREATE TABLE METADATA("
		+ "ID INT IDENTITY(0,1), "
		+ "RATING INT DEFAULT " + 0 + ", "
		+ "DATE_VIEWED SMALLDATETIME DEFAULT " + MetadataStore.nullDate + ", "
		+ "VIEWED_COUNT INT DEFAULT " + 0 + ")";

	static private String insertRatingSql =
		"INSERT INTO METADATA"
		+ "(ID, RATING) VALUES(?, ?)";

	static private String updateRatingSql =
		"UPDATE METADATA"
		+ " SET RATING=? WHERE ID=?";

	/**
	 * nullDate is null, so this reads "WHERE (RATING=0) AND (DATE_VIEWED IS null AND
	 * VIEWED_COUNT=0)", matching the defaults a new row gets in createTableSql.
	 */
	static private String deleteRedundantSql =
		"DELETE FROM METADATA"
		+ " WHERE (RATING=" + 0 + ")"
		+ " AND (DATE_VIEWED IS " + MetadataStore.nullDate
		+ " AND VIEWED_COUNT=" + 0 + ")";

	static private String insertViewSql =
		"INSERT INTO METADATA"
		+ "(ID, DATE_VIEWED, VIEWED_COUNT) VALUES(?, ?, ?)";

	static private String updateViewSql =
		"UPDATE METADATA"
		+ " SET DATE_VIEWED=?, VIEWED_COUNT=? WHERE ID=?";

}
