/*
 * Saves a TagDescriptionUpdate as vpId, description and id, and rebuilds it from those keys. apply
 * finds the same tag in the target session through TagEntryBase.findTag using vpId and server id,
 * rewrites both ids to that record's values, and returns false if the tag is not found.
 */
package app.tags;

import app.database.SessionContext;
import app.database.TagRecord;
import app.persist.DataNode;
import app.sync.EntityMapper;
import app.sync.MapperContext;

final class TagDescriptionUpdateMapper
extends EntityMapper<TagDescriptionUpdate>
{
    @Override
    public DataNode
    toRecord
    (
        TagDescriptionUpdate value
    )
    {
        DataNode rec = newNode(value);

        putInteger(rec, "vpId"       , value.vpId         );
        putString (rec, "description", value.description  );
        putInteger(rec, "id"         , value.id         );

        return rec;
    }

    @Override
    public TagDescriptionUpdate
    fromRecord
    (
        DataNode rec
    )
    {
        Integer vpId          = getInteger(rec, "vpId");

        // A missing key is passed straight to the constructor as whatever getString returns.
        String description =
        getString(rec, "description")    ;

        TagDescriptionUpdate
        value = new TagDescriptionUpdate
        (
            vpId         ,
            description
        );

        // id is not a constructor argument and is restored separately.
        value.id =
            getInteger(rec, "id");

        return value;
    }

    @Override
    public boolean
    apply
    (
        TagDescriptionUpdate value
       ,SessionContext
            from
       ,SessionContext
            to
       ,MapperContext
            ctx
    )
    {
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
            // Both ids are rewritten so both phases of the replayed entry address the target
            // record.
            value.vpId = tagRecord.getVpId();
            value.id   = tagRecord.getId();
            return true;
        }
        return false;
    }
}
