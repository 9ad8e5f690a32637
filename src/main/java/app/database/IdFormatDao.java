/*
 * Reads and writes ID-format rows in the USER_ID_FORMAT table through a shared DatabaseSession.
 * Each method that touches the database calls DatabaseUtils.ensureReady, synchronizes on the
 * session and wraps its statements in beginWork and commitWork. On SQLException it rolls back and
 * logs, then returns false, null or nothing instead of throwing. Writes call the session's
 * validator before running their statements. All lookups go through queryFormats, which turns a
 * where clause into a select ordered by rowid and maps the rows with readFormats. The
 * single-character STATUS column is set by insertAll, updateAll and markStatus and reset to 'n' by
 * purgeDeleted.
 */
package app.database;

import app.support.Collector;
import app.support.ErrorLogger;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Types;
import java.util.ArrayList;

public class IdFormatDao {
	/**
	 * Shared with subclasses, which use it both to run statements and as the lock object; the
	 * methods here serialize on it.
	 */
	protected final DatabaseSession database;

	public IdFormatDao(DatabaseSession database) {
		this.database = database;
	}

	/**
	 * Finds an IdFormat by model type code.
	 * 
	 * @param modelName
	 * @return an IdFormat, or null if not found
	 */
	public IdFormat findByModelType(String modelName) {
		// Returns the first match in rowid order. It returns null both when nothing matches and
		// when the query failed.
		IdFormat[] idFormats = queryFormats("MODEL_TYPE = '" + escape(modelName) + "'");
		IdFormat idFormat = null;
		if (idFormats != null && idFormats.length > 0) {
			idFormat = idFormats[0];
		}
		return idFormat;
	}

	/**
	 * Doubles single quotes so the value cannot end the SQL string
	 * literal it is placed in.
	 * 
	 * @param value
	 * @return the escaped value
	 */
	protected static String escape(String value) {
		// String.valueOf turns a null value into the text "null" rather than throwing; "O'Brien"
		// becomes "O''Brien".
		return String.valueOf(value).replace("'", "''");
	}

	/**
	 * Queries the database with the provided where clause
	 * and returns an array of IdFormats that match the
	 * where clause.
	 * 
	 * @param whereClause
	 * @return an array of IdFormats
	 */
	private IdFormat[] queryFormats(String whereClause) {
		// Stays null if the query throws, so callers see null on failure but an empty array when
		// nothing matched.
		IdFormat[] idFormats = null;
		DatabaseUtils.ensureReady(this.database);
		synchronized (this.database) {
			try {
				this.database.beginWork();
				Statement statement = this.database.getConnection().createStatement();
				
				String sql = "select * from USER_ID_FORMAT";
				if (whereClause != null) {
					sql += " where " + whereClause;
				}
				// The order clause follows the optional where clause, e.g. "select * from
				// USER_ID_FORMAT where ID = 'a' order by rowid".
				ResultSet resultSet = statement.executeQuery(sql + " order by rowid");
				idFormats = readFormats(resultSet, true);
				resultSet.close();
				statement.close();
				this.database.commitWork();
			} catch (SQLException e) {
				try {
					this.database.rollbackWork();
				} catch (SQLException f) {
					ErrorLogger.log(f);
				}
				ErrorLogger.log(e);
			}
		}
		return idFormats;
	}

