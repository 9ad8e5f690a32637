/*
 * Finds which enterprise architecture diagram an element belongs to, in two ways: over the
 * in-memory element tree (findArchitectureOf and its per-type helpers) and over stored database
 * records (findArchitectureForElement). Both follow stored references or owners upward until they
 * reach an "EnterpriseArchitecture" element. On top of that lookup it reads and creates scope
 * definitions, collects artifact definitions by scope, and resolves nested process, step, element
 * reference and section definitions from chains of keys. The deletion helpers share two static
 * fields: suppressPrompts turns off the scope prompt during deleteSilently, and pendingState holds
 * one prompt session opened by beginPromptSession and closed by endPromptSession, so that one
 * answer covers nested deletions. It also copies bundled icons into the project archive, posts log
 * messages, and rewrites drawer file link paths to a project placeholder.
 */
package app.architecture;

import java.awt.Component;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

import javax.swing.SwingUtilities;

import app.datatable.ArtifactDefinition;
import app.artifacts.ArtifactDefinitions;
import app.artifacts.DiagramArtifactDefinition;
import app.artifacts.ElementQuery;
import app.artifacts.WorkItemArtifact;
import app.archive.ArchiveEntry;
import app.archive.ProjectArchive;
import app.common.UtilitiesBase;
import app.database.DatabaseSession;
import app.database.IdFormatRecord;
import app.database.ModelViewRecord;
import app.database.ViewRecord;
import app.datatable.ArchitectureScope;
import app.datatable.Deliverable;
import app.datatable.DeliverableForm;
import app.datatable.DeliverableLinkedElement;
import app.datatable.DeliverableScope;
import app.datatable.DeliverableSection;
import app.datatable.DeliverableSectionList;
import app.datatable.Diagram;
import app.datatable.DiagramArtifact;
import app.datatable.DiagramElement;
import app.datatable.DiagramWithDetailArtifact;
import app.datatable.Drawer;
import app.datatable.ElementRef;
import app.datatable.ElementRefList;
import app.datatable.ElementSearch;
import app.datatable.FileLink;
import app.datatable.FileLinkList;
import app.datatable.FormArtifactDefinition;
import app.datatable.FormPart;
import app.datatable.FormSection;
import app.datatable.GroupBox;
import app.datatable.ModelScopeElement;
import app.datatable.ProcessArtifact;
import app.datatable.ProcessDefinition;
import app.datatable.ProcessDefinitionList;
import app.datatable.ProcessScope;
import app.datatable.ProcessStep;
import app.datatable.ProcessStepList;
import app.datatable.PromptSettings;
import app.datatable.ScopeDefinition;
import app.datatable.ScopeDiagramDefinition;
import app.datatable.ScopeHtmlTextDefinition;
import app.datatable.Step;
import app.datatable.StepLinkedElement;
import app.datatable.StepList;
import app.datatable.ThreadCheck;
import app.dialog.DialogHost;
import app.edit.EditSession;
import app.etl.DeleteOptions;
import app.etl.DiagramRenderer;
import app.etl.ModelFolder;
import app.files.PathUtils;
import app.messages.Message;
import v.message.MessageCenter;
import app.model.ModelRepository;
import app.properties.PropertyDataException;
import app.properties.PropertyDataParser;
import app.properties.model.PropertyObject;
import app.properties.model.PropertyReference;
import app.properties.model.PropertyValue;
import app.support.ErrorLogger;
import app.transaction.Transaction;

/**
 * Holds only static members; the two static fields below are shared by every call of the deletion
 * helpers rather than kept per instance.
 */
public class ArchitectureUtils extends UtilitiesBase
{
    // Set while deleting silently, so that no scope deletion prompt is shown.
    private static boolean suppressPrompts;
    // Answer and saved prompt settings of the running deletion prompt session.
    private static DeletePromptState pendingState;

    /**
     * Scans the elements indexed under the "EnterpriseArchitecture" type and answers whether at
     * least one is a Diagram with the given process type; a null or empty index result gives
     * false.
     */
    public static boolean hasArchitectureOfType( final ModelRepository modelRep, final int type )
    {
        boolean ret = false;
        final app.datatable.DiagramElement[] array = modelRep.getElementIndex().findByType( "EnterpriseArchitecture" );
        if ( array != null && array.length > 0 )
        {
            // The !ret test in the loop condition stops the scan at the first match, so later
            // elements are not inspected.
            for ( int i = 0, size = array.length; !ret && i < size; ++i )
            {
                final app.datatable.DiagramElement elem = array[i];
                if ( elem instanceof Diagram && ( (Diagram)elem ).getProcessType() == type )
                    ret = true;
            }
        }
        return ret;
    }

    /**
     * Takes a diagram from the app.etl layer and hands its model element, fetched with
     * getModelElement(true), to findArchitectureOf. A null diagram and a model element outside any
     * architecture both give null.
     */
    public static Diagram findArchitecture( final app.etl.Diagram diagram )
    {
        Diagram ret = null;
        if ( diagram != null )
        {
            ret = findArchitectureOf( diagram.getModelElement( true ) );
        }
        return ret;
    }

