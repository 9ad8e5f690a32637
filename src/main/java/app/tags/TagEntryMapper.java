package app.tags;

import app.database.SessionContext;
import app.database.TagRecord;
import app.record.DataRecord;
import app.sync.EntityMapper;
import app.sync.MapperContext;

/**
 * Maps TagEntry to and from DataRecord. The local id is stored under the key "id".
 */
final class TagEntryMapper extends EntityMapper<TagEntry> {
	@Override
	public DataRecord toRecord(TagEntry entry) {
		DataRecord record = createRecord(entry);

		put(record, "vpId", entry.vpId);
		put(record, "name", entry.name);
		put(record, "id", entry.localId);

		return record;
	}

	@Override
	public TagEntry fromRecord(DataRecord record) {
		Integer vpId = getInteger(record, "vpId");
		String name = getString(record, "name");
		TagEntry entry = new TagEntry(vpId, name);
		// The constructor takes only vpId and name, so localId is restored afterwards.
		entry.localId = getInteger(record, "id");
		return entry;
	}

	@Override
	public boolean resolveReferences(TagEntry entry, SessionContext vp, SessionContext ux,
			MapperContext mapperCtx) {
		// Passing name as null limits the lookup to localId, vpId and the mapper context. When
		// nothing is found, the entry is left unchanged.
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
