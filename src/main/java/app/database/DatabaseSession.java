/*
 * Opens one SQLite project file, or an in-memory database, and creates every table for a new one.
 * Its single connection serves the DAOs and the revision, entry and file helpers built at
 * construction. Statements run in auto-commit until beginWork, or the outermost begin, starts one
 * transaction; begin and end nest by a counter. Most methods are synchronized on the session, the
 * monitor the DAOs also hold while they run statements. A separate reentrant lock is offered
 * through lock and unlock.
 */
package app.database;

import app.support.ErrorLogger;
import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import org.sqlite.SQLiteConfig;
import project.database.Entries;
import project.database.FileDirectory;
import project.database.ProjectRecord;
import project.database.Revisions;

/**
 * One open project file, a SQLite database. It holds the Ux* tables of
 * DatabaseSchema.createTableStatements and the inspector's tables: ProjectRecord (one row: Name,
 * Xml), Revision (Id, Name, Date, Xml), ModelEntry (RevisionId, Id, Name, Stamp, Xml) and
 * StoredFile (Name, Contents). Statements run in auto-commit unless a unit of work is begun.
 */
public class DatabaseSession {
	/**
	 * The inspector's own tables, created with the Ux* tables in a new file.
	 */
	static final String[] projectTableStatements = {
			"create table ProjectRecord (Name text, Xml text)",
			"create table Revision (Id integer primary key autoincrement, Name text, Date text, Xml text)",
			"create table ModelEntry (RevisionId integer, Id text, Name text, Stamp text, Xml text, primary key (RevisionId, Id))",
			"create table StoredFile (Name text primary key, Contents blob)"};

	/**
	 * One connection serves the whole session until close.
	 */
	final Connection connection;
	private final File file;
	private final Revisions revisions;
	private final Entries entries;
	private final FileDirectory fileDirectory;

	private DatabaseSession(File file, Connection connection) {
		this.file = file;
		this.connection = connection;
		this.revisions = new Revisions(this);
		this.entries = new Entries(this);
		this.fileDirectory = new FileDirectory(this);
	}

	/**
	 * Opens a project file. With create set, a file that does not exist yet is made with all
	 * tables; without it, a missing file is not opened. Returns null (and logs) when the file
	 * cannot be opened or is not a SQLite database.
	 *
	 * @param file the project file; null: a new project's database in memory
	 * @param readOnly open the database read-only
	 * @param create make a new file with all tables when it does not exist
	 */
	public static DatabaseSession open(File file, boolean readOnly, boolean create) {
		// A missing or zero-length file counts as new, so it gets every table before use.
		final boolean isNew = file == null || !file.exists() || file.length() == 0;
		if (isNew && !create) {
			ErrorLogger.log("Project file not found: " + file.getAbsolutePath());
			return null;
		}
		try {
			final SQLiteConfig config = new SQLiteConfig();
			// A new database has to be written to create its tables, so read-only applies only to
			// an existing file.
			config.setReadOnly(readOnly && !isNew);
			// A null file gives the URL jdbc:sqlite::memory:, a database that lasts only as long
			// as this connection.
			final Connection connection = DriverManager.getConnection("jdbc:sqlite:" + (file == null ? ":memory:" : file.getAbsolutePath()), config.toProperties());
			if (isNew) {
				final Statement statement = connection.createStatement();
				// The Ux* tables are made first, then the inspector's own. A failing statement
				// ends in the catch below and gives null.
				for (String sql : DatabaseSchema.createTableStatements) {
					statement.executeUpdate(sql);
				}
				for (String sql : projectTableStatements) {
					statement.executeUpdate(sql);
				}
				statement.close();
			} else if (!isDatabase(connection)) {
				connection.close();
				ErrorLogger.log("Not a project file: " + file.getAbsolutePath());
				return null;
			}
			return new DatabaseSession(file, connection);
		} catch (SQLException e) {
			ErrorLogger.log("Cannot open project file " + file, e);
			return null;
		}
	}

	/**
	 * True when the connection reads a SQLite database: on a file of other contents its first
	 * query fails.
	 */
	private static boolean isDatabase(Connection connection) {
		try (Statement statement = connection.createStatement()) {
			// Only whether the query succeeds matters; its result is closed unread.
			statement.executeQuery("select count(*) from sqlite_master").close();
			return true;
		} catch (SQLException e) {
			return false;
		}
	}

	/**
	 * The file this session reads and writes.
	 */
	public File getFile() {
		return this.file;
	}

	/**
	 * The JDBC connection to the project file.
	 */
	public Connection getConnection() {
		return this.connection;
	}

	/**
	 * Begins a unit of work: statements run in one transaction until commitWork or rollbackWork.
	 */
	public void beginWork() throws SQLException {
		// Until commitWork or rollbackWork, every statement on this connection, from any DAO,
		// joins the same transaction.
		this.connection.setAutoCommit(false);
	}

	/**
	 * Commits the unit of work and returns to auto-commit.
	 */
	public void commitWork() throws SQLException {
		this.connection.commit();
		// The commit comes before the switch back to auto-commit; if it throws, the connection
		// stays in manual-commit mode.
		this.connection.setAutoCommit(true);
	}