    // Follows the stored references of an element up to its "EnterpriseArchitecture" record.
    public static IdFormatRecord findArchitectureForElement( final IdFormatRecord elem, final DatabaseSession session )
            throws PropertyDataException
    {
        // A null record ends the recursion; this is also how the parent walk in the final branch
        // stops once a record has no stored parent that resolves.
        if ( elem == null )
            return null;
        final String elemType = elem.getType();
        // The data is parsed before the type test, so a PropertyDataException from unreadable data
        // reaches the caller even when elem is itself the architecture record.
        final PropertyObject data = PropertyDataParser.parse( elem.getData() );
        if ( "EnterpriseArchitecture".equals( elemType ) )
        {
            return elem;
        }
        // Each branch below tries its references in a fixed order and returns at the first one
        // that leads to a record of the expected type; if none does, control falls to the final
        // return null without any parent walk. For a deliverable the direct
        // "enterpriseArchitecture" reference wins, and its parent record is used only when that
        // parent is an "EAProcessStep".
        if ( "EADeliverable".equals( elemType ) )
        {
            final PropertyReference reference = (PropertyReference)data.getReference( "enterpriseArchitecture" );
            if ( reference != null )
            {
                final IdFormatRecord architecture = session.getElements().findById( reference.getTargetId() );
                if ( architecture != null && "EnterpriseArchitecture".equals( architecture.getType() ) )
                    return architecture;
            }
            final IdFormatRecord process = session.getElements().findById( elem.getParentId() );
            if ( process != null && "EAProcessStep".equals( process.getType() ) )
                return findArchitectureForElement( process, session );
        }
        else if ( "EADeliverableSection".equals( elemType ) )
        {
            // A section has no architecture reference of its own and is resolved only through the
            // deliverable it references.
            final PropertyReference reference = (PropertyReference)data.getReference( "deliverable" );
            if ( reference != null )
            {
                final IdFormatRecord deliverable = session.getElements().findById( reference.getTargetId() );
                if ( deliverable != null && "EADeliverable".equals( deliverable.getType() ) )
                    return findArchitectureForElement( deliverable, session );
            }
        }
        else if ( "EAPhase".equals( elemType ) )
        {
            // A phase is resolved only by its direct reference; a phase without one yields null.
            final PropertyReference reference = (PropertyReference)data.getReference( "enterpriseArchitecture" );
            if ( reference != null )
            {
                final IdFormatRecord architecture = session.getElements().findById( reference.getTargetId() );
                if ( architecture != null && "EnterpriseArchitecture".equals( architecture.getType() ) )
                    return architecture;
            }
        }
        else if ( "EALane".equals( elemType ) )
        {
            // The "phase" reference is tried before "deliverable", so a lane that names both is
            // resolved through its phase.
            final PropertyReference phaseReference = (PropertyReference)data.getReference( "phase" );
            if ( phaseReference != null )
            {
                final IdFormatRecord phase = session.getElements().findById( phaseReference.getTargetId() );
                if ( phase != null && "EAPhase".equals( phase.getType() ) )
                    return findArchitectureForElement( phase, session );
            }
            final PropertyReference deliverableReference = (PropertyReference)data.getReference( "deliverable" );
            if ( deliverableReference != null )
            {
                final IdFormatRecord deliverable = session.getElements().findById( deliverableReference.getTargetId() );
                if ( deliverable != null && "EADeliverable".equals( deliverable.getType() ) )
                    return findArchitectureForElement( deliverable, session );
            }
        }
        else if ( "EAProcessStep".equals( elemType ) )
        {
            // Process steps close the main chain. For example, an "EAWorkItemTextArtifact" climbs
            // through revision, work item, detail step and process step, and the process step then
            // either names the architecture directly or leads on through its lane to a phase or
            // deliverable.
            final PropertyReference architectureReference = (PropertyReference)data.getReference( "enterpriseArchitecture" );
            if ( architectureReference != null )
            {
                final IdFormatRecord architecture = session.getElements().findById( architectureReference.getTargetId() );
                if ( architecture != null && "EnterpriseArchitecture".equals( architecture.getType() ) )
                    return architecture;
            }
            // Used only when the direct architecture reference is absent or points to a record of
            // another type.
            final PropertyReference laneReference = (PropertyReference)data.getReference( "lane" );
            if ( laneReference != null )
            {
                final IdFormatRecord lane = session.getElements().findById( laneReference.getTargetId() );
                if ( lane != null && "EALane".equals( lane.getType() ) )
                    return findArchitectureForElement( lane, session );
            }
        }
        else if ( "EADetailStep".equals( elemType ) )
        {
            // A detail step resolves only through its "processStep" reference.
            final PropertyReference reference = (PropertyReference)data.getReference( "processStep" );
            if ( reference != null )
            {
                final IdFormatRecord processStep = session.getElements().findById( reference.getTargetId() );
                if ( processStep != null && "EAProcessStep".equals( processStep.getType() ) )
                    return findArchitectureForElement( processStep, session );
            }
        }
        else if ( "EAWorkItem".equals( elemType ) )
        {
            // Work items, revisions and the artifact types that follow each step up by one typed
            // reference; a reference whose target is missing or of another type ends the search
            // with null.
            final PropertyReference reference = (PropertyReference)data.getReference( "detailStep" );
            if ( reference != null )
            {
                final IdFormatRecord detailStep = session.getElements().findById( reference.getTargetId() );
                if ( detailStep != null && "EADetailStep".equals( detailStep.getType() ) )
                    return findArchitectureForElement( detailStep, session );
            }
        }
        else if ( "EAWorkItemRevision".equals( elemType ) )
        {
            // A revision leads to its work item, which then continues through its detail step.
            final PropertyReference reference = (PropertyReference)data.getReference( "workItem" );
            if ( reference != null )
            {
                final IdFormatRecord workItem = session.getElements().findById( reference.getTargetId() );
                if ( workItem != null && "EAWorkItem".equals( workItem.getType() ) )
                    return findArchitectureForElement( workItem, session );
            }
        }
        else if ( "EAWorkItemActionArtifact".equals( elemType ) )
        {
            // The action, drawer, file, folder, form, process, text and diagram-with-detail
            // artifacts each resolve through their own "revision" reference in the same way.
            final PropertyReference reference = (PropertyReference)data.getReference( "revision" );
            if ( reference != null )
            {
                final IdFormatRecord revision = session.getElements().findById( reference.getTargetId() );
                if ( revision != null && "EAWorkItemRevision".equals( revision.getType() ) )
                    return findArchitectureForElement( revision, session );
            }
        }
        else if ( "EAWorkItemDrawerArtifact".equals( elemType ) )
        {
            final PropertyReference reference = (PropertyReference)data.getReference( "revision" );
            if ( reference != null )
            {
                final IdFormatRecord revision = session.getElements().findById( reference.getTargetId() );
                if ( revision != null && "EAWorkItemRevision".equals( revision.getType() ) )
                    return findArchitectureForElement( revision, session );
            }
        }
        else if ( "EAWorkItemFileArtifact".equals( elemType ) )
        {
            final PropertyReference reference = (PropertyReference)data.getReference( "revision" );
            if ( reference != null )
            {
                final IdFormatRecord revision = session.getElements().findById( reference.getTargetId() );
                if ( revision != null && "EAWorkItemRevision".equals( revision.getType() ) )
                    return findArchitectureForElement( revision, session );
            }
        }
        else if ( "EAWorkItemFolderArtifact".equals( elemType ) )
        {
            final PropertyReference reference = (PropertyReference)data.getReference( "revision" );
            if ( reference != null )
            {
                final IdFormatRecord revision = session.getElements().findById( reference.getTargetId() );
                if ( revision != null && "EAWorkItemRevision".equals( revision.getType() ) )
                    return findArchitectureForElement( revision, session );
            }
        }
        else if ( "EAWorkItemFormArtifact".equals( elemType ) )
        {
            final PropertyReference reference = (PropertyReference)data.getReference( "revision" );
            if ( reference != null )
            {
                final IdFormatRecord revision = session.getElements().findById( reference.getTargetId() );
                if ( revision != null && "EAWorkItemRevision".equals( revision.getType() ) )
                    return findArchitectureForElement( revision, session );
            }
        }
        else if ( "EAWorkItemHtmlTextArtifact".equals( elemType ) )
        {
            // An HTML text artifact placed inside a form artifact value is reached through the
            // form artifact that owns that value, and that artifact's "revision" reference is
            // used. The artifact's own "revision" reference is tried only when that path fails.
            final IdFormatRecord artifactValue = session.getElements().findById( elem.getParentId() );
            if ( artifactValue != null && "EAWorkItemFormArtifactArtifactValue".equals( artifactValue.getType() ) )
            {
                // EaDiagramFacade.findOwningArtifact maps the value record back to the form
                // artifact record it belongs to; a null result skips to the fallback below.
                final IdFormatRecord artifact = EaDiagramFacade.findOwningArtifact( artifactValue, session );
                if ( artifact != null )
                {
                    final PropertyReference artifactReference = (PropertyReference)PropertyDataParser
                            .parse( artifact.getData() ).getReference( "revision" );
                    if ( artifactReference != null )
                    {
                        final IdFormatRecord revision = session.getElements().findById( artifactReference.getTargetId() );
                        if ( revision != null && "EAWorkItemRevision".equals( revision.getType() ) )
                            return findArchitectureForElement( revision, session );
                    }
                }
            }
            final PropertyReference reference = (PropertyReference)data.getReference( "revision" );
            if ( reference != null )
            {
                final IdFormatRecord revision = session.getElements().findById( reference.getTargetId() );
                if ( revision != null && "EAWorkItemRevision".equals( revision.getType() ) )
                    return findArchitectureForElement( revision, session );
            }
        }
        else if ( "EAWorkItemProcessArtifact".equals( elemType ) )
        {
            final PropertyReference reference = (PropertyReference)data.getReference( "revision" );
            if ( reference != null )
            {
                final IdFormatRecord revision = session.getElements().findById( reference.getTargetId() );
                if ( revision != null && "EAWorkItemRevision".equals( revision.getType() ) )
                    return findArchitectureForElement( revision, session );
            }
        }
        else if ( "EAWorkItemTextArtifact".equals( elemType ) )
        {
            final PropertyReference reference = (PropertyReference)data.getReference( "revision" );
            if ( reference != null )
            {
                final IdFormatRecord revision = session.getElements().findById( reference.getTargetId() );
                if ( revision != null && "EAWorkItemRevision".equals( revision.getType() ) )
                    return findArchitectureForElement( revision, session );
            }
        }
        else if ( "EAWorkItemDiagramArtifact".equals( elemType ) )
        {
            // Same two-step lookup as for the HTML text artifact: the owning form artifact's
            // revision first, then the artifact's own "revision" reference.
            final IdFormatRecord artifactValue = session.getElements().findById( elem.getParentId() );
            if ( artifactValue != null && "EAWorkItemFormArtifactArtifactValue".equals( artifactValue.getType() ) )
            {
                final IdFormatRecord artifact = EaDiagramFacade.findOwningArtifact( artifactValue, session );
                if ( artifact != null )
                {
                    final PropertyReference artifactReference = (PropertyReference)PropertyDataParser
                            .parse( artifact.getData() ).getReference( "revision" );
                    if ( artifactReference != null )
                    {
                        final IdFormatRecord revision = session.getElements().findById( artifactReference.getTargetId() );
                        if ( revision != null && "EAWorkItemRevision".equals( revision.getType() ) )
                            return findArchitectureForElement( revision, session );
                    }
                }
            }
            final PropertyReference reference = (PropertyReference)data.getReference( "revision" );
            if ( reference != null )
            {
                final IdFormatRecord revision = session.getElements().findById( reference.getTargetId() );
                if ( revision != null && "EAWorkItemRevision".equals( revision.getType() ) )
                    return findArchitectureForElement( revision, session );
            }
        }
        else if ( "EAWorkItemDiagramWithDetailArtifact".equals( elemType ) )
        {
            final PropertyReference reference = (PropertyReference)data.getReference( "revision" );
            if ( reference != null )
            {
                final IdFormatRecord revision = session.getElements().findById( reference.getTargetId() );
                if ( revision != null && "EAWorkItemRevision".equals( revision.getType() ) )
                    return findArchitectureForElement( revision, session );
            }
        }
        else if ( "EAWorkItemActionArtifactDefinition".equals( elemType ) )
        {
            // An artifact definition may reference its work item directly or be listed under
            // "definitions" of an "EAWorkItemFormArtifactDefinition"; in the second case the form
            // definition's "workItem" reference is followed. The same pattern repeats for the
            // drawer, file, folder, HTML text, process, text, diagram and diagram-with-detail
            // definitions below.
            final PropertyReference reference = (PropertyReference)data.getReference( "workItem" );
            if ( reference != null )
            {
                final IdFormatRecord workItem = session.getElements().findById( reference.getTargetId() );
                if ( workItem != null && "EAWorkItem".equals( workItem.getType() ) )
                    return findArchitectureForElement( workItem, session );
            }
            // Finds the form definition whose "definitions" property refers to this record, so a
            // definition nested in a form takes the work item of the form that holds it.
            final IdFormatRecord formDef = EaDiagramFacade.findReferencingElement( elem, "EAWorkItemFormArtifactDefinition",
                    "definitions", session );
            if ( formDef != null )
            {
                final PropertyReference formReference = (PropertyReference)PropertyDataParser.parse( formDef.getData() )
                        .getReference( "workItem" );
                if ( formReference != null )
                {
                    final IdFormatRecord workItem = session.getElements().findById( formReference.getTargetId() );
                    if ( workItem != null && "EAWorkItem".equals( workItem.getType() ) )
                        return findArchitectureForElement( workItem, session );
                }
            }
        }
        else if ( "EAWorkItemDrawerArtifactDefinition".equals( elemType ) )
        {
            final PropertyReference reference = (PropertyReference)data.getReference( "workItem" );
            if ( reference != null )
            {
                final IdFormatRecord workItem = session.getElements().findById( reference.getTargetId() );
                if ( workItem != null && "EAWorkItem".equals( workItem.getType() ) )
                    return findArchitectureForElement( workItem, session );
            }
            final IdFormatRecord formDef = EaDiagramFacade.findReferencingElement( elem, "EAWorkItemFormArtifactDefinition",
                    "definitions", session );
            if ( formDef != null )
            {
                final PropertyReference formReference = (PropertyReference)PropertyDataParser.parse( formDef.getData() )
                        .getReference( "workItem" );
                if ( formReference != null )
                {
                    final IdFormatRecord workItem = session.getElements().findById( formReference.getTargetId() );
                    if ( workItem != null && "EAWorkItem".equals( workItem.getType() ) )
                        return findArchitectureForElement( workItem, session );
                }
            }
        }
        else if ( "EAWorkItemFileArtifactDefinition".equals( elemType ) )
        {
            final PropertyReference reference = (PropertyReference)data.getReference( "workItem" );
            if ( reference != null )
            {
                final IdFormatRecord workItem = session.getElements().findById( reference.getTargetId() );
                if ( workItem != null && "EAWorkItem".equals( workItem.getType() ) )
                    return findArchitectureForElement( workItem, session );
            }
            final IdFormatRecord formDef = EaDiagramFacade.findReferencingElement( elem, "EAWorkItemFormArtifactDefinition",
                    "definitions", session );
            if ( formDef != null )
            {
                final PropertyReference formReference = (PropertyReference)PropertyDataParser.parse( formDef.getData() )
                        .getReference( "workItem" );
                if ( formReference != null )
                {
                    final IdFormatRecord workItem = session.getElements().findById( formReference.getTargetId() );
                    if ( workItem != null && "EAWorkItem".equals( workItem.getType() ) )
                        return findArchitectureForElement( workItem, session );
                }
            }
        }
        else if ( "EAWorkItemFolderArtifactDefinition".equals( elemType ) )
        {
            final PropertyReference reference = (PropertyReference)data.getReference( "workItem" );
            if ( reference != null )
            {
                final IdFormatRecord workItem = session.getElements().findById( reference.getTargetId() );
                if ( workItem != null && "EAWorkItem".equals( workItem.getType() ) )
                    return findArchitectureForElement( workItem, session );
            }
            final IdFormatRecord formDef = EaDiagramFacade.findReferencingElement( elem, "EAWorkItemFormArtifactDefinition",
                    "definitions", session );
            if ( formDef != null )
            {
                final PropertyReference formReference = (PropertyReference)PropertyDataParser.parse( formDef.getData() )
                        .getReference( "workItem" );
                if ( formReference != null )
                {
                    final IdFormatRecord workItem = session.getElements().findById( formReference.getTargetId() );
                    if ( workItem != null && "EAWorkItem".equals( workItem.getType() ) )
                        return findArchitectureForElement( workItem, session );
                }
            }
        }
        else if ( "EAWorkItemFormArtifactDefinition".equals( elemType ) )
        {
            // A form definition is not searched for an enclosing form; it resolves only through
            // its own "workItem" reference.
            final PropertyReference reference = (PropertyReference)data.getReference( "workItem" );
            if ( reference != null )
            {
                final IdFormatRecord workItem = session.getElements().findById( reference.getTargetId() );
                if ( workItem != null && "EAWorkItem".equals( workItem.getType() ) )
                    return findArchitectureForElement( workItem, session );
            }
        }
        else if ( "EAWorkItemHtmlTextArtifactDefinition".equals( elemType ) )
        {
            final PropertyReference reference = (PropertyReference)data.getReference( "workItem" );
            if ( reference != null )
            {
                final IdFormatRecord workItem = session.getElements().findById( reference.getTargetId() );
                if ( workItem != null && "EAWorkItem".equals( workItem.getType() ) )
                    return findArchitectureForElement( workItem, session );
            }
            final IdFormatRecord formDef = EaDiagramFacade.findReferencingElement( elem, "EAWorkItemFormArtifactDefinition",
                    "definitions", session );
            if ( formDef != null )
            {
                final PropertyReference formReference = (PropertyReference)PropertyDataParser.parse( formDef.getData() )
                        .getReference( "workItem" );
                if ( formReference != null )
                {
                    final IdFormatRecord workItem = session.getElements().findById( formReference.getTargetId() );
                    if ( workItem != null && "EAWorkItem".equals( workItem.getType() ) )
                        return findArchitectureForElement( workItem, session );
                }
            }
        }
        else if ( "EAWorkItemProcessArtifactDefinition".equals( elemType ) )
        {
            final PropertyReference reference = (PropertyReference)data.getReference( "workItem" );
            if ( reference != null )
            {
                final IdFormatRecord workItem = session.getElements().findById( reference.getTargetId() );
                if ( workItem != null && "EAWorkItem".equals( workItem.getType() ) )
                    return findArchitectureForElement( workItem, session );
            }
            final IdFormatRecord formDef = EaDiagramFacade.findReferencingElement( elem, "EAWorkItemFormArtifactDefinition",
                    "definitions", session );
            if ( formDef != null )
            {
                final PropertyReference formReference = (PropertyReference)PropertyDataParser.parse( formDef.getData() )
                        .getReference( "workItem" );
                if ( formReference != null )
                {
                    final IdFormatRecord workItem = session.getElements().findById( formReference.getTargetId() );
                    if ( workItem != null && "EAWorkItem".equals( workItem.getType() ) )
                        return findArchitectureForElement( workItem, session );
                }
            }
        }
        else if ( "EAWorkItemTextArtifactDefinition".equals( elemType ) )
        {
            final PropertyReference reference = (PropertyReference)data.getReference( "workItem" );
            if ( reference != null )
            {
                final IdFormatRecord workItem = session.getElements().findById( reference.getTargetId() );
                if ( workItem != null && "EAWorkItem".equals( workItem.getType() ) )
                    return findArchitectureForElement( workItem, session );
            }
            final IdFormatRecord formDef = EaDiagramFacade.findReferencingElement( elem, "EAWorkItemFormArtifactDefinition",
                    "definitions", session );
            if ( formDef != null )
            {
                final PropertyReference formReference = (PropertyReference)PropertyDataParser.parse( formDef.getData() )
                        .getReference( "workItem" );
                if ( formReference != null )
                {
                    final IdFormatRecord workItem = session.getElements().findById( formReference.getTargetId() );
                    if ( workItem != null && "EAWorkItem".equals( workItem.getType() ) )
                        return findArchitectureForElement( workItem, session );
                }
            }
        }
        else if ( "EAWorkItemDiagramArtifactDefinition".equals( elemType ) )
        {
            final PropertyReference reference = (PropertyReference)data.getReference( "workItem" );
            if ( reference != null )
            {
                final IdFormatRecord workItem = session.getElements().findById( reference.getTargetId() );
                if ( workItem != null && "EAWorkItem".equals( workItem.getType() ) )
                    return findArchitectureForElement( workItem, session );
            }
            final IdFormatRecord formDef = EaDiagramFacade.findReferencingElement( elem, "EAWorkItemFormArtifactDefinition",
                    "definitions", session );
            if ( formDef != null )
            {
                final PropertyReference formReference = (PropertyReference)PropertyDataParser.parse( formDef.getData() )
                        .getReference( "workItem" );
                if ( formReference != null )
                {
                    final IdFormatRecord workItem = session.getElements().findById( formReference.getTargetId() );
                    if ( workItem != null && "EAWorkItem".equals( workItem.getType() ) )
                        return findArchitectureForElement( workItem, session );
                }
            }
        }
        else if ( "EAWorkItemDiagramWithDetailArtifactDefinition".equals( elemType ) )
        {
            final PropertyReference reference = (PropertyReference)data.getReference( "workItem" );
            if ( reference != null )
            {
                final IdFormatRecord workItem = session.getElements().findById( reference.getTargetId() );
                if ( workItem != null && "EAWorkItem".equals( workItem.getType() ) )
                    return findArchitectureForElement( workItem, session );
            }
            final IdFormatRecord formDef = EaDiagramFacade.findReferencingElement( elem, "EAWorkItemFormArtifactDefinition",
                    "definitions", session );
            if ( formDef != null )
            {
                final PropertyReference formReference = (PropertyReference)PropertyDataParser.parse( formDef.getData() )
                        .getReference( "workItem" );
                if ( formReference != null )
                {
                    final IdFormatRecord workItem = session.getElements().findById( formReference.getTargetId() );
                    if ( workItem != null && "EAWorkItem".equals( workItem.getType() ) )
                        return findArchitectureForElement( workItem, session );
                }
            }
        }
        else if ( "EAWorkItemFormPart".equals( elemType ) )
        {
            // Form parts carry no typed reference, so the record's parent chain is walked by id up
            // to the first "EAWorkItem". The walk ends with null when a parent id no longer
            // resolves.
            IdFormatRecord parent = elem;
            IdFormatRecord workItem = null;
            while ( parent != null )
            {
                if ( "EAWorkItem".equals( parent.getType() ) )
                {
                    workItem = parent;
                    break;
                }
                parent = session.getElements().findById( parent.getParentId() );
            }
            if ( workItem != null )
                return findArchitectureForElement( workItem, session );
            return null;
        }
        else
        {
            // Any other type is treated as part of a plain parent chain. A record without a
            // resolvable parent, or any "DocumentationCabinet", first tries to find the
            // architecture through the model view it is shown in.
            final IdFormatRecord parent = session.getElements().findById( elem.getParentId() );
            if ( parent == null || "DocumentationCabinet".equals( elemType ) )
            {
                ViewRecord view = null;
                // The "_masterViewId" view is preferred; the "_modelViews" entries are consulted
                // only when it is unset or does not resolve.
                final PropertyValue viewIdProperty = data.getValue( "_masterViewId" );
                if ( viewIdProperty != null && viewIdProperty.isSet() )
                {
                    final String viewId = viewIdProperty.getString();
                    view = session.getViews().findById( viewId );
                }
                if ( view == null )
                {
                    final PropertyValue viewSetProperty = data.getValue( "_modelViews" );
                    if ( viewSetProperty != null && viewSetProperty.isSet() )
                    {
                        final PropertyObject[] viewSet = viewSetProperty.getObjects();
                        // Entries are tried in stored order and the first view id that resolves is
                        // used, even if a later entry would have led to an architecture.
                        for ( final PropertyObject viewEntry : viewSet )
                        {
                            final PropertyValue viewIdProp = viewEntry.getValue( "view" );
                            if ( viewIdProp != null && viewIdProp.isSet() )
                            {
                                final String viewId = viewIdProp.getString();
                                view = session.getViews().findById( viewId );
                                if ( view != null )
                                    break;
                            }
                        }
                    }
                }
                if ( view != null )
                {
                    // The model view stores architecture ids under
                    // "enterpriseArchitectureModelIds". The first non-empty id that resolves to an
                    // "EnterpriseArchitecture" record is returned, and null or empty entries are
                    // skipped.
                    final ModelViewRecord modelView = session.getModelViews().findById( view.getModelViewId() );
                    if ( modelView != null )
                    {
                        final String[] idList = (String[])PropertyDataParser.parse( modelView.getData() )
                                .getArray( "enterpriseArchitectureModelIds" );
                        if ( idList != null )
                            for ( final String idString : idList )
                            {
                                if ( idString != null && idString.length() > 0 )
                                {
                                    final IdFormatRecord found = session.getElements().findById( idString );
                                    if ( found != null && "EnterpriseArchitecture".equals( found.getType() ) )
                                        return found;
                                }
                            }
                    }
                }
            }
            // Reached when the view lookup found nothing or was not tried. A null parent returns
            // null at the top of the recursive call, while a cabinet that has a parent continues
            // up the chain.
            return findArchitectureForElement( parent, session );
        }
        // Reached by each typed branch whose references did not resolve.
        return null;
    }