	/**
	 * Reads all rows of the result set into IdFormats.
	 * 
	 * @param resultSet rows of USER_ID_FORMAT
	 * @param commatizeStatus whether the STATUS column is read too
	 * @return an array of IdFormats
	 * @throws SQLException
	 */
	public static IdFormat[] readFormats(ResultSet resultSet,
			boolean commatizeStatus) throws SQLException {
		ArrayList<IdFormat> formats = new ArrayList<IdFormat>();
		// Column positions are looked up once, on the first row, and reused for the rest. An empty
		// result yields an empty array.
		if (resultSet.next()) {
			int idIndex = resultSet.findColumn("ID");
			int modelTypeIndex = resultSet.findColumn("MODEL_TYPE");
			int prefixIndex = resultSet.findColumn("PREFIX");
			int suffixIndex = resultSet.findColumn("SUFFIX");
			int digitsIndex = resultSet.findColumn("DIGITS");
			int guidIndex = resultSet.findColumn("GUID");
			int lastNumericIndex = resultSet.findColumn("LAST_NUMERIC_VALUE");
			int statusIndex = 0;
			// Asking for STATUS on a result set without that column makes findColumn throw
			// SQLException.
			if (commatizeStatus) {
				statusIndex = resultSet.findColumn("STATUS");
			}
			do {
				IdFormat format = new IdFormat();
				format.setId(resultSet.getString(idIndex));
				format.setModelType(resultSet.getString(modelTypeIndex));
				format.setPrefix(resultSet.getString(prefixIndex));
				// wasNull reports on the last column read, so it has to follow directly after the
				// getString it checks.
				if (resultSet.wasNull()) {
					format.setPrefix(null);
				}
				format.setSuffix(resultSet.getString(suffixIndex));
				if (resultSet.wasNull()) {
					format.setSuffix(null);
				}
				// Under JDBC a NULL DIGITS or LAST_NUMERIC_VALUE reads as 0, and a NULL GUID reads
				// as false.
				format.setDigits(resultSet.getInt(digitsIndex));
				format.setGuid(resultSet.getBoolean(guidIndex));
				format.setLastNumericValue(resultSet.getInt(lastNumericIndex));
				if (commatizeStatus) {
					// Only the first character of STATUS is kept.
					format.setStatus(resultSet.getString(statusIndex).charAt(0));
				}
				formats.add(format);
			} while (resultSet.next());
		}
		return formats.toArray(new IdFormat[formats.size()]);
	}

	public boolean insertAll(IdFormat[] formats) {
		DatabaseUtils.ensureReady(this.database);
		synchronized (this.database) {
			try {
				this.database.beginWork();
				
				// Validation runs inside the unit of work. A rejection rolls back and returns
				// false before any row is written.
				this.database.getValidator().validateInsert(formats);
				
				PreparedStatement statement = 
				this.database.getConnection().
				prepareStatement("insert into USER_ID_FORMAT (ID, MODEL_TYPE, PREFIX, SUFFIX, DIGITS, GUID, " +
				"LAST_NUMERIC_VALUE, STATUS) values (?, ?, ?, ?, ?, ?, ?, ?)");
				// All rows share one unit of work, so if any insert fails the rollback also undoes
				// the inserts already executed.
				for (IdFormat format : formats) {
					statement.setString(1, format.getId());
					statement.setString(2, format.getModelType());
					if (format.getPrefix() == null) {
						statement.setNull(3, Types.CHAR);
					} else {
						statement.setString(3, format.getPrefix());
					}
					if (format.getSuffix() == null) {
						statement.setNull(4, Types.CHAR);
					} else {
						statement.setString(4, format.getSuffix());
					}
					statement.setInt(5, format.getDigits());
					statement.setBoolean(6, format.isGuid());
					statement.setInt(7, format.getLastNumericValue());
					statement.setString(8, String.valueOf(format.getStatus()));
					statement.executeUpdate();
				}
				statement.close();
				this.database.commitWork();
				return true;
			} catch (SQLException e) {
				try {
					this.database.rollbackWork();
				} catch (SQLException f) {
					ErrorLogger.log(f);
				}
				ErrorLogger.log(e);
			}
			return false;
		}
	}

	/**
	 * Matches each format by ID and rewrites every other column, STATUS included. An ID with no
	 * row updates nothing and is not treated as an error.
	 */
	public boolean updateAll(IdFormat[] formats) {
		DatabaseUtils.ensureReady(this.database);
		synchronized (this.database) {
			try {
				this.database.beginWork();

				this.database.getValidator().validateUpdate(formats);

				PreparedStatement statement = 
				this.database.getConnection().
				prepareStatement("update USER_ID_FORMAT " +
								 "set MODEL_TYPE = ?, " +
								 "PREFIX = ?, " +
								 "SUFFIX = ?, " +
								 "DIGITS = ?, " +
								 "GUID = ?, " +
								 "LAST_NUMERIC_VALUE = ?, " +
								 "STATUS  = ? " +
								 "where ID = ?");
				for (IdFormat format : formats) {
					statement.setString(1, format.getModelType());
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
					statement.setString(7, String.valueOf(format.getStatus()));
					statement.setString(8, format.getId());
					statement.executeUpdate();
				}
				statement.close();
				this.database.commitWork();
				return true;
			} catch (SQLException e) {
				try {
					this.database.rollbackWork();
				} catch (SQLException f) {
					ErrorLogger.log(f);
				}
				ErrorLogger.log(e);
			}
			return false;
		}
	}