	/**
	 * Begins a batch of work on the project; batches nest, and the outermost one is one unit of
	 * work.
	 */
	public synchronized void begin() throws SQLException {
		// The post-increment means only the call that finds 0 starts the transaction. For example,
		// begin, begin, end, end opens one transaction and commits it on the second end.
		if (this.batches++ == 0)
			beginWork();
	}

	/**
	 * Ends a batch begun by begin; the outermost one commits its unit of work.
	 */
	public synchronized void end() throws SQLException {
		// An end with no open batch leaves the counter at 0 and commits nothing.
		if (this.batches > 0 && --this.batches == 0)
			commitWork();
	}

	/**
	 * Counts the open begin calls; it is changed only inside the synchronized begin and end.
	 */
	private int batches;

	/**
	 * Rolls back the unit of work and returns to auto-commit.
	 */
	public void rollbackWork() throws SQLException {
		this.connection.rollback();
		this.connection.setAutoCommit(true);
	}

	/**
	 * The project record (name and project XML), or null when the file has none or the query
	 * fails.
	 */
	public synchronized ProjectRecord getProjectRecord() {
		try {
			final Statement statement = this.connection.createStatement();
			// With more than one row, the one with the lowest rowid is read.
			final ResultSet resultSet = statement.executeQuery("select Name, Xml from ProjectRecord order by rowid limit 1");
			ProjectRecord record = null;
			if (resultSet.next()) {
				record = new ProjectRecord(this, resultSet.getString(1), resultSet.getString(2));
			}
			resultSet.close();
			statement.close();
			return record;
		} catch (SQLException e) {
			ErrorLogger.log(e);
			return null;
		}
	}

	/**
	 * Writes the project record's name and XML, adding the row when the file has none yet.
	 * Returns false when the write fails.
	 */
	public synchronized boolean updateProjectRecord(ProjectRecord record) {
		// The update has no where clause, so it rewrites every row. It changes 0 rows only when
		// the table is empty, and then the row is inserted.
		int updated = this.execute("update ProjectRecord set Name = ?, Xml = ?", record.getName(), record.getXml());
		if (updated == 0) {
			updated = this.execute("insert into ProjectRecord (Name, Xml) values (?, ?)", record.getName(), record.getXml());
		}
		// execute gives -1 on failure, so any count from 0 up counts as success.
		return updated >= 0;
	}

	/**
	 * Runs one insert, update or delete with the values as its parameters (a byte[] as a blob).
	 * Returns the number of rows changed, or -1 when the statement fails.
	 */
	public synchronized int execute(String sql, Object... values) {
		try (PreparedStatement statement = this.connection.prepareStatement(sql)) {
			for (int i = 0; i < values.length; i++) {
				// setObject leaves the SQL type to the driver for each value, which is how a
				// byte[] is stored as a blob.
				statement.setObject(i + 1, values[i]);
			}
			return statement.executeUpdate();
		} catch (SQLException e) {
			ErrorLogger.log(e);
			return -1;
		}
	}

	/**
	 * The revisions of the project (getAll, getLatest, insert, update).
	 */
	public Revisions getRevisions() {
		return this.revisions;
	}

	/**
	 * The model entries of the revisions (getByRevision, insert, update).
	 */
	public Entries getEntries() {
		return this.entries;
	}

	/**
	 * The files stored in the project (getNames, get, put).
	 */
	public FileDirectory getFileDirectory() {
		return this.fileDirectory;
	}

	/**
	 * Writes a copy of the whole project file, as it is now, to a new file. This session stays on
	 * its own file.
	 */
	public synchronized void saveAs(File target) throws IOException {
		try {
			// vacuum into writes a compacted copy of the open database to the target path; this
			// connection stays on its own file. A SQL failure comes out as an IOException naming
			// the target.
			final PreparedStatement statement = this.connection.prepareStatement("vacuum into ?");
			statement.setString(1, target.getAbsolutePath());
			statement.executeUpdate();
			statement.close();
		} catch (SQLException e) {
			throw new IOException("Cannot save to " + target, e);
		}
	}

	/**
	 * Closes the project file.
	 */
	public synchronized void close() {
		try {
			this.connection.close();
		} catch (SQLException e) {
			ErrorLogger.log(e);
		}
	}

	/**
	 * Checks writes before they run: a project file opened read-only refuses them.
	 */
	public DatabaseValidator getValidator() {
		// A new validator is made on each call; nothing is cached.
		return new DatabaseValidator(this);
	}

	/** The elements of the latest revision, read by id. */
	public ElementRecords getElements() {
		// Each call builds new readers. getViews and getModelViews each build their own
		// ElementRecords.
		return new ElementRecords(this);
	}

	/** The views of the latest revision, read by id. */
	public ViewRecords getViews() {
		return new ViewRecords(getElements());
	}

	/** The model views of the latest revision, read by id. */
	public ModelViewRecords getModelViews() {
		return new ModelViewRecords(getElements());
	}

	/**
	 * This lock is separate from the session's monitor, so holding one does not hold the other.
	 */
	private final java.util.concurrent.locks.ReentrantLock writeLock = new java.util.concurrent.locks.ReentrantLock();

	/**
	 * Keeps other writers of the project file out until unlock.
	 */
	public void lock() {
		writeLock.lock();
	}

	public void unlock() {
		// The check turns an unlock by a thread that holds nothing into a no-op. The lock is
		// reentrant, so a thread needs one unlock for each lock.
		if (writeLock.isHeldByCurrentThread())
			writeLock.unlock();
	}
}