    /**
     * In-memory counterpart of findArchitectureForElement: it dispatches on the element's class
     * and lets each helper follow stored architecture links or owners. Branches are tested in
     * order and the first matching instanceof wins; a null element matches none of them and yields
     * null.
     */
    public static Diagram findArchitectureOf( final app.datatable.DiagramElement elem )
    {
        Diagram ret = null;
        // A Diagram of any other model type is not returned here and is resolved by a later branch
        // or through its parent.
        if ( elem instanceof Diagram && "EnterpriseArchitecture".equals( elem.getModelType() ) )
        {
            ret = (Diagram)elem;
        }
        else if ( elem instanceof Deliverable )
        {
            ret = findPhaseOf( (Deliverable)elem );
        }
        else if ( elem instanceof DeliverableSection )
        {
            ret = findLaneOf( (DeliverableSection)elem );
        }
        else if ( elem instanceof ProcessDefinition )
        {
            ret = findProcessOf( (ProcessDefinition)elem );
        }
        else if ( elem instanceof ProcessStep )
        {
            ret = findStepOf( (ProcessStep)elem );
        }
        else if ( elem instanceof ElementRef )
        {
            ret = findWorkItemOf( (ElementRef)elem );
        }
        else if ( elem instanceof Step )
        {
            ret = findDetailOf( (Step)elem );
        }
        else if ( elem instanceof DeliverableForm )
        {
            ret = findFormOf( (DeliverableForm)elem );
        }
        else if ( elem instanceof FormSection )
        {
            ret = findSectionOf( (FormSection)elem );
        }
        else if ( elem instanceof WorkItemArtifact )
        {
            ret = findArchitectureOfArtifact( (WorkItemArtifact)elem );
        }
        else if ( elem instanceof ArtifactDefinition )
        {
            ret = findArchitectureOfDefinition( (ArtifactDefinition)elem );
        }
        else if ( elem instanceof FormPart )
        {
            ret = findPartOf( (FormPart)elem );
        }
        else if ( elem != null )
        {
            // Elements of any other class take their parent's architecture, recursing until a
            // branch above matches or the parent is null.
            final app.datatable.DiagramElement parent = elem.getParent();
            // A GroupBox with no parent is placed through the project's renderer. If the owner of
            // the diagram of its master model view, or first model view, is an architecture
            // diagram, that owner is returned. Without a project, renderer or model view, the
            // recursion continues with the null parent and yields null.
            if ( parent == null && elem instanceof GroupBox )
            {
                final GroupBox grpBox = (GroupBox)elem;
                final ModelRepository context = grpBox.tryGetProject();
                if ( context != null )
                {
                    final app.etl.DiagramRenderer renderer = context.getDiagramRenderer();
                    if ( renderer != null )
                    {
                        final app.etl.ModelFolder mf = grpBox.getMasterModelViewOrFirstModelViewDiagramElement( renderer );
                        if ( mf != null )
                        {
                            final app.datatable.DiagramElement mfParent = mf.getDiagram().getOwnerElement();
                            if ( mfParent instanceof Diagram && "EnterpriseArchitecture".equals( mfParent.getModelType() ) )
                                return (Diagram)mfParent;
                        }
                    }
                }
            }
            ret = findArchitectureOf( parent );
        }
        return ret;
    }

