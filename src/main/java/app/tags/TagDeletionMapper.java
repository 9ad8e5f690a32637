/*
 * Saves a TagDeletion as vpId, id and modelId, and rebuilds it from those keys. apply locates the
 * tag in the target session with TagEntryBase.findTag, using the model id as well as both ids, and
 * copies all three values from the match. It returns false when nothing matches.
 */
package app.tags;

import app.database.SessionContext;
import app.database.TagRecord;
import app.persist.DataNode;
import app.sync.EntityMapper;
import app.sync.MapperContext;

final class TagDeletionMapper
extends EntityMapper<TagDeletion>
{
    @Override
    public DataNode
    toRecord
    (
        TagDeletion value
    )
    {
        DataNode rec = newNode(value);

        putInteger(rec, "vpId"   , value.vpId   );
        putInteger(rec, "id"     , value.id     );
        putString (rec, "modelId", value.modelId);

        return rec;
    }

    @Override
    public TagDeletion
    fromRecord
    (
        DataNode rec
    )
    {
        // vpId goes to the constructor; the other two values go through setters.
        Integer vpId = getInteger(rec, "vpId");

        TagDeletion
        value = new TagDeletion(vpId);

        // The setters ignore null, so a missing key leaves the field unset.
        value.setId     (getInteger(rec, "id"     ));
        value.setModelId      (getString(rec, "modelId")    );

        return value;
    }

    @Override
    public boolean
    apply
    (
        TagDeletion value
       ,SessionContext
            from
       ,SessionContext
            to
       ,MapperContext
            ctx
    )
    {
        // Unlike the update mappers, this passes the model id, giving findTag a third key to match
        // on.
        TagRecord tagRecord =
            TagEntryBase.findTag
                ( value.vpId   ,
                  value.id     ,
                  value.modelId,
                  from         ,
                  to           ,
                  ctx
                );
        if (tagRecord != null)
        {
            value.vpId    = tagRecord.getVpId();
            value.id      = tagRecord.getId();
            // Assigned directly rather than through setModelId, so a null from the record does
            // overwrite the field here.
            value.modelId = tagRecord.getModelId();

            return true;
        }
        return false;
    }
}
