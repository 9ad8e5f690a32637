/*
 * Saves a ProjectTag into a DataNode and reads it back, and replays it into another session.
 * toRecord and fromRecord use the keys name, description, bgColor, fgColor and vpId. apply creates
 * a fresh TagRecord in the target store, registers the old-to-new vpId pair in the MapperContext,
 * and then points the entry at the new record.
 */
package app.tags;

import app.database.SessionContext;
import app.database.TagRecord;
import app.persist.DataNode;
import app.sync.EntityMapper;
import app.sync.MapperContext;

final class ProjectTagMapper
extends EntityMapper<ProjectTag>
{
    @Override
    public DataNode
    toRecord
    (
        ProjectTag value
    )
    {
        DataNode rec = newNode(value);

        putString (rec, "name",        value.name       );
        putString (rec, "description", value.description);
        // Colors are widened to long for storage and narrowed back with getInt on load.
        putLong   (rec, "bgColor",     (long) value.bgColor);
        putLong   (rec, "fgColor",     (long) value.fgColor);
        putInteger(rec, "vpId",        value.vpId       );

        return rec;
    }

    @Override
    public ProjectTag
    fromRecord
    (
        DataNode rec
    )
    {
        String name        = getString(rec, "name"       );
        String description = getString(rec, "description");
        // A missing color key loads as 0.
        int bgColor        = getInt(rec, "bgColor" , 0);
        int fgColor        = getInt(rec, "fgColor" , 0);

        ProjectTag value = new ProjectTag
        (
            name       ,
            description,
            bgColor    ,
            fgColor
        );

        // vpId is not a constructor argument, so it is set after construction; it may be null.
        value.vpId = getInteger(rec, "vpId");

        return value;
    }

    @Override
    public boolean
    apply
    (
        ProjectTag value
       ,SessionContext
            from
       ,SessionContext
            to
       ,MapperContext
            ctx
    )
    {
        // The copy gets no ids and is active; only name, description and colors carry over.
        TagRecord tagRecord =
        new TagRecord
        (
            null          ,
            null          ,
            null          ,
            value.name       ,
            value.description,
            value.bgColor    ,
            value.fgColor    ,
            false
        );
        to.getRecordStore().add(
            tagRecord
        );
        // Registered under TagEntryBase.class, so other entries can translate this tag's old vpId
        // to the new one.
        ctx.mapId
        (
            TagEntryBase.class
           ,value.vpId
           ,tagRecord.getVpId()
        );
        // Must come after mapId, which still needs the old vpId as its key.
        value.vpId = tagRecord.getVpId();
        return true;
    }
}
