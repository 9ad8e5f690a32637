/*
 * Keeps, for each local store, the ordered list of operations that have been applied locally but
 * not yet sent to the server. The list is mirrored in the UxServerAction table, so it survives a
 * restart. Mappers must be registered before a store's queue is first obtained with of(), because
 * the constructor reads the table once and skips rows whose type has no mapper. submit applies an
 * operation and appends it. send replays the list oldest first and deletes each row that went
 * through. copyTo replays the list into another store's queue.
 */
package app.sync;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import app.database.SessionContext;
import app.persist.DataNode;
import app.support.ErrorLogger;

/**
 * The queue of operations of one local store. submit applies an operation to the store (under
 * SessionContext.LOCK) and keeps it in the project file (table UxServerAction) when a mapper is
 * registered for its type key; send then runs the kept operations against the server in order and
 * drops each one that went through. An operation without a mapper (a fetch) is sent at once.
 */
public class SyncQueue {
	/**
	 * Shared by all queues. An operation counts as queued only when its type key is present here,
	 * and its mapper turns it into a DataNode record and back.
	 */
	private static final Map<String, EntityMapper<?>> mappers = new HashMap<>();
	/**
	 * Keyed by identity, so two distinct SessionContext objects always get separate queues, even
	 * if they compare equal.
	 */
	private static final Map<SessionContext, SyncQueue> queues = new IdentityHashMap<>();

	private final SessionContext context;
	/**
	 * Oldest first. The constructor and store() append to it, and send() removes from it.
	 */
	private final List<SyncItem> pending = new ArrayList<>();
	/**
	 * Maps each queued item, by identity, to its VpId row so send() can delete exactly that row.
	 * An item whose insert failed or returned no key has no entry here.
	 */
	private final Map<SyncItem, Integer> rows = new IdentityHashMap<>();

	/**
	 * Registers the mapper that stores the operations of a type key.
	 */
	public static synchronized void register(String typeKey, EntityMapper<?> mapper) {
		mappers.put(typeKey, mapper);
	}

	/**
	 * The queue of a store, with the operations the project file keeps.
	 */
	public static synchronized SyncQueue of(SessionContext context) {
		// The constructor runs only the first time a context is seen. A mapper registered later
		// does not bring back rows that were skipped for an existing queue.
		return queues.computeIfAbsent(context, SyncQueue::new);
	}

	private SyncQueue(SessionContext context) {
		this.context = context;
		try (Statement statement = context.getDatabase().getConnection().createStatement();
				ResultSet rs = statement.executeQuery("select VpId, Definition from UxServerAction order by VpId")) {
			// Rows come back in VpId order, which is the order of the inserts, so the reloaded
			// queue keeps the original sequence.
			while (rs.next()) {
				DataNode record = DataNode.parse(rs.getString(2));
				EntityMapper<?> mapper = mappers.get(record.getType());
				// The skipped row stays in the table, since send() deletes only rows listed in
				// rows.
				if (mapper == null) {
					ErrorLogger.log("No mapper for the queued operation " + record.getType());
					continue;
				}
				SyncItem item = mapper.fromRecord(record);
				pending.add(item);
				rows.put(item, rs.getInt(1));
			}
		} catch (SQLException e) {
			ErrorLogger.log(e);
		}
	}

	public SessionContext getContext() {
		return context;
	}

	/**
	 * The operations not sent yet, oldest first.
	 */
	public synchronized SyncItem[] getPending() {
		// Returns a copy, so send, copyTo and resolveKey can loop without holding this queue's
		// lock and are not affected by removals made meanwhile.
		return pending.toArray(new SyncItem[pending.size()]);
	}