    /**
     * Resolves a Deliverable; null in gives null out, and the search can re-enter
     * findArchitectureOf through the deliverable's parent.
     */
    public static Diagram findPhaseOf( final Deliverable deliverable )
    {
        Diagram ret = null;
        if ( deliverable != null )
        {
            // The stored architecture wins. Otherwise a deliverable nested under a work item takes
            // that work item's architecture, and one elsewhere that of its owner.
            ret = deliverable.getArchitecture();
            if ( ret == null )
            {
                final app.datatable.DiagramElement parent = deliverable.getParent();
                if ( parent instanceof ElementRef )
                    ret = findWorkItemOf( (ElementRef)parent );
                else
                    ret = findArchitectureOf( parent );
            }
        }
        return ret;
    }

    /**
     * A DeliverableSection takes the architecture of its owner; null gives null.
     */
    public static Diagram findLaneOf( final DeliverableSection lane )
    {
        Diagram ret = null;
        if ( lane != null )
            ret = findArchitectureOf( lane.getOwner() );
        return ret;
    }

    /**
     * Uses only the architecture stored on the process definition, with no fallback to owners; a
     * definition without one yields null.
     */
    public static Diagram findProcessOf( final ProcessDefinition process )
    {
        Diagram ret = null;
        if ( process != null )
            ret = process.getArchitecture();
        return ret;
    }

    /**
     * The owner is tried first; only when it leads nowhere is the step's deliverable resolved
     * through findPhaseOf.
     */
    public static Diagram findStepOf( final ProcessStep step )
    {
        Diagram ret = null;
        if ( step != null )
        {
            ret = findArchitectureOf( step.getOwner() );
            if ( ret == null )
                ret = findPhaseOf( step.getDeliverable() );
        }
        return ret;
    }

    /**
     * A stored architecture on the ElementRef takes precedence over the one found through its
     * owner.
     */
    public static Diagram findWorkItemOf( final ElementRef workItem )
    {
        Diagram ret = null;
        if ( workItem != null )
        {
            ret = workItem.getArchitecture();
            if ( ret == null )
                ret = findArchitectureOf( workItem.getOwner() );
        }
        return ret;
    }

    /**
     * A Step is resolved through its owner.
     */
    public static Diagram findDetailOf( final Step detail )
    {
        Diagram ret = null;
        if ( detail != null )
            ret = findArchitectureOf( detail.getOwner() );
        return ret;
    }

    /**
     * A DeliverableForm is resolved through its owner; FormSection lookups also end up here.
     */
    public static Diagram findFormOf( final DeliverableForm form )
    {
        Diagram ret = null;
        if ( form != null )
            ret = findArchitectureOf( form.getOwner() );
        return ret;
    }

    /**
     * A section goes through its form rather than its direct parent, so a section whose form is
     * null yields null.
     */
    public static Diagram findSectionOf( final FormSection section )
    {
        Diagram ret = null;
        if ( section != null )
            ret = findFormOf( section.getForm() );
        return ret;
    }

