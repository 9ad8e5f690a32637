/*
 * Extends the ID-format store so that each successful insert or update also records a diff marker
 * in the DIFF_TYPE column of USER_ID_FORMAT: 'c' for rows created, 'u' for rows changed and 'd'
 * for rows deleted. insertAll and updateAll first let the parent write and commit. Only when that
 * succeeds do they open a second unit of work, locked on the session and then its connection. In
 * it, the formats are sorted by per-id existence queries and routed to insertRows, updateRows or
 * deleteOrUpdateDiffs. An SQLException in that second phase is rolled back through rollbackQuietly
 * and logged, and the method returns false, but the parent's commit stands.
 */
package app.database;

import app.support.ErrorLogger;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;

public class DiffIdFormatDao extends IdFormatDao {

	/**
	 * Constructs a DiffIdFormatDao for the DatabaseSession.
	 * 
	 * @param database
	 */
	public DiffIdFormatDao(DatabaseSession database) {
		super(database);
	}

	@Override
	public boolean insertAll(IdFormat[] formats) {
		// The parent writes and commits the rows on its own. The diff bookkeeping below runs only
		// if that returned true, so a failed parent write leaves no diff changes.
		boolean inserted = super.insertAll(formats);
		if (inserted) {
			DatabaseUtils.ensureReady(this.database);
			// The session and its connection are both held for the whole unit of work, so no other
			// thread taking either lock can run statements between the existence checks and the
			// writes.
			synchronized (this.database) {
				synchronized (this.database.connection) {
					try {
						this.database.beginWork();

						ArrayList<IdFormat> unseen = new ArrayList<IdFormat>();
						ArrayList<IdFormat> seen = new ArrayList<IdFormat>();
						// Formats that already have a row with DIFF_TYPE 'd' go to seen and are
						// rewritten as 'u'. All others go to unseen and get a new row marked 'c',
						// or 'd' if their own status is 'd'.
						classifyByExistence(formats, unseen, seen, 'd');

						insertRows(unseen, 'c');
						updateRows(seen, 'u');

						this.database.commitWork();
						return true;
					} catch (SQLException x) {
						rollbackQuietly();
						ErrorLogger.log(x);
					}
				}
			}
		}
		return false;
	}

	// split formats into two lists; one for new formats,
	// the other for existing
	private void classifyByExistence(IdFormat[] formats,
			ArrayList<IdFormat> unseen, ArrayList<IdFormat> seen, Character type) {
		// Runs one count query per format. A format whose query throws is logged and put in
		// neither list, so it is neither inserted nor updated. With type null the count covers
		// every row with the ID, whatever its DIFF_TYPE.
		for (IdFormat format : formats) {
			try {
				Statement statement = this.database.connection.createStatement();
				// build SQL
				String sql = "select count(*) from USER_ID_FORMAT " +
				 				"where ID = '" + escape(format.getId()) + "'";
				if (type != null) {
					sql += " and DIFF_TYPE = '" + type + "'";
				}
				ResultSet resultSet = statement.executeQuery(sql);
				if (resultSet.next()) {
					if (resultSet.getInt(1) > 0) {
						seen.add(format);
					} else {
						unseen.add(format);
					}
				}
				resultSet.close();
				statement.close();
			} catch (SQLException e) {
				ErrorLogger.log(e);
			}
		}
	}

	private void updateRows(ArrayList<IdFormat> formats, Character type)
			throws SQLException {
		if (!formats.isEmpty()) {
			String setType = "";
			// With type null the SQL has no DIFF_TYPE assignment, so existing diff markers stay as
			// they are. With 'u' the tail reads ", DIFF_TYPE = 'u' where ID = ?".
			if (type != null) {
				setType = ", DIFF_TYPE = '" + type + "'";
			}
			// update existing IdFormats in database
			PreparedStatement statement = 
			this.database.connection.
			prepareStatement("update USER_ID_FORMAT " +
							 "set MODEL_TYPE = ?, " +
							 "PREFIX = ?, " +
							 "SUFFIX = ?, " +
							 "DIGITS = ?, " +
							 "GUID = ?, " +
							 "LAST_NUMERIC_VALUE = ?" +
							 setType + " " +
							 "where ID = ?");
			// Rows are matched by ID only, so every row carrying that ID gets the new values.
			for (IdFormat format : formats) {
				statement.setString(1, format.getModelType());
				// A null prefix or suffix is bound as SQL NULL of type CHAR instead of being
				// passed to setString.
				if (format.getPrefix() == null) {
					statement.setNull(2, Types.CHAR);
				} else {
					statement.setString(2, format.getPrefix());
				}
				if (format.getSuffix() == null) {
					statement.setNull(3, Types.CHAR);
				} else {
					statement.setString(3, format.getSuffix());
				}
				statement.setInt(4, format.getDigits());
				statement.setBoolean(5, format.isGuid());
				statement.setInt(6, format.getLastNumericValue());
				statement.setString(7, format.getId());
				statement.executeUpdate();
			}
			statement.close();
		}
		
	}