	/**
	 * Applies an operation to the local store and queues it; an operation without a mapper is sent
	 * with request at once. False when the operation does not apply.
	 */
	public boolean submit(SyncItem item, SyncRequest request) {
		SyncCall call = new SyncCall(context, request.getRepository(), request.getMethod());
		// The check and the apply both run under the global store lock, so no other operation can
		// change the store between them.
		synchronized (SessionContext.LOCK) {
			// applyLocally is not tried once canApplyLocally says no. A false result means nothing
			// was queued and nothing was sent.
			if (!item.canApplyLocally(call) || !item.applyLocally(call))
				return false;
			// Having a mapper is what makes an operation queued. Without one, the operation falls
			// through to the immediate remote call below.
			if (mappers.containsKey(item.typeKey())) {
				store(item);
				return true;
			}
		}
		// Runs after the lock is released, so the server call never holds the store lock. Any
		// exception it throws reaches the caller.
		item.applyRemotely(request);
		return true;
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private synchronized void store(SyncItem item) {
		// Assumes a mapper exists for the type key. Both callers guarantee this: submit checks it,
		// and copyTo stores only copies of items that were queued through a mapper.
		DataNode record = ((EntityMapper) mappers.get(item.typeKey())).toRecord(item);
		try (PreparedStatement statement = context.getDatabase().getConnection().prepareStatement(
				"insert into UxServerAction (Definition, CreatedAt) values (?, ?)", Statement.RETURN_GENERATED_KEYS)) {
			statement.setString(1, record.toText());
			statement.setLong(2, System.currentTimeMillis());
			statement.executeUpdate();
			ResultSet keys = statement.getGeneratedKeys();
			// If no key comes back, the item is still queued in memory but has no row to delete
			// later.
			if (keys.next())
				rows.put(item, keys.getInt(1));
		} catch (SQLException e) {
			ErrorLogger.log(e);
		}
		// Runs even after a SQL failure, so the operation is still sent in this session but is
		// lost on restart.
		pending.add(item);
	}

	/**
	 * Sends the queued operations in order; one the server cannot be reached for, and those after
	 * it, stay queued. Returns the number sent.
	 */
	public int send(SyncRequest request) {
		int sent = 0;
		// Loops over a copy, so an operation submitted during send waits for the next call.
		for (SyncItem item : getPending()) {
			try {
				item.applyRemotely(request);
			} catch (RuntimeException e) {
				ErrorLogger.log("Cannot send " + item.typeKey() + "; it stays queued", e);
				// Stopping at the first failure means a later operation is never sent ahead of an
				// earlier one.
				break;
			}
			// Uses the same lock as store(), so pending and rows change together.
			synchronized (this) {
				pending.remove(item);
				// For example, an item loaded from VpId 7 deletes row 7. An item with no row
				// simply leaves memory.
				Integer row = rows.remove(item);
				if (row != null)
					context.getDatabase().execute("delete from UxServerAction where VpId = ?", row);
			}
			sent++;
		}
		return sent;
	}

	/**
	 * Replays the queued operations into the queue of another store: each one is retargeted at the
	 * same records there (the ids it names rebound to those of the other store), applied to that
	 * store and queued there; one whose records are not there is left out. Returns the number
	 * queued.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public int copyTo(SyncQueue other, MapperContext ctx) {
		int copied = 0;
		for (SyncItem item : getPending()) {
			EntityMapper mapper = mappers.get(item.typeKey());
			// Turning the item into a record and back gives an independent copy, so retargeting it
			// leaves the item queued here untouched.
			SyncItem copy = mapper.fromRecord(mapper.toRecord(item));
			synchronized (SessionContext.LOCK) {
				SyncCall call = new SyncCall(other.context);
				// Any false result, whether from rebinding, checking or applying, drops the copy.
				// The originals always stay queued in this store.
				if (mapper.apply(copy, context, other.context, ctx) && copy.canApplyLocally(call)
						&& copy.applyLocally(call)) {
					other.store(copy);
					copied++;
				}
			}
		}
		return copied;
	}

	/**
	 * The local key that a queued operation of this type key knows for a server id, or null.
	 */
	public Integer resolveKey(String typeKey, Integer id, SyncItem entry, SyncRequest request) {
		// Asks the queued operations oldest first, and the first non-null key wins.
		for (SyncItem item : getPending()) {
			if (item.typeKey().equals(typeKey) && item instanceof TagResolver) {
				Integer key = ((TagResolver) item).resolve(id);
				if (key != null)
					return key;
			}
		}
		return null;
	}
}