    /**
     * Artifacts are resolved through getArtifactOwner, not getParent.
     */
    public static Diagram findArchitectureOfArtifact( final WorkItemArtifact artifact )
    {
        Diagram ret = null;
        if ( artifact != null )
        {
            ret = findArchitectureOf( artifact.getArtifactOwner() );
        }
        return ret;
    }

    /**
     * Definitions are resolved through getDefinitionOwner.
     */
    public static Diagram findArchitectureOfDefinition( final ArtifactDefinition artifactDef )
    {
        Diagram ret = null;
        if ( artifactDef != null )
        {
            ret = findArchitectureOf( artifactDef.getDefinitionOwner() );
        }
        return ret;
    }

    /**
     * Form parts are resolved through their owner.
     */
    public static Diagram findPartOf( final FormPart part )
    {
        Diagram ret = null;
        if ( part != null )
        {
            ret = findArchitectureOf( part.getOwner() );
        }
        return ret;
    }

    /**
     * Returns isPublished for the architecture reached from the definition's owner. The definition
     * must be non-null and its owner must resolve to an architecture, because neither value is
     * checked for null before use.
     */
    public static boolean isProcessArchitecture( final ArtifactDefinition artifactDef )
    {
        final Diagram architecture = findArchitectureOf( artifactDef.getDefinitionOwner() );
        return isPublished( architecture );
    }

    /**
     * True only when the status is exactly 1; any other status value gives false. The architecture
     * must be non-null.
     */
    public static boolean isPublished( final Diagram architecture )
    {
        return architecture.getStatus() == 1;
    }

    /**
     * Like isProcessArchitecture, this requires the definition's owner to resolve to an
     * architecture.
     */
    public static String getArchitectureName( final ArtifactDefinition artifactDef )
    {
        final Diagram architecture = findArchitectureOf( artifactDef.getDefinitionOwner() );
        return getName( architecture );
    }

    /**
     * Requires a non-null architecture.
     */
    public static String getName( final Diagram architecture )
    {
        return architecture.getName();
    }

    /**
     * Returns the scope definitions visible to the architecture that owns the given definition.
     */
    public static ScopeDefinition[] getScopeDefinitions( final ArtifactDefinition artifactDef )
    {
        final Diagram architecture = findArchitectureOf( artifactDef.getDefinitionOwner() );
        return getScopeDefinitionsOf( architecture );
    }

    /**
     * First creates, if absent, a scope definition child named after the architecture, so it
     * already exists when the repository is scanned. The scan then keeps each "EAScopeDefinition"
     * in the repository that is shared or that ElementSearch.belongsTo ties to this architecture.
     * A null query result gives an empty array.
     */
    public static ScopeDefinition[] getScopeDefinitionsOf( final Diagram architecture )
    {
        getOrCreateScopeDefinitionFor( architecture, getName( architecture ) );
        final Collection result = new ArrayList();
        final app.datatable.DiagramElement[] array = ElementQuery.findAll( ElementQuery.ofType( "EAScopeDefinition" ),
                architecture.getModelRepository() );
        if ( array != null )
            for ( final app.datatable.DiagramElement elem : array )
            {
                final ScopeDefinition scopeDef = (ScopeDefinition)elem;
                if ( scopeDef.isShared() || ElementSearch.belongsTo( architecture, scopeDef ) )
                    result.add( scopeDef );
            }
        return (ScopeDefinition[])result.toArray( new ScopeDefinition[result.size()] );
    }

    /**
     * Looks up or creates a named scope definition under another scope definition.
     */
    public static ScopeDefinition getOrCreateScopeDefinition( final ScopeDefinition parent, final String name )
    {
        return getOrCreateScopeDefinitionChild( parent, name );
    }

    /**
     * Same lookup as getOrCreateScopeDefinition, with an architecture diagram as the parent.
     */
    public static ScopeDefinition getOrCreateScopeDefinitionFor( final Diagram diagram, final String name )
    {
        return getOrCreateScopeDefinitionChild( diagram, name );
    }

    /**
     * Looks for an existing child of type "EAScopeDefinition" with this exact name and creates one
     * only when none is found. Repeated calls with the same name therefore return the same element
     * instead of adding duplicates.
     */
    private static ScopeDefinition getOrCreateScopeDefinitionChild( final app.datatable.DiagramElement parent,
            final String name )
    {
        ScopeDefinition ret = (ScopeDefinition)parent.getChildByName( "EAScopeDefinition", name );
        if ( ret == null )
            ret = (ScopeDefinition)parent.createChild( "EAScopeDefinition", name );
        return ret;
    }

    /**
     * Searches all descendants of the container, not only direct children, and keeps the diagram
     * definitions whose diagram object name equals the given one. diagramObjectName must be
     * non-null because equals is called on it; no match gives an empty array.
     */
    public static ScopeDiagramDefinition[] getScopeDiagramDefinitions( final Diagram scopeContainer,
            final String diagramObjectName )
    {
        final Collection result = new ArrayList();
        final app.datatable.DiagramElement[] array = ElementSearch.findDescendants( scopeContainer,
                new String[] { "EAScopeDiagramDefinition" }, null );
        if ( array != null && array.length > 0 )
            for ( final app.datatable.DiagramElement elem : array )
            {
                final ScopeDiagramDefinition diagramDef = (ScopeDiagramDefinition)elem;
                if ( diagramObjectName.equals( diagramDef.getDiagramObjectName() ) )
                    result.add( diagramDef );
            }
        return (ScopeDiagramDefinition[])result.toArray( new ScopeDiagramDefinition[result.size()] );
    }

    /**
     * Only direct children are checked. A child matches when its name equals role and its diagram
     * object name equals diagramObjectName; otherwise a new child named role is created and given
     * the object name. One role can therefore have several definitions that differ by object name.
     */
    public static ScopeDiagramDefinition getOrCreateScopeDiagramDefinition( final app.datatable.DiagramElement parent,
            final String role, final String diagramObjectName )
    {
        final app.datatable.DiagramElement[] diagramDefinitionChildren = parent.toChildrenArray( "EAScopeDiagramDefinition" );
        if ( diagramDefinitionChildren != null )
            for ( final app.datatable.DiagramElement element : diagramDefinitionChildren )
            {
                final ScopeDiagramDefinition diagramDefinition = (ScopeDiagramDefinition)element;
                if ( role.equals( diagramDefinition.getName() )
                        && diagramObjectName.equals( diagramDefinition.getDiagramObjectName() ) )
                    return diagramDefinition;
            }
        final ScopeDiagramDefinition ret = (ScopeDiagramDefinition)parent.createChild( "EAScopeDiagramDefinition", role );
        ret.setDiagramObjectName( diagramObjectName );
        return ret;
    }

    /**
     * Returns every "EAScopeHtmlTextDefinition" anywhere under the container, unfiltered, or an
     * empty array.
     */
    public static ScopeHtmlTextDefinition[] getScopeHtmlTextDefinitions( final Diagram scopeContainer )
    {
        final Collection result = new ArrayList();
        final app.datatable.DiagramElement[] array = ElementSearch.findDescendants( scopeContainer,
                new String[] { "EAScopeHtmlTextDefinition" }, null );
        if ( array != null && array.length > 0 )
            for ( final app.datatable.DiagramElement elem : array )
            {
                final ScopeHtmlTextDefinition diagramObjDef = (ScopeHtmlTextDefinition)elem;
                result.add( diagramObjDef );
            }
        return (ScopeHtmlTextDefinition[])result.toArray( new ScopeHtmlTextDefinition[result.size()] );
    }

    /**
     * Matches direct children on role alone and creates a child named role when none fits; role
     * must be non-null.
     */
    public static ScopeHtmlTextDefinition getOrCreateScopeHtmlTextDefinition( final app.datatable.DiagramElement parent,
            final String role )
    {
        final app.datatable.DiagramElement[] htmlTextChildren = parent.toChildrenArray( "EAScopeHtmlTextDefinition" );
        if ( htmlTextChildren != null )
            for ( final app.datatable.DiagramElement element : htmlTextChildren )
            {
                final ScopeHtmlTextDefinition diagramDefinition = (ScopeHtmlTextDefinition)element;
                if ( role.equals( diagramDefinition.getName() ) )
                    return diagramDefinition;
            }
        return (ScopeHtmlTextDefinition)parent.createChild( "EAScopeHtmlTextDefinition", role );
    }

