package app.datatable;

import java.io.File;

import app.database.DatabaseSession;
import app.database.RecordStore;
import app.database.SessionContext;
import app.database.TagRecord;
import app.model.ModelRepository;

/**
 * How the cells of a project's reference lists are drawn: a tag's cell takes the colours of
 * the tag's record in the project file's tag store.
 */
public class CellFormat
{
    private final ModelRepository repository;
    private RecordStore tags;
    private File tagsFile;

    public CellFormat(ModelRepository repository)
    {
        this.repository = repository;
    }

    /** The record of the tag element (by its model id, else its name), or null. */
    public synchronized TagRecord findTag(DiagramElement tag)
    {
        File file = this.repository.getFile();
        if (file == null || !"Tag".equals(tag.getModelType())) {
            return null;
        }
        if (this.tags == null || !file.equals(this.tagsFile)) {
            DatabaseSession session = DatabaseSession.open(file, false, true);
            if (session == null) {
                return null;
            }
            this.tags = new SessionContext(session).getRecordStore();
            this.tagsFile = file;
        }
        for (TagRecord record : this.tags.getAll()) {
            if (tag.getId().equals(record.getModelId())) {
                return record;
            }
        }
        return this.tags.findByName(tag.getName());
    }
}
