/*
 * Keeps the generic type List<UxTagDTO> at runtime so ProjectTagsFetch can read a typed list from
 * its GET response.
 */
package app.tags;

import com.vp.vpserver.shared.uexceler.UxTagDTO;

import java.util.List;

import javax.ws.rs.core.GenericType;

class TagListType
extends GenericType<List<UxTagDTO>>
{
    final ProjectTagsFetch owner;

    TagListType(ProjectTagsFetch owner)
    {
        this.owner = owner;
    }
}