    /**
     * Starts from the form root of the work item reached through the definition's owner. It
     * collects descendants of the form part type and of each artifact definition type, and
     * WorkItemArtifactFilter, built from the given definition, decides which ones are kept. The
     * owner and its work item must be non-null.
     */
    public static app.datatable.DiagramElement[] getWorkItemArtifacts( final FormArtifactDefinition workItem )
    {
        final app.datatable.DiagramElement[] ret = ElementQuery.findDescendants(
                workItem.getDefinitionOwner().getWorkItem().getFormRoot(),
                new ElementQuery[] {
                        ElementQuery.ofType( "EAWorkItemFormPart" ),
                        ElementQuery.ofType( "EAWorkItemTextArtifactDefinition" ),
                        ElementQuery.ofType( "EAWorkItemDiagramArtifactDefinition" ),
                        ElementQuery.ofType( "EAWorkItemDiagramWithDetailArtifactDefinition" ),
                        ElementQuery.ofType( "EAWorkItemFileArtifactDefinition" ),
                        ElementQuery.ofType( "EAWorkItemFolderArtifactDefinition" ),
                        ElementQuery.ofType( "EAWorkItemDrawerArtifactDefinition" ),
                        ElementQuery.ofType( "EAWorkItemHtmlTextArtifactDefinition" ),
                        ElementQuery.ofType( "EAWorkItemFormArtifactDefinition" ),
                        ElementQuery.ofType( "EAWorkItemActionArtifactDefinition" ),
                        ElementQuery.ofType( "EAWorkItemProcessArtifactDefinition" ) },
                new WorkItemArtifactFilter( workItem ) );
        return ret;
    }

    /**
     * Returns the diagram and diagram-with-detail artifact definitions whose scope diagram
     * definition is one of this scope's direct "EAScopeDiagramDefinition" children. The result is
     * an empty array, never null, when the scope is null, has no such children, has no parent, or
     * its repository holds no diagram definitions.
     */
    public static DiagramArtifactDefinition[] getDiagramsOfScope( final ScopeDefinition scope )
    {
        DiagramArtifactDefinition[] ret = new DiagramArtifactDefinition[0];
        if ( scope != null )
        {
            final app.datatable.DiagramElement[] scopeChildren = scope.toChildrenArray( "EAScopeDiagramDefinition" );
            if ( scopeChildren != null && scopeChildren.length > 0 )
            {
                // Membership is tested against this list with one linear contains per definition,
                // which compares with equals.
                final Collection selectedDiagramDefs = Arrays.asList( scopeChildren );
                // The scope's parent is used only to reach the model repository for the
                // repository-wide search.
                final app.datatable.DiagramElement proc = scope.getParent();
                if ( proc != null )
                {
                    final app.datatable.DiagramElement[] diagramDefs = ElementQuery
                            .findAllOfTypes( new ElementQuery[] {
                                    ElementQuery.ofType( "EAWorkItemDiagramWithDetailArtifactDefinition" ),
                                    ElementQuery.ofType( "EAWorkItemDiagramArtifactDefinition" ) },
                                    proc.getModelRepository() );
                    if ( diagramDefs != null && diagramDefs.length > 0 )
                    {
                        final Collection diagrams = new ArrayList();
                        final app.datatable.DiagramElement[] array = diagramDefs;
                        for ( int length = array.length, m = 0; m < length; ++m )
                        {
                            final app.datatable.DiagramElement elem = array[m];
                            final DiagramArtifactDefinition diag = (DiagramArtifactDefinition)elem;
                            // ArtifactDefinitions.getScopeDiagramDefinition gives the scope
                            // diagram definition a definition points to; definitions without one
                            // are skipped.
                            final ScopeDiagramDefinition diagramDefinition = ArtifactDefinitions
                                    .getScopeDiagramDefinition( diag );
                            if ( diagramDefinition != null && selectedDiagramDefs.contains( diagramDefinition ) )
                                diagrams.add( diag );
                        }
                        ret = (DiagramArtifactDefinition[])diagrams
                                .toArray( new DiagramArtifactDefinition[diagrams.size()] );
                    }
                }
            }
        }
        return ret;
    }

    /**
     * Collects artifact definitions of the ten listed types across the scope's repository that are
     * tied to this scope. A SetOfModelElements definition counts when its scope element is this
     * very scope; an AssociatedDiagram definition counts when its scope diagram definition sits
     * directly under this scope. The scope must be non-null.
     */
    public static ArtifactDefinition[] getArtifactsOfScope( final ScopeDefinition scope )
    {
        final Collection result = new ArrayList();
        final app.datatable.DiagramElement[] array = ElementQuery.findAllOfTypes( new ElementQuery[] {
                ElementQuery.ofType( "EAWorkItemDiagramArtifactDefinition" ),
                ElementQuery.ofType( "EAWorkItemDiagramWithDetailArtifactDefinition" ),
                ElementQuery.ofType( "EAWorkItemFormArtifactDefinition" ),
                ElementQuery.ofType( "EAWorkItemTextArtifactDefinition" ),
                ElementQuery.ofType( "EAWorkItemHtmlTextArtifactDefinition" ),
                ElementQuery.ofType( "EAWorkItemFileArtifactDefinition" ),
                ElementQuery.ofType( "EAWorkItemFolderArtifactDefinition" ),
                ElementQuery.ofType( "EAWorkItemDrawerArtifactDefinition" ),
                ElementQuery.ofType( "EAWorkItemActionArtifactDefinition" ),
                ElementQuery.ofType( "EAWorkItemProcessArtifactDefinition" ) }, scope.getModelRepository() );
        if ( array != null && array.length > 0 )
            for ( final app.datatable.DiagramElement elem : array )
            {
                final ArtifactDefinition artifact = (ArtifactDefinition)elem;
                // The scope kind decides which link to this scope is checked; any other kind skips
                // the definition.
                switch ( ArtifactDefinitions.getScopeKind( artifact ) )
                {
                case SetOfModelElements:
                {
                    final app.datatable.DiagramElement element = ArtifactDefinitions.getScopeElement( artifact );
                    // The comparison is by identity, not equals, so a different object standing
                    // for the same scope does not match.
                    if ( element != null && element instanceof ScopeDefinition && element == scope )
                        result.add( artifact );
                    break;
                }
                case AssociatedDiagram:
                {
                    final ScopeDiagramDefinition diagramDefinition = ArtifactDefinitions
                            .getScopeDiagramDefinition( artifact );
                    if ( diagramDefinition != null && diagramDefinition.getParent() instanceof ScopeDefinition
                            && diagramDefinition.getParent() == scope )
                        result.add( artifact );
                    break;
                }
                default:
                    break;
                }
            }
        return (ArtifactDefinition[])result.toArray( new ArtifactDefinition[result.size()] );
    }

    /**
     * Diagram, diagram-with-detail and process artifacts are replaced by their target; any other
     * artifact, or null, is returned as given.
     */
    public static app.datatable.DiagramElement unwrapArtifact( final WorkItemArtifact artifact )
    {
        app.datatable.DiagramElement ret = artifact;
        if ( artifact instanceof DiagramArtifact )
            ret = ( (DiagramArtifact)artifact ).getTarget();
        else if ( artifact instanceof DiagramWithDetailArtifact )
            ret = ( (DiagramWithDetailArtifact)artifact ).getTarget();
        else if ( artifact instanceof ProcessArtifact )
            ret = ( (ProcessArtifact)artifact ).getTarget();
        return ret;
    }

    /**
     * Copies six bundled SVG icons from the class path into the project archive under
     * "umlshapeImages/BPTask/". Each file gets its own try block, so a failure is logged and the
     * remaining icons are still copied.
     */
    public static void installIcons( final ModelRepository modelRep )
    {
        final String[] fileNames = { "phase.svg", "phase-grey.svg", "problem-statement.svg", "workflow.svg",
                "workflow-inactive.svg", "process-connector.svg" };
        for ( final String fileName : fileNames )
        {
            InputStream is = null;
            OutputStream os = null;
            try
            {
                is = openIconStream( "icons/ea/" + fileName );
                // Archive entry names mirror the icon file names, so "workflow.svg" goes to
                // "umlshapeImages/BPTask/workflow.svg".
                final ProjectArchive xar = modelRep.getArchive();
                ArchiveEntry part = xar.getEntry( "umlshapeImages/BPTask/" + fileName );
                // A missing entry is created; an existing one is reused and written through its
                // output stream.
                if ( part == null )
                    part = xar.createEntry( "umlshapeImages/BPTask/" + fileName );
                os = part.openOutputStream();
                copyStream( is, os );
            }
            catch ( final Exception e )
            {
                ErrorLogger.log( e );
            }
            finally
            {
                // The two streams are closed in separate try blocks, so an error closing the input
                // does not keep the output open; close errors are only logged.
                if ( is != null )
                    try
                    {
                        is.close();
                    }
                    catch ( final IOException e2 )
                    {
                        ErrorLogger.log( e2 );
                    }
                if ( os != null )
                    try
                    {
                        os.close();
                    }
                    catch ( final IOException e2 )
                    {
                        ErrorLogger.log( e2 );
                    }
            }
        }
    }

    /**
     * The name is resolved by the class loader relative to the class path root, without a leading
     * slash; as with ClassLoader.getResourceAsStream, a missing resource yields null rather than
     * an exception.
     */
    public static InputStream openIconStream( final String fileName ) throws Exception
    {
        return ArchitectureUtils.class.getClassLoader().getResourceAsStream( fileName );
    }

    /**
     * Enables both the deliverable form test and the scope test.
     */
    public static boolean isInsideArchitecture( final app.datatable.DiagramElement elem )
    {
        return isInsideArchitectureScope( elem, true, true );
    }

