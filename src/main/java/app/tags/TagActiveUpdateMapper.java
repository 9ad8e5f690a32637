/*
 * Saves a TagActiveUpdate as vpId, inactive and id, and rebuilds it from those keys. apply uses
 * TagEntryBase.findTag to locate the same tag in the target session, rewrites both ids to that
 * record's values, and returns false when no tag is found.
 */
package app.tags;

import app.database.SessionContext;
import app.database.TagRecord;
import app.persist.DataNode;
import app.sync.EntityMapper;
import app.sync.MapperContext;

final class TagActiveUpdateMapper
extends EntityMapper<TagActiveUpdate>
{
    @Override
    public DataNode
    toRecord
    (
        TagActiveUpdate value
    )
    {
        DataNode rec = newNode(value);

        putInteger(rec, "vpId"   , value.vpId         );

        putBoolean(rec, "inactive", value.inactive);
        putInteger(rec, "id"     , value.id       );

        return rec;
    }

    @Override
    public TagActiveUpdate
    fromRecord
    (
        DataNode rec
    )
    {
        Integer vpId     = getInteger(rec, "vpId");
        // A missing inactive key loads as false, meaning active.
        boolean inactive = getBoolean(rec, "inactive", false);

        TagActiveUpdate
        value = new TagActiveUpdate
        (
            vpId         ,
            inactive
        );

        // id is not a constructor argument, so it is restored separately and may be null.
        value.id =
            getInteger(rec, "id");

        return value;
    }

    @Override
    public boolean
    apply
    (
        TagActiveUpdate value
       ,SessionContext
            from
       ,SessionContext
            to
       ,MapperContext
            ctx
    )
    {
        // No model id is passed; the tag is matched using vpId and server id only.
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
            // Both ids are replaced with the target session's values so both phases address the
            // target record.
            value.vpId = tagRecord.getVpId();
            value.id   = tagRecord.getId();
            return true;
        }
        // false tells the caller this entry could not be carried over.
        return false;
    }
}