	/**
	 * Appends seven strings per row in ID order: id, model type, prefix, suffix, digits, guid and
	 * last numeric value. Prefix and suffix may be null, and STATUS is not included. An empty
	 * table adds nothing.
	 */
	public final void collectInto(Collector collector) {
		DatabaseUtils.ensureReady(this.database);
		synchronized (this.database) {
			try {
				this.database.beginWork();
				Statement statement = this.database.getConnection().createStatement();
				ResultSet resultSet = statement.executeQuery("select * from USER_ID_FORMAT order by ID");
				if (resultSet.next()) {
					int idIndex = resultSet.findColumn("ID");
					int modelTypeIndex = resultSet.findColumn("MODEL_TYPE");
					int prefixIndex = resultSet.findColumn("PREFIX");
					int suffixIndex = resultSet.findColumn("SUFFIX");
					int digitsIndex = resultSet.findColumn("DIGITS");
					int guidIndex = resultSet.findColumn("GUID");
					int lastNumericIndex = resultSet.findColumn("LAST_NUMERIC_VALUE");
					do {
						collector.add(resultSet.getString(idIndex));
						collector.add(resultSet.getString(modelTypeIndex));
						collector.add(resultSet.getString(prefixIndex));
						collector.add(resultSet.getString(suffixIndex));
						collector.add(String.valueOf(resultSet.getInt(digitsIndex)));
						collector.add(String.valueOf(resultSet.getBoolean(guidIndex)));
						collector.add(String.valueOf(resultSet.getInt(lastNumericIndex)));
					} while (resultSet.next());
				}
				resultSet.close();
				statement.close();
				this.database.commitWork();
			} catch (SQLException e) {
				try {
					this.database.rollbackWork();
				} catch (SQLException f) {
					ErrorLogger.log(f);
				}
				ErrorLogger.log(e);
			}
		}
	}

	/**
	 * Deletes the IdFormats with the provided ids.
	 * 
	 * @param ids an array of ids
	 * @return true if at least one record in the database was deleted
	 */
	public boolean deleteByIds(String[] ids) {
		DatabaseUtils.ensureReady(this.database);
		synchronized (this.database) {
			try {
				this.database.beginWork();
				
				this.database.getValidator().validateDelete(ids);
				
				StringBuffer buffer = new StringBuffer("delete from USER_ID_FORMAT where ID in (");
				Statement statement = this.database.getConnection().createStatement();
				// For ids {"a", "b'c"} the statement becomes "delete from USER_ID_FORMAT where ID
				// in ('a','b''c')".
				for (int i = 0; i < ids.length; ++i) {
					if (i > 0) {
						buffer.append(",");
					}
					buffer.append("'").append(escape(ids[i])).append("'");
				}
				buffer.append(")");
				// True only if at least one row was deleted; IDs with no row are ignored.
				boolean updated = (statement.executeUpdate(buffer.toString()) > 0);
				statement.close();
				this.database.commitWork();
				return updated;
			} catch (SQLException e) {
				try {
					this.database.rollbackWork();
				} catch (SQLException f) {
					ErrorLogger.log(f);
				}
				ErrorLogger.log(e);
			}
			return false;
		}
	}

	/**
	 * Finds the IdFormats with the provided ids. If ids is empty or null then
	 * an empty array is returned.
	 * 
	 * @param ids and array of ids to search for.
	 * @return an array of selected IdFormats
	 */
	public IdFormat[] findByIds(String[] ids) {
		// Returns before touching the database, so an empty request takes no lock and opens no
		// unit of work.
		if (ids == null || ids.length == 0) {
			return new IdFormat[0];
		}
		// build where clause
		StringBuffer buffer = new StringBuffer("ID in (");
		for (int i = 0; i < ids.length; ++i) {
			if (i > 0) {
				buffer.append(",");
			}
			buffer.append("'").append(escape(ids[i])).append("'");
		}
		buffer.append(")");
		return queryFormats(buffer.toString());
	}

	/**
	 * Returns an array of all IdFormats.
	 * 
	 * @return an array
	 */
	public IdFormat[] findAll() {
		return queryFormats(null);
	}

	/**
	 * Returns the IdFormat with the provided id.
	 * 
	 * @param id
	 * @return an IdFormat, or null if not found
	 */
	public IdFormat findById(String id) {
		IdFormat[] formats = queryFormats("ID = '" + escape(id) + "'");
		IdFormat format = null;
		if (formats != null && formats.length > 0) {
			format = formats[0];
		}
		return format;
	}


