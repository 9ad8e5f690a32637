/*
 * Looks up the tag record that supplies a tag element's cell colours. It finds the session context
 * for the repository's file through SyncJobs, then searches that context's record store.
 */
package app.datatable;

import java.io.File;

import app.database.RecordStore;
import app.database.SessionContext;
import app.database.TagRecord;
import app.model.ModelRepository;
import app.sync.SyncJobs;

/**
 * How the cells of a project's reference lists are drawn: a tag's cell takes the colours of
 * the tag's record in the project file's tag store, the one the Sync jobs write.
 */
public class CellFormat
{
    private final ModelRepository repository;

    public CellFormat(ModelRepository repository)
    {
        this.repository = repository;
    }

    /** The record of the tag element (by its model id, else its name), or null. */
    public synchronized TagRecord findTag(DiagramElement tag)
    {
        File file = this.repository.getFile();
        // The lookup stops early when the repository has no file or the element's model type is
        // not "Tag".
        if (file == null || !"Tag".equals(tag.getModelType())) {
            return null;
        }
        SessionContext context = SyncJobs.context(file);
        if (context == null) {
            return null;
        }
        RecordStore tags = context.getRecordStore();
        // A match on model id wins over a match on name; the lookup falls back to the name only
        // when no record carries the element's id.
        for (TagRecord record : tags.getAll()) {
            if (tag.getId().equals(record.getModelId())) {
                return record;
            }
        }
        return tags.findByName(tag.getName());
    }
}
