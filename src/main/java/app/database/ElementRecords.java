/*
 * Reads model elements of a project file's newest revision straight from table ModelEntry.
 * findEntry fetches an element's stored XML; findById parses that XML's root attributes into an
 * IdFormatRecord. latestIds and findReferencing list the ids of the newest revision in rowid
 * order. getModelTypeNames, getRecordsOf and findReferencing then call findById once per id. Every
 * query locks on the shared session object, so it does not interleave with other code that locks
 * the same session.
 */
package app.database;

import java.io.StringReader;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.xml.parsers.DocumentBuilderFactory;

import org.xml.sax.InputSource;

import app.support.ErrorLogger;

/**
 * The elements stored in a project file's latest revision, read one at a time by id without
 * loading the model: each as a record of its id, model type, parent id and stored data (its entry).
 */
public class ElementRecords {
	private final DatabaseSession session;

	public ElementRecords(DatabaseSession session) {
		this.session = session;
	}

	/** The record of the element of the id in the latest revision, or null. */
	public IdFormatRecord findById(String id) {
		String xml = findEntry(id);
		if (xml == null)
			return null;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// Refuses entries that carry a DOCTYPE declaration; such an entry throws, is logged
			// below and yields null.
			factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			org.w3c.dom.Element root = factory.newDocumentBuilder()
					.parse(new InputSource(new StringReader(xml))).getDocumentElement();
			IdFormatRecord record = new IdFormatRecord();
			record.setCode(root.getAttribute("id"));
			record.setModelType(root.getAttribute("modelType"));
			record.setName(root.getAttribute("name"));
			// getAttribute returns an empty string for a missing attribute, so hasAttribute is
			// checked to keep a root element without a parent as null.
			record.setParentId(root.hasAttribute("parent") ? root.getAttribute("parent") : null);
			record.setData(xml);
			return record;
		} catch (Exception e) {
			ErrorLogger.log("Cannot read the entry of " + id, e);
			return null;
		}
	}

	/** The stored entry of the id in the latest revision, or null. */
	String findEntry(String id) {
		if (id == null)
			return null;
		// Holds the session's lock for the whole query so statements on the shared connection do
		// not interleave across threads.
		synchronized (this.session) {
			try (PreparedStatement statement = this.session.getConnection().prepareStatement(
					"select Xml from ModelEntry where Id = ? and RevisionId = (select max(Id) from Revision)")) {
				statement.setString(1, id);
				try (ResultSet result = statement.executeQuery()) {
					return result.next() ? result.getString(1) : null;
				}
			} catch (SQLException e) {
				ErrorLogger.log(e);
				return null;
			}
		}
	}

	/**
	 * The first record of the model type in the latest revision whose property (a reference or a
	 * list of references) names the id; null when there is none.
	 */
	public IdFormatRecord findReferencing(String modelType, String propertyName, String id) {
		// The ids are gathered first and the lock is released before the per-id lookups below,
		// because each findById takes the same lock again.
		java.util.List<String> ids = new java.util.ArrayList<String>();
		synchronized (this.session) {
			try (PreparedStatement statement = this.session.getConnection().prepareStatement(
					"select Id from ModelEntry where RevisionId = (select max(Id) from Revision) order by rowid")) {
				try (ResultSet result = statement.executeQuery()) {
					while (result.next())
						ids.add(result.getString(1));
				}
			} catch (SQLException e) {
				// A failed id query yields null, the same result as finding no referencing record.
				ErrorLogger.log(e);
				return null;
			}
		}
		// Rows come in rowid order, so the first match in storing order wins; every candidate of
		// another type is still parsed once by findById.
		for (String candidate : ids) {
			IdFormatRecord record = findById(candidate);
			if (record == null || !modelType.equals(record.getType()))
				continue;
			try {
				app.properties.model.PropertyObject data = app.properties.PropertyDataParser.parse(record.getData());
				app.properties.model.PropertyValue value = data.getValue(propertyName);
				Object list = data.getArray(propertyName);
				// A list property matches when any of its entries equals the id, and a
				// single-valued property matches when its string equals the id; for example, a
				// list of "a", "b" matches the id "b".
				if (list != null && java.util.Arrays.asList((String[]) list).contains(id))
					return record;
				if (value != null && id.equals(value.getString()))
					return record;
			} catch (app.properties.PropertyDataException e) {
				ErrorLogger.log(e);
			}
		}
		return null;
	}

	/** The model types of the elements stored in the latest revision, each once, in storing order. */
	public String[] getModelTypeNames() {
		// A LinkedHashSet drops repeated types and keeps each type at the position where it was
		// first seen.
		java.util.Set<String> types = new java.util.LinkedHashSet<String>();
		for (String id : latestIds()) {
			IdFormatRecord record = findById(id);
			if (record != null)
				types.add(record.getType());
		}
		return types.toArray(new String[types.size()]);
	}

	/** The records of the elements of the model type stored in the latest revision. */
	public IdFormatRecord[] getRecordsOf(String modelType) {
		java.util.List<IdFormatRecord> records = new java.util.ArrayList<IdFormatRecord>();
		for (String id : latestIds()) {
			IdFormatRecord record = findById(id);
			if (record != null && modelType.equals(record.getType()))
				records.add(record);
		}
		return records.toArray(new IdFormatRecord[records.size()]);
	}

	/**
	 * The ids of the newest revision in rowid order; on an SQLException it logs and returns the
	 * ids read so far, which may be none.
	 */
	private java.util.List<String> latestIds() {
		java.util.List<String> ids = new java.util.ArrayList<String>();
		synchronized (this.session) {
			try (PreparedStatement statement = this.session.getConnection().prepareStatement(
					"select Id from ModelEntry where RevisionId = (select max(Id) from Revision) order by rowid")) {
				try (ResultSet result = statement.executeQuery()) {
					while (result.next())
						ids.add(result.getString(1));
				}
			} catch (SQLException e) {
				ErrorLogger.log(e);
			}
		}
		return ids;
	}
}