	public IdFormat[] findActive() {
		// Returns every row whose STATUS is anything but 'n', in rowid order, or null if the query
		// fails.
		return queryFormats("STATUS != 'n'");
	}

	/**
	 * Removes rows marked 'd', then resets every remaining non-'n' status to 'n', both in one unit
	 * of work. The order matters: resetting first would turn the 'd' rows into 'n', and the delete
	 * would then find nothing.
	 */
	public void purgeDeleted() {
		DatabaseUtils.ensureReady(this.database);
		synchronized (this.database) {
			try {
				this.database.beginWork();
				Statement statement = this.database.getConnection().createStatement();
				String whereClause = "STATUS = 'd'";

				// Each condition is validated just before the statement that uses it. If the
				// second is rejected, the rollback undoes the delete as well.
				this.database.getValidator().validateCondition(whereClause);

				statement.executeUpdate("delete from USER_ID_FORMAT where " + whereClause);
				statement.close();

				statement = this.database.getConnection().createStatement();

				String status = "n";
				whereClause = "STATUS != 'n'";

				this.database.getValidator().validateStatusUpdate(whereClause);

				StringBuffer buffer = new StringBuffer();
				buffer.append("update USER_ID_FORMAT set ").
				append("STATUS = '").append(status).
				append("' ").append("where ").
				append(whereClause);
				statement.executeUpdate(buffer.toString());
				statement.close();
				this.database.commitWork();
			} catch (SQLException e) {
				try {
					this.database.rollbackWork();
				} catch (SQLException f) {
					ErrorLogger.log(f);
				}
				ErrorLogger.log(e);
			}
		}
	}

	/**
	 * Builds one quoted ID list and applies the status to those rows. Validation happens before
	 * any lock is taken, and a rejection is logged and leaves everything unchanged.
	 */
	public void markStatus(
			IdFormat[] formats, char status) {
		StringBuffer buffer = new StringBuffer();
		buffer.append("(");
		for (int i = 0; i < formats.length; ++i) {
			if (i > 0) {
				buffer.append(",");
			}
			buffer.append("'").append(escape(formats[i].getId())).append("'");
		}
		buffer.append(")");
		try {
			this.database.getValidator().validateUpdate(formats);
		} catch (SQLException e) {
			ErrorLogger.log(e);
			return;
		}
		// Status 'c' is applied in two steps: rows not marked 'd' become 'c', and rows marked 'd'
		// become 'u'. The first update must run first because it skips 'd' rows; reversed, the
		// rows just turned to 'u' would then be turned to 'c'. Each update runs in its own unit of
		// work, so if the second fails the first stays applied.
		if (status == 'c') {
			StringBuffer sqlBuffer = new StringBuffer();
			sqlBuffer.append("update USER_ID_FORMAT set STATUS = '").append('c').append("' where STATUS != '")
			.append('d').append("'").append(" and ID in ").append(buffer.toString());

			executeUpdate(sqlBuffer.toString());

			sqlBuffer = new StringBuffer();
			sqlBuffer.append("update USER_ID_FORMAT set STATUS = '").append('u').append("' where STATUS = '")
			.append('d').append("'").append(" and ID in ").append(buffer.toString());
			executeUpdate(sqlBuffer.toString());
		} else {
			// Any other status is written unchanged to every listed row. For example, status 'd'
			// for ids a and b yields "update USER_ID_FORMAT set STATUS = 'd' where ID in
			// ('a','b')".
			StringBuffer bufferSql = new StringBuffer();
			bufferSql.append("update USER_ID_FORMAT set ").
			append("STATUS = '").append(status).
			append("' ").append("where ID in ").
			append(buffer.toString());

			executeUpdate(bufferSql.toString());
		}
	}

	/**
	 * Runs one statement in its own locked unit of work. A failure is rolled back and logged but
	 * not reported to the caller.
	 */
	private void executeUpdate(String sql) {
		DatabaseUtils.ensureReady(this.database);
		synchronized (this.database) {
			try {
				this.database.beginWork();
				Statement stmt = this.database.getConnection().createStatement();
				stmt.executeUpdate(sql);
				stmt.close();
				this.database.commitWork();
			} catch (SQLException x) {
				try {
					this.database.rollbackWork();
				} catch (SQLException y) {
					ErrorLogger.log(y);
				}
				ErrorLogger.log(x);
			}
		}
	}
}
