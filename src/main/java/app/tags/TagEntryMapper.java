/*
 * Writes tag entries to data nodes and reads them back. On apply, it rebinds an entry's vpId and
 * local id to the tag found for it in the current sessions.
 */
package app.tags;

import app.database.SessionContext;
import app.database.TagRecord;
import app.persist.DataNode;
import app.sync.EntityMapper;
import app.sync.MapperContext;

/**
 * Maps TagEntry to and from DataNode. The local id is stored under the key "id".
 */
final class TagEntryMapper extends EntityMapper<TagEntry> {
	@Override
	public DataNode toRecord(TagEntry entry) {
		DataNode record = newNode(entry);

		putInteger(record, "vpId", entry.vpId);
		putString(record, "name", entry.name);
		putInteger(record, "id", entry.localId);

		return record;
	}

	@Override
	public TagEntry fromRecord(DataNode record) {
		Integer vpId = getInteger(record, "vpId");
		String name = getString(record, "name");
		TagEntry entry = new TagEntry(vpId, name);
		// The local id is set after construction because the constructor takes only vpId and name.
		entry.localId = getInteger(record, "id");
		return entry;
	}

	@Override
	public boolean apply(TagEntry entry, SessionContext vp, SessionContext ux,
			MapperContext mapperCtx) {
		// A null name makes findTag skip its name step. On success both ids are replaced with the
		// found record's ids. False means no tag matched and the entry keeps its old ids.
		TagRecord tag = TagEntryBase.findTag(entry.vpId, entry.localId, null, vp, ux, mapperCtx);
		if (tag != null) {
			entry.vpId = tag.getVpId();
			entry.localId = tag.getId();
			return true;
		} else {
			return false;
		}
	}
}