    /**
     * Walks from elem itself up through its parents and returns false when neither test fires. For
     * example, an element in a non-main section of a form placed under an ArchitectureScope gives
     * false with checkDeliverables on, but true with it off.
     */
    public static boolean isInsideArchitectureScope( final app.datatable.DiagramElement elem,
            final boolean checkDeliverables, final boolean checkScopes )
    {
        boolean ret = false;
        for ( app.datatable.DiagramElement parent = elem; parent != null; parent = parent.getParent() )
        {
            // The first FormSection that has a form decides the result and stops the walk: true
            // only when it is that form's main section. A FormSection without a form is passed
            // over.
            if ( checkDeliverables && parent instanceof FormSection )
            {
                final FormSection section = (FormSection)parent;
                final DeliverableForm form = section.getForm();
                if ( form != null )
                {
                    ret = form.getMainSection() == section;
                    break;
                }
            }
            if ( checkScopes && parent instanceof ArchitectureScope )
            {
                ret = true;
                break;
            }
        }
        return ret;
    }

    /**
     * Turns a null text into the four letters "null" for logging; any other string, including an
     * empty one, is returned unchanged.
     */
    public static String nullToText( final String text )
    {
        String ret = text;
        if ( text == null )
            ret = "null";
        return ret;
    }

    /**
     * Writes the text to the error log and also posts it to the MessageCenter as a Message of
     * level 2; logWarning and logError differ only in using levels 3 and 4.
     */
    public static void logInfo( final String text )
    {
        ErrorLogger.log( text );
        final Message entry = new Message();
        entry.setLevel( 2 );
        entry.setText( text );
        MessageCenter.getInstance().post( entry );
    }

    public static void logWarning( final String text )
    {
        ErrorLogger.log( text );
        final Message entry = new Message();
        entry.setLevel( 3 );
        entry.setText( text );
        MessageCenter.getInstance().post( entry );
    }

    public static void logError( final String text )
    {
        ErrorLogger.log( text );
        final Message entry = new Message();
        entry.setLevel( 4 );
        entry.setText( text );
        MessageCenter.getInstance().post( entry );
    }

    /**
     * Deletes an element with suppressPrompts raised, so any confirmAndDelete reached during the
     * deletion returns true without a dialog. The options use confirm mode '3' and forced
     * deletion. The previous flag value is restored in finally, so nested silent deletions keep
     * the outer setting and an exception does not leave prompts off.
     */
    public static void deleteSilently( final app.datatable.DiagramElement elem )
    {
        final boolean wasSuppressed = suppressPrompts;
        try
        {
            suppressPrompts = true;
            final DeleteOptions options = new DeleteOptions( null );
            options.setConfirmMode( '3' );
            options.setForced( Boolean.TRUE );
            elem.deleteFromUI( options );
        }
        finally
        {
            suppressPrompts = wasSuppressed;
        }
    }

    /**
     * Same as the element overload, for a ModelFolder deleted through delete.
     */
    public static void deleteSilently( final ModelFolder elem )
    {
        final boolean wasSuppressed = suppressPrompts;
        try
        {
            suppressPrompts = true;
            final DeleteOptions options = new DeleteOptions( null );
            options.setConfirmMode( '3' );
            options.setForced( Boolean.TRUE );
            elem.delete( options );
        }
        finally
        {
            suppressPrompts = wasSuppressed;
        }
    }

    /**
     * Same again, for an app.etl Diagram.
     */
    public static void deleteSilently( final app.etl.Diagram elem )
    {
        final boolean wasSuppressed = suppressPrompts;
        try
        {
            suppressPrompts = true;
            final DeleteOptions options = new DeleteOptions( null );
            options.setConfirmMode( '3' );
            options.setForced( Boolean.TRUE );
            elem.delete( options );
        }
        finally
        {
            suppressPrompts = wasSuppressed;
        }
    }

    /**
     * Searches the diagram's process definitions in order for the first whose key equals the
     * ProcessKey's key; a null or empty container, or no match, gives null. The key from
     * process.getKey() must be non-null.
     */
    public static ProcessDefinition findProcessStepDefinition( final Diagram diagram, final ProcessKey process )
    {
        ProcessDefinition ret = null;
        final ProcessDefinitionList container = diagram.getProcessDefinitions( false );
        if ( container != null && !container.isMetaModelElementEmpty() )
            for ( final ProcessDefinition element : container.getElements() )
                if ( process.getKey().equals( element.getKey() ) )
                {
                    ret = element;
                    break;
                }
        return ret;
    }

    /**
     * Resolves in two levels: the process named in the step key, then the step inside it with an
     * equal key. A miss at the first level returns null without reading any steps.
     */
    public static ProcessStep findStepDefinition( final Diagram diagram, final ProcessStepKey step )
    {
        ProcessStep ret = null;
        ProcessDefinition process = null;
        process = findProcessStepDefinition( diagram, step.getProcess() );
        if ( process != null )
        {
            final ProcessStepList container = process.getSteps( false );
            if ( container != null && !container.isMetaModelElementEmpty() )
                for ( final ProcessStep element : container.getElements() )
                    if ( step.getKey().equals( element.getKey() ) )
                    {
                        ret = element;
                        break;
                    }
        }
        return ret;
    }

    /**
     * Adds a third level: the element ref with an equal key inside the resolved process step.
     */
    public static ElementRef findPhaseDefinition( final Diagram diagram, final ElementRefKey phase )
    {
        ElementRef ret = null;
        ProcessStep step = null;
        step = findStepDefinition( diagram, phase.getProcessStep() );
        if ( step != null )
        {
            final ElementRefList container = step.getElementRefs( false );
            if ( container != null && !container.isMetaModelElementEmpty() )
                for ( final ElementRef element : container.getElements() )
                    if ( phase.getKey().equals( element.getKey() ) )
                    {
                        ret = element;
                        break;
                    }
        }
        return ret;
    }

    /**
     * Fourth level of the key chain: a StepKey resolves the process, the process step, the element
     * ref and finally the step with an equal key. A miss at any level gives null.
     */
    public static Step findLaneDefinition( final Diagram diagram, final StepKey lane )
    {
        Step ret = null;
        ElementRef phase = null;
        phase = findPhaseDefinition( diagram, lane.getElementRef() );
        if ( phase != null )
        {
            final StepList container = phase.getSteps( false );
            if ( container != null && !container.isMetaModelElementEmpty() )
                for ( final Step element : container.getElements() )
                    if ( lane.getKey().equals( element.getKey() ) )
                    {
                        ret = element;
                        break;
                    }
        }
        return ret;
    }

    /**
     * The step resolved from the key supplies the deliverable directly; no further key is
     * compared.
     */
    public static Deliverable findWorkItemDefinition( final Diagram diagram, final DeliverableKey workItem )
    {
        Deliverable ret = null;
        ProcessStep step = null;
        step = findStepDefinition( diagram, workItem.getProcessStep() );
        if ( step != null )
        {
            ret = step.getDeliverable();
        }
        return ret;
    }

    /**
     * Inside the deliverable resolved from the section key, sections are matched by name rather
     * than key, and the first equal name wins.
     */
    public static DeliverableSection findSectionDefinition( final Diagram diagram, final SectionKey deliverableSection )
    {
        DeliverableSection ret = null;
        Deliverable workItem = null;
        workItem = findWorkItemDefinition( diagram, deliverableSection.getDeliverable() );
        if ( workItem != null )
        {
            final DeliverableSectionList container = workItem.getSections( false );
            if ( container != null && !container.isMetaModelElementEmpty() )
                for ( final DeliverableSection element : container.getElements() )
                    if ( deliverableSection.getName().equals( element.getName() ) )
                    {
                        ret = element;
                        break;
                    }
        }
        return ret;
    }

    /**
     * Maps the architecture's process type code to a display label; a null architecture or a code
     * outside 0 to 5 keeps the default "process".
     */
    public static String getArchitectureTypeName( final Diagram architecture )
    {
        String ret = "process";
        if ( architecture != null )
            switch ( architecture.getProcessType() )
            {
            case 5:
            {
                ret = "just in time process";
                break;
            }
            case 0:
            {
                ret = "TOGAF ADM";
                break;
            }
            case 1:
            {
                ret = "project management process";
                break;
            }
            case 2:
            {
                ret = "guide-through process (authoring)";
                break;
            }
            case 3:
            {
                ret = "ITSM process";
                break;
            }
            case 4:
            {
                ret = "work item composer";
                break;
            }
            }
        return ret;
    }

    /**
     * Opens a prompt session only when none is pending and returns true only to that caller.
     * Nested callers get false, and endPromptSession ignores false, so only the outermost opener
     * closes the session. For example, if deleting a scope in confirmAndDelete leads to a second
     * confirmAndDelete, the inner begin returns false and the inner end does nothing.
     */
    public static boolean beginPromptSession()
    {
        boolean created = false;
        if ( pendingState == null )
        {
            pendingState = new DeletePromptState();
            created = true;
        }
        return created;
    }

