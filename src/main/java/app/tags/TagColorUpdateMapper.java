/*
 * Saves a TagColorUpdate as vpId, bgColor, fgColor and id, and rebuilds it from those keys. apply
 * locates the same tag in the target session through TagEntryBase.findTag using vpId and server
 * id, rewrites both ids to that record's values, and returns false when no tag matches.
 */
package app.tags;

import app.database.SessionContext;
import app.database.TagRecord;
import app.persist.DataNode;
import app.sync.EntityMapper;
import app.sync.MapperContext;

final class TagColorUpdateMapper
extends EntityMapper<TagColorUpdate>
{
    @Override
    public DataNode
    toRecord
    (
        TagColorUpdate value
    )
    {
        DataNode rec = newNode(value);

        putInteger(rec, "vpId"   , value.vpId         );
        // Colors are stored as Integers, so a null color stays null through a save and load.
        putInteger(rec, "bgColor", value.bgColor);
        putInteger(rec, "fgColor", value.fgColor);
        putInteger(rec, "id"     , value.id         );

        return rec;
    }

    @Override
    public TagColorUpdate
    fromRecord
    (
        DataNode rec
    )
    {
        Integer vpId          = getInteger(rec, "vpId"      );
        // A missing color key loads as null because the read has no default.
        Integer bgColor = getInteger(rec, "bgColor");
        Integer fgColor = getInteger(rec, "fgColor");

        TagColorUpdate
        value = new TagColorUpdate
        (
            vpId         ,
            bgColor,
            fgColor
        );

        // id is not a constructor argument and is restored after construction.
        value.id =
            getInteger(rec, "id");

        return value;
    }

    @Override
    public boolean
    apply
    (
        TagColorUpdate value
       ,SessionContext
            from
       ,SessionContext
            to
       ,MapperContext
            ctx
    )
    {
        // No model id is passed here; only vpId and server id are used to find the tag.
        TagRecord tagRecord =
            TagEntryBase.findTag
                ( value.vpId ,
                  value.id   ,
                  null     ,
                  from     ,
                  to       ,
                  ctx
                );
        if (tagRecord != null)
        {
            // Both ids are rewritten so the replayed entry targets the matched record.
            value.vpId = tagRecord.getVpId();
            value.id   = tagRecord.getId();
            return true;
        }
        return false;
    }
}
