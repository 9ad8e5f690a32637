/*
 * Compares two tag records field by field and adds the name of each differing field to a shared
 * set, for a sync base class that is built around one tag.
 */
package app.tags;

import java.util.HashSet;

import app.database.TagRecord;
import app.sync.BaseFunction;

public final class TagChangeDetector extends BaseFunction<TagRecord> {

	public TagChangeDetector(TagRecord tag) {
		super(tag);
	}

	@Override
	protected void collectChanges(TagRecord a, TagRecord b, HashSet<String> changed) {
		// All six fields are checked with isEqual, with no early exit. The set is only added to,
		// so entries already in it are kept.
		if (!isEqual(a.getModelId(), b.getModelId()))
			changed.add(TagRecord.MODEL_ID);
		if (!isEqual(a.getName(), b.getName()))
			changed.add(TagRecord.NAME);
		if (!isEqual(a.getDescription(), b.getDescription()))
			changed.add(TagRecord.DESCRIPTION);
		if (!isEqual(a.getBgColor(), b.getBgColor()))
			changed.add(TagRecord.BG_COLOR);
		if (!isEqual(a.getFgColor(), b.getFgColor()))
			changed.add(TagRecord.FG_COLOR);
		if (!isEqual(a.isInactive(), b.isInactive()))
			changed.add(TagRecord.INACTIVE);
	}
}