	private void insertRows(ArrayList<IdFormat> rows, char type)
			throws SQLException {
		// An empty list returns before any statement is prepared.
		if (rows.isEmpty()) {
			return;
		}
		// insert new rows into database
		PreparedStatement statement =
		this.database.connection.
		prepareStatement("insert into USER_ID_FORMAT (ID, MODEL_TYPE, PREFIX, SUFFIX, DIGITS, GUID, LAST_NUMERIC_VALUE, DIFF_TYPE) values (?, ?, ?, ?, ?, ?, ?, ?)");
		for (IdFormat row : rows) {
			statement.setString(1, row.getId());
			statement.setString(2, row.getModelType());
			if (row.getPrefix() == null) {
				statement.setNull(3, Types.CHAR);
			} else {
				statement.setString(3, row.getPrefix());
			}
			if (row.getSuffix() == null) {
				statement.setNull(4, Types.CHAR);
			} else {
				statement.setString(4, row.getSuffix());
			}
			statement.setInt(5, row.getDigits());
			statement.setBoolean(6, row.isGuid());
			statement.setInt(7, row.getLastNumericValue());
			// force diff type of 'd' for deleted items
			char activeType = type;
			// For example, insertAll passes 'c', but a format whose getStatus() is 'd' is still
			// stored with DIFF_TYPE 'd'.
			if (row.getStatus() == 'd') {
				activeType = 'd';
			}
			statement.setString(8, String.valueOf(activeType));
			statement.executeUpdate();
		}
		statement.close();
	}


	@Override
	public boolean updateAll(IdFormat[] formats) {
		// Same two-phase shape as insertAll: the parent update commits first, and only then are
		// the diff rows adjusted.
		boolean updated = super.updateAll(formats);
		if (updated) {
			DatabaseUtils.ensureReady(this.database);
			synchronized (this.database) {
				synchronized (this.database.connection) {
					try {
						this.database.beginWork();
						// split into two lists - one for deleted records and
						// another for new or updated records.
						ArrayList<IdFormat> deleted = new ArrayList<IdFormat>();
						ArrayList<IdFormat> others = new ArrayList<IdFormat>();
						for (IdFormat format : formats) {
							if (format.getStatus() == 'd')  {
								deleted.add(format);
							} else {
								others.add(format);
							}
						}

						// Deletions are handled before the other formats, within the same unit of
						// work.
						if (!deleted.isEmpty()) {
							deleteOrUpdateDiffs(deleted.toArray(new IdFormat[deleted.size()]));
						}

						if (!others.isEmpty()) {
							ArrayList<IdFormat> unseen = new ArrayList<IdFormat>();
							ArrayList<IdFormat> seen = new ArrayList<IdFormat>();
							// Passing null matches any row with the ID. A format with an existing
							// row of any diff type keeps its DIFF_TYPE and only gets its values
							// rewritten, while one without a row is inserted as 'u'.
							classifyByExistence(others.toArray(new IdFormat[others.size()]), unseen, seen, null);

							insertRows(unseen, 'u');
							updateRows(seen, null);
						}
						this.database.commitWork();
						return true;
					} catch (SQLException e) {
						rollbackQuietly();
						ErrorLogger.log(e);
					}
				}
			}
		}
		return false;
	}

	/**
	 * Reads the DIFF_TYPE of the first row found for each ID and acts per ID. No row means a new
	 * 'd' row is inserted, 'c' means the row is deleted outright, and 'u' means the marker becomes
	 * 'd'. Any other marker, such as an existing 'd', leaves the row untouched. Returns true
	 * whenever it completes; SQLExceptions from the writes propagate to updateAll.
	 */
	private boolean deleteOrUpdateDiffs(IdFormat[] formats) throws SQLException {
		// sort the deletions into formats without a diff row, ids whose
		// diff row is removed and ids whose diff row is marked deleted
		ArrayList<IdFormat> unseen = new ArrayList<IdFormat>();
		ArrayList<String> seenForDelete = new ArrayList<String>();
		ArrayList<String> seenForUpdate = new ArrayList<String>();
		for (IdFormat format : formats) {
			String id = format.getId();
			try {
				Statement statement = this.database.connection.createStatement();
				ResultSet resultSet = statement.executeQuery("select DIFF_TYPE from USER_ID_FORMAT " +
						"where USER_ID_FORMAT.ID = '" + escape(id) + "'");
				boolean recordFound = false;
				if (resultSet.next()) {
					recordFound = true;
					// if old type is inserted (c) then delete the old insert
					// if old type is updated (u) then update the old type with delete (d)
					char oldType = resultSet.getString(1).charAt(0);
					if (oldType == 'c') {
						seenForDelete.add(id);
					} else if (oldType == 'u') {
						seenForUpdate.add(id);
					}
				}
				if (!recordFound) {
					unseen.add(format);	
				}
				resultSet.close();
				statement.close();
			} catch (SQLException e) {
				ErrorLogger.log(e);
			}
		}

		if (!unseen.isEmpty()) {
			insertRows(unseen, 'd');
		}

		if (!seenForDelete.isEmpty()) {
			PreparedStatement statement = 
			this.database.connection.
			prepareStatement("delete from USER_ID_FORMAT " +
							 "where ID = ?");
			// The deletes are sent as one batch, while the marker updates below run one statement
			// per ID.
			for (String id : seenForDelete) {
				statement.setString(1, id);
				statement.addBatch();
			}
			statement.executeBatch();
			statement.close();
		}

		if (!seenForUpdate.isEmpty()) {
			PreparedStatement statement = 
			this.database.connection.
			prepareStatement("update USER_ID_FORMAT " +
							 "set DIFF_TYPE = ? " +
							 "where ID = ?");
			for (String id : seenForUpdate) {
				statement.setString(1, String.valueOf('d'));
				statement.setString(2, id);
				statement.executeUpdate();
			}
			statement.close();
		}

		return true;
	}

	/**
	 * Logs a failed rollback instead of throwing, so the caller can still log the original
	 * exception and return false.
	 */
	private void rollbackQuietly() {
		try {
			this.database.rollbackWork();
		} catch (SQLException e) {
			ErrorLogger.log(e);
		}
	}
}