    /**
     * Closes the session for the caller that received true from beginPromptSession.
     */
    public static void endPromptSession( final boolean created )
    {
        if ( created )
        {
            // Off the Swing event thread, the call re-posts itself with invokeLater and returns.
            // pendingState stays set until that task runs, so a session begun in the meantime
            // joins the old one.
            if ( ThreadCheck.isOffEventThread() )
            {
                SwingUtilities.invokeLater( new EndPromptSessionTask( created ) );
                return;
            }
            final DeletePromptState state = pendingState;
            if ( state != null )
            {
                // Exclusions added for declined elements are lifted first, whatever the answer
                // was.
                for ( final app.datatable.DiagramElement restriction : state.suspendedElements )
                    LicenseState.getInstance().removeExcluded( restriction );
                // When no answer is stored, nothing is restored or refreshed. After an accepted
                // prompt the edit session is refreshed. After a declined one, the five
                // quiet-delete settings saved in confirmAndDelete are put back, and the edit
                // session state is reset and its views refreshed.
                if ( state.accepted != null )
                    if ( state.accepted )
                    {
                        EditSession.getCurrent().refreshAll();
                    }
                    else
                    {
                        PromptSettings.setQuietElementDelete( state.quietElementDelete );
                        PromptSettings.setQuietDiagramDelete( state.quietDiagramDelete );
                        PromptSettings.setQuietRelationDelete( state.quietRelationDelete );
                        PromptSettings.setQuietViewDelete( state.quietViewDelete );
                        PromptSettings.setQuietFileDelete( state.quietFileDelete );
                        EditSession.getCurrent().resetState();
                        EditSession.getCurrent().refreshViews();
                    }
            }
            // Clearing the state lets the next beginPromptSession start a new session with a fresh
            // answer.
            pendingState = null;
        }
    }

    /**
     * The scope is resolved only for editable models, falling back to the default scope. For a
     * model that is not editable the scope stays null, and confirmAndDelete returns true without a
     * dialog.
     */
    public static boolean confirmDelete( final ModelScopeElement modelScope, final Component parent )
    {
        ProcessScope scope = null;
        if ( LicenseState.getInstance().isEditableModel( modelScope ) )
        {
            scope = modelScope.getScope();
            if ( scope == null )
                scope = modelScope.getDefaultScope();
        }
        return confirmAndDelete( modelScope, scope, parent );
    }

    /**
     * The linked process step serves as the scope, again only for editable models.
     */
    public static boolean confirmDeleteOfStepLink( final StepLinkedElement artifactDef, final Component parent )
    {
        ProcessStep scope = null;
        if ( LicenseState.getInstance().isEditableModel( artifactDef ) )
            scope = artifactDef.getProcessStep();
        return confirmAndDelete( artifactDef, scope, parent );
    }

    /**
     * The linked deliverable serves as the scope for editable models.
     */
    public static boolean confirmDeleteOfDeliverableLink( final DeliverableLinkedElement artifactDef,
            final Component parent )
    {
        Deliverable scope = null;
        if ( LicenseState.getInstance().isEditableModel( artifactDef ) )
            scope = artifactDef.getDeliverable();
        return confirmAndDelete( artifactDef, scope, parent );
    }

    /**
     * A process without its own scope becomes its own scope, so the prompt then concerns the
     * process itself.
     */
    public static boolean confirmDeleteOfProcess( final ProcessDefinition process, final Component parent )
    {
        ProcessScope scope = null;
        if ( LicenseState.getInstance().isEditableModel( process ) )
        {
            scope = process.getScope();
            if ( scope == null )
                scope = process;
        }
        return confirmAndDelete( process, scope, parent );
    }

    /**
     * A step without a scope falls back to itself, as a process does.
     */
    public static boolean confirmDeleteOfStep( final ProcessStep step, final Component parent )
    {
        ProcessScope scope = null;
        if ( LicenseState.getInstance().isEditableModel( step ) )
        {
            scope = step.getScope();
            if ( scope == null )
                scope = step;
        }
        return confirmAndDelete( step, scope, parent );
    }

    /**
     * Same fallback for an element ref.
     */
    public static boolean confirmDeleteOfWorkItem( final ElementRef workItem, final Component parent )
    {
        ProcessScope scope = null;
        if ( LicenseState.getInstance().isEditableModel( workItem ) )
        {
            scope = workItem.getScope();
            if ( scope == null )
                scope = workItem;
        }
        return confirmAndDelete( workItem, scope, parent );
    }

    /**
     * Same fallback for a deliverable, typed as DeliverableScope.
     */
    public static boolean confirmDeleteOfPhase( final Deliverable phase, final Component parent )
    {
        DeliverableScope scope = null;
        if ( LicenseState.getInstance().isEditableModel( phase ) )
        {
            scope = phase.getScope();
            if ( scope == null )
                scope = phase;
        }
        return confirmAndDelete( phase, scope, parent );
    }

    // Asks once per prompt session whether the scope is deleted too; a declined prompt suspends the element instead.
    private static boolean confirmAndDelete( final app.datatable.DiagramElement elem,
            final app.datatable.DiagramElement scope, final Component parent )
    {
        // The session is opened before the early return so that the finally block pairs every call
        // with endPromptSession.
        final boolean created = beginPromptSession();
        try
        {
            // With no scope, or during deleteSilently, there is nothing to ask and the caller may
            // delete.
            if ( scope == null || suppressPrompts )
                return true;
            DeleteScopePrompt prompt = null;
            final DeletePromptState state = pendingState;
            // The answer stored in the session is reused, so within one session the dialog appears
            // at most once and later calls repeat the first answer.
            Boolean accept = state.accepted;
            if ( accept == null )
            {
                prompt = new DeleteScopePrompt( elem, scope );
                final DialogHost dialog = DialogHost.create( SwingUtilities.getRoot( parent ), true );
                dialog.setButtonMode( 2 );
                dialog.setContent( prompt );
                dialog.showModal();
                // Choice 0 accepts. Any other choice declines: the five current quiet-delete
                // settings are saved in the state and all set to true, so deletions later in the
                // session run without further prompts until endPromptSession restores them.
                if ( prompt.getChoice() == 0 )
                {
                    accept = Boolean.TRUE;
                }
                else
                {
                    accept = Boolean.FALSE;
                    state.quietElementDelete = PromptSettings.isQuietElementDelete();
                    state.quietDiagramDelete = PromptSettings.isQuietDiagramDelete();
                    state.quietRelationDelete = PromptSettings.isQuietRelationDelete();
                    state.quietViewDelete = PromptSettings.isQuietViewDelete();
                    state.quietFileDelete = PromptSettings.isQuietFileDelete();
                    PromptSettings.setQuietElementDelete( true );
                    PromptSettings.setQuietDiagramDelete( true );
                    PromptSettings.setQuietRelationDelete( true );
                    PromptSettings.setQuietViewDelete( true );
                    PromptSettings.setQuietFileDelete( true );
                }
                state.accepted = accept;
            }
            // The return value is the answer alone, whether or not LicenseGuard.checkDeletable
            // allowed the scope deletion.
            if ( accept )
            {
                // The scope is deleted in its own quiet transaction, where it and each element under
                // it may be edited. end() runs even if delete throws.
                final Transaction transaction = new Transaction();
                try
                {
                    transaction.begin();
                    transaction.setQuiet( true );
                    if ( LicenseGuard.checkDeletable( parent, scope ) )
                        scope.delete( null );
                }
                finally
                {
                    transaction.end();
                }
            }
            else if ( LicenseState.getInstance().isEditableModel( elem ) )
            {
                // On decline, an editable element is added to the license exclusions and recorded
                // in the session so that endPromptSession can remove it again; the method then
                // returns false.
                LicenseState.getInstance().addExcluded( elem );
                state.suspendedElements.add( elem );
            }
            return accept;
        }
        finally
        {
            endPromptSession( created );
        }
    }

    /**
     * Rewrites drawer file links of each architecture so that paths under the old project file's
     * base path use the "${Project Files Path}" placeholder. For each architecture its
     * deliverables are collected, and each link of kind 0 whose path starts with the base path has
     * that prefix replaced. For example, if toBasePath gives "/work/proj", then
     * "/work/proj/docs/a.pdf" becomes "${Project Files Path}/docs/a.pdf".
     */
    public static void relocateProjectFilePaths( final ModelRepository modelRep, final File xfile,
            final File newXmlFile )
    {
        final String processDefXmlPath = PathUtils.toBasePath( xfile.getPath() );
        // The index lookup returns the architecture elements of the repository, and each one is
        // cast to Diagram.
        final app.datatable.DiagramElement[] array = modelRep.getElementIndex().findByType( "EnterpriseArchitecture" );
        for ( int length = array.length, i = 0; i < length; ++i )
        {
            final app.datatable.DiagramElement element = array[i];
            // Diagram.collectDeliverables gathers the deliverables of one architecture, and the
            // raw list is iterated as Deliverable elements.
            final ArrayList deliverables = Diagram.collectDeliverables( (Diagram)element, null );
            if ( deliverables != null && !deliverables.isEmpty() )
                for ( final Deliverable deliverable : (ArrayList<Deliverable>)deliverables )
                {
                    // Only deliverables that have a drawer have file links to rewrite.
                    final Drawer drawer = deliverable.getDrawer();
                    if ( drawer != null )
                    {
                        final FileLinkList list = drawer.getFileLinks( false );
                        if ( list != null && !list.isMetaModelElementEmpty() )
                            for ( final FileLink link : list.getElements() )
                                if ( 0 == link.getKind() )
                                {
                                    final String path = link.getPath();
                                    // The test is a plain string prefix match; links of other
                                    // kinds and paths outside the base path are left unchanged.
                                    if ( path.startsWith( processDefXmlPath ) )
                                        link.setPath( "${Project Files Path}" + path.substring( processDefXmlPath.length() ) );
                                }
                    }
                }
        }
    }
}
