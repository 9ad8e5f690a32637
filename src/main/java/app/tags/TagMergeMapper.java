/*
 * Saves a TagMerge as vpId, toVpId, id and toId, and rebuilds it from those keys. apply resolves
 * the source tag and then the target tag in the target session through TagEntryBase.findTag,
 * rewriting each pair of ids from its match. It returns true only when both tags are found.
 */
package app.tags;

import app.database.SessionContext;
import app.database.TagRecord;
import app.persist.DataNode;
import app.sync.EntityMapper;
import app.sync.MapperContext;

final class TagMergeMapper
extends EntityMapper<TagMerge>
{
    @Override
    public DataNode
    toRecord
    (
        TagMerge value
    )
    {
        DataNode rec = newNode(value);

        putInteger(rec, "vpId"  , value.vpId  );
        putInteger(rec, "toVpId", value.toVpId);

        // The server ids are saved alongside the vpIds so the remote step can be replayed after a
        // reload.
        putInteger(rec, "id"  , value.id  );
        putInteger(rec, "toId", value.toId);

        return rec;
    }

    @Override
    public TagMerge
    fromRecord
    (
        DataNode rec
    )
    {
        Integer   vpId = getInteger(rec, "vpId"  );
        Integer toVpId = getInteger(rec, "toVpId");

        TagMerge
        value = new TagMerge
        (
            vpId    ,
            toVpId
        );

        // The server ids are not constructor arguments, so they are set after construction.
        value.id   = getInteger(rec, "id"  );
        value.toId = getInteger(rec, "toId");

        return value;
    }

    @Override
    public boolean
    apply
    (
        TagMerge value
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
            value.vpId = tagRecord.getVpId();
            value.id   = tagRecord.getId();

            // The target is looked up only after the source is found; if the target is missing,
            // the method returns false even though the source ids were already rewritten.
            tagRecord =
                TagEntryBase.findTag
                    ( value.toVpId ,
                      value.toId   ,
                      null     ,
                      from     ,
                      to       ,
                      ctx
                    );
            if (tagRecord != null)
            {
                value.toVpId = tagRecord.getVpId();
                value.toId   = tagRecord.getId();
                return true;
            }
        }
        return false;
    }
}
