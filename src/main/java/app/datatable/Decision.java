/*
 * Decision is a named model element that adds seven persisted properties: three element
 * collections (stereotypes, sync mapping models, analysis item models), one composite tagged-value
 * container, an array of diagram id strings, an integer quality score and a quality reason string.
 * Generic by-name accessors route each property-name constant to its typed getter or setter, and
 * pass unknown names to the superclass. Collection setters keep back-references in step: every
 * element of a collection gets the property's PropertyReferencedBy holder added, and loses it
 * again when the collection is replaced. r_save writes only values that differ from their unset
 * state. r_load reads them back, and r_postLoad must run after it to finish wiring the collections
 * and the tagged-value back-reference.
 */
package app.datatable;

import java.io.IOException;

import app.alvotor.PropertyDefinitionSet;
import app.loading.ModelLoadException;
import app.persistence.LoadCache;
import app.persistence.SaveCache;
import app.reference.CollectionPropertyReferencedBy;
import app.reference.CompositePropertyReferencedBy;
import app.storage.PropertyDataSet;

public class Decision extends NamedModelElement {

    /**
     * These constants are the keys used for saving and loading, for property lookup, for change
     * events and for reference holders, so renaming one changes the key that saved data is read
     * under.
     */
    public static final String stereotypesProperty = "stereotypes";
    public static final String taggedValuesProperty = "taggedValues";
    public static final String syncMappingModelsProperty = "syncMappingModels";
    public static final String analysisItemModelsProperty = "analysisItemModels";
    public static final String analysisItemDiagramIdsProperty = "analysisItemDiagramIds";
    public static final String qualityScoreProperty = "qualityScore";
    public static final String qualityReasonProperty = "qualityReason";


    
    /**
     * Each reference-bearing property pairs its value with a lazily created PropertyReferencedBy
     * holder that is registered on the referenced elements. The collection stays null until a
     * creating getter, a setter or a load fills it.
     */
    private StereotypeCollection stereotypes = null;
    private PropertyReferencedBy stereotypesReference;

    /**
     * Typed as MetaModelID, not TaggedValueContainer, so that after a load it can hold an ID that
     * getTaggedValue later swaps for the resolved element.
     */
    private MetaModelID taggedValue = null;
    private PropertyReferencedBy taggedValuesReference;

    private MetaElementCollection syncMappingModels = null;
    private PropertyReferencedBy syncMappingModelsReference;

    private MetaElementCollection analysisItemModels = null;
    private PropertyReferencedBy analysisItemModelsReference;

    /**
     * Null means unset. In that case r_save does not write the property and the descriptor default
     * is null.
     */
    private String analysisItemDiagramIds[] = null;

    /**
     * -1 is the unset marker: r_save skips -1, and IntModelProperty also declares -1 as its
     * default.
     */
    private int qualityScore = -1;

    private String qualityReason = null;



    /**
     * Only the default name is set here; every added property starts unset or null.
     */
    public Decision(PropertyDefinitionSet propertyDefSet) {
        super(propertyDefSet);
        setDefaultName("Decision");
    }


    /**
     * Public setters always pass notify=true, so callers get the modified flag and a
     * property-change event whenever the collection identity changes.
     */
    public void setStereotypes(StereotypeCollection coll) {
        setStereotypesAndNotify(coll, true);
    }

    
    public StereotypeCollection getStereotypes() {
        return getStereotypesOrCreate(true);
    }

    
    /**
     * The old collection is first detached by removing this property's holder from each of its
     * elements and clearing its property link. The new collection's elements are then registered,
     * and the collection is linked to this element under the stereotypes key. Example: replacing a
     * two-stereotype collection with null removes the holder from both elements, drops
     * stereotypesReference, and with notify fires one change event from the old collection to
     * null.
     */
    public void setStereotypesAndNotify(StereotypeCollection coll, boolean notify) {
        StereotypeCollection oldColl = stereotypes;
        stereotypes = coll;
        if (oldColl != null) {
            if (stereotypesReference != null) {
                MetaModelID mme[] = oldColl.toMetaModelIDArray();
                if (mme != null) {
                    for (MetaModelID m : mme) {
                        // Null entries in the ID array are skipped rather than dereferenced.
                        if (m == null)
                            continue;
                        m.removeReferencedBy(stereotypesReference);
                    }
                }
            }
            oldColl.r_clearPropertyReference();
        }
        if (coll != null) {
            MetaModelID mme[] = coll.toMetaModelIDArray();
            // The holder is created only when there is at least one element to register, so an
            // empty collection leaves it null.
            if ((mme != null) && (mme.length > 0) && (stereotypesReference == null)) {
                stereotypesReference = getOrCreatePropertyReferencedBy(stereotypesProperty);
            }
            if (mme != null) {
                for (MetaModelID m : mme) {
                    if (m == null)
                        continue;
                    m.addReferencedBy(stereotypesReference);
                }
            }
            coll.r_setPropertyReference(this, stereotypesProperty);
        } else {
            // Clearing the collection also drops the holder, so a later non-empty collection gets
            // a fresh one through getOrCreatePropertyReferencedBy.
            stereotypesReference = null;
        }
        // Change is judged by identity: a distinct collection with equal contents still counts as
        // a change, while passing the current collection again re-registers its elements without
        // notifying.
        if (notify && (oldColl != coll)) {
            modified();
            r_firePropertyChange(stereotypesProperty, oldColl, coll);
            r_updateTicketFromProject();
        }
    }

    
    /**
     * With create=false this may return null. With create=true an empty
     * DefaultStereotypeCollection is installed with notify=false, so lazy creation neither marks
     * the element modified nor fires an event.
     */
    public StereotypeCollection getStereotypesOrCreate(boolean create) {
        if ((create) && (stereotypes == null)) {
            setStereotypesAndNotify(new DefaultStereotypeCollection(this), false);
        }
        return stereotypes;
    }

    
    @Override
    protected PropertyDataSet r_save(SaveCache cache)
            throws IOException {
        // The superclass fills the data set first, and this class's properties are appended to
        // that same set.
        PropertyDataSet pds = super.r_save(cache);
        if (stereotypes != null) {
            r_saveSetProperty(pds, cache, stereotypesProperty, stereotypes, false);
        }
        // The tagged value is written only when ElementMatcher does not treat it as the same as
        // null.
        if (!ElementMatcher.isSame(taggedValue, null)) {
            r_saveSetProperty(pds, cache, taggedValuesProperty, taggedValue, true);
        }
        if (syncMappingModels != null) {
            r_saveSetProperty(pds, cache, syncMappingModelsProperty, syncMappingModels, false);
        }
        if (analysisItemModels != null) {
            r_saveSetProperty(pds, cache, analysisItemModelsProperty, analysisItemModels, false);
        }
        // The diagram id array is written only when stringsEquals says it differs from null.
        if (!stringsEquals(analysisItemDiagramIds, null)) {
            r_saveSetProperty(pds, analysisItemDiagramIdsProperty, analysisItemDiagramIds);
        }
        // An unset score of -1 is never saved, so on load the property is absent and the current
        // field value is kept.
        if (qualityScore != -1) {
            r_saveSetProperty(pds, qualityScoreProperty, qualityScore);
        }
        if (qualityReason != null) {
            r_saveSetProperty(pds, qualityReasonProperty, qualityReason);
        }
        return pds;
    }

    
    @Override
    protected void r_load(PropertyDataSet pds, LoadCache cache)
            throws IOException, ModelLoadException {
        super.r_load(pds, cache);
        // For each collection, a missing or null array leaves the field null, and anything else is
        // wrapped in a new collection bound to this element and its property name. Their
        // r_dataLoaded calls happen later, in r_postLoad.
        MetaModelID vta[];
        vta = r_loadGetPropertyAsMetaModelElementArray(pds, cache, stereotypesProperty, null, false);
        if (vta == null) {
            stereotypes = null;
        } else {
            stereotypes = new DefaultStereotypeCollection(this, cache, vta, true, this, stereotypesProperty);
        }
        MetaModelID val;
        // The current tagged value is passed as the fallback, and the field is replaced only when
        // the loaded value is not the same as null.
        val = r_loadGetPropertyAsMetaModelElement(pds, cache, taggedValuesProperty, taggedValue, true);
        if (!ElementMatcher.isSame(val, null)) {
            taggedValue = val;
        }
        vta = r_loadGetPropertyAsMetaModelElementArray(pds, cache, syncMappingModelsProperty, null, false);
        if (vta == null) {
            syncMappingModels = null;
        } else {
            syncMappingModels = new MetaElementCollectionImpl(cache, vta, true, this, syncMappingModelsProperty);
        }
        vta = r_loadGetPropertyAsMetaModelElementArray(pds, cache, analysisItemModelsProperty, null, false);
        if (vta == null) {
            analysisItemModels = null;
        } else {
            analysisItemModels = new MetaElementCollectionImpl(cache, vta, true, this, analysisItemModelsProperty);
        }
        // For these three scalar properties the current field value is passed as the default,
        // which the load helper can fall back on when the key is missing.
        analysisItemDiagramIds = r_loadGetPropertyAsStringArray(pds, analysisItemDiagramIdsProperty, analysisItemDiagramIds);
        qualityScore = r_loadGetPropertyAsInt(pds, qualityScoreProperty, qualityScore);
        qualityReason = r_loadGetPropertyAsString(pds, qualityReasonProperty, qualityReason);
    }

    
    @Override
    protected void r_postLoad(LoadCache cache) {
        super.r_postLoad(cache);
        if (stereotypes != null) {
            ((DefaultStereotypeCollection)stereotypes).r_dataLoaded();
        }

        if (taggedValue != null) {
            taggedValue.addReferencedBy(getOrCreatePropertyReferencedBy(taggedValuesProperty));
        }

        if (syncMappingModels != null) {
            ((MetaElementCollectionImpl)syncMappingModels).r_dataLoaded();
        }

        if (analysisItemModels != null) {
            ((MetaElementCollectionImpl)analysisItemModels).r_dataLoaded();
        }

    }

    
    /**
     * A new descriptor object is built on every call. Each one carries the property key, a display
     * label, flags and, for element-valued properties, the element type names it accepts. Sync
     * mapping models list no type names.
     */
    @Override
    public ModelProperty getModelPropertyByName(String propertyName) {
        ModelProperty mp;
        if (stereotypesProperty.equals(propertyName)) {
            mp = new StereotypesModelProperty(this, stereotypesProperty, "Stereotypes", false, new String[] { "Stereotype" });
        } else if (taggedValuesProperty.equals(propertyName)) {
            mp = new CompositeElementModelProperty(this, taggedValuesProperty, "Tagged Values", true, new String[] { "TaggedValueContainer" }, false);
        } else if (syncMappingModelsProperty.equals(propertyName)) {
            mp = new ElementCollectionModelProperty(this, syncMappingModelsProperty, "Sync Mapping Models", true, new String[0]);
        } else if (analysisItemModelsProperty.equals(propertyName)) {
            mp = new ElementCollectionModelProperty(this, analysisItemModelsProperty, "Analysis Item Models", true, new String[] { "EAProcessStep", "EADetailStep" });
        } else if (analysisItemDiagramIdsProperty.equals(propertyName)) {
            mp = new StringArrayModelProperty(this, analysisItemDiagramIdsProperty, "Analysis Item Diagram Ids", true, null);
        } else if (qualityScoreProperty.equals(propertyName)) {
            mp = new IntModelProperty(this, qualityScoreProperty, "Quality Score", true, -1);
        } else if (qualityReasonProperty.equals(propertyName)) {
            mp = new StringModelProperty(this, qualityReasonProperty, "Quality Reason", true, null);
        } else {
            mp = super.getModelPropertyByName(propertyName);
        }
        return mp;
    }

    
    @Override
    public PropertyReferencedBy getOrCreatePropertyReferencedBy(String propertyName) {
        PropertyReferencedBy rby;
        if (stereotypesProperty.equals(propertyName)) {
            if (stereotypesReference == null) {
                stereotypesReference = CollectionPropertyReferencedBy.FACTORY.create(this, stereotypesProperty);
            }
            rby = stereotypesReference;
        } else if (taggedValuesProperty.equals(propertyName)) {
            if (taggedValuesReference == null) {
                taggedValuesReference = CompositePropertyReferencedBy.FACTORY.create(this, taggedValuesProperty);
            }
            rby = taggedValuesReference;
        } else if (syncMappingModelsProperty.equals(propertyName)) {
            if (syncMappingModelsReference == null) {
                syncMappingModelsReference = CollectionPropertyReferencedBy.FACTORY.create(this, syncMappingModelsProperty);
            }
            rby = syncMappingModelsReference;
        } else if (analysisItemModelsProperty.equals(propertyName)) {
            if (analysisItemModelsReference == null) {
                analysisItemModelsReference = CollectionPropertyReferencedBy.FACTORY.create(this, analysisItemModelsProperty);
            }
            rby = analysisItemModelsReference;
        } else {
            rby = super.getOrCreatePropertyReferencedBy(propertyName);
        }
        return rby;
    }

    
    @Override
    public boolean setModelPropertyAsMetaModelElementCollection(String propertyName, MetaElementCollection coll) {
        boolean b = false;
        if (stereotypesProperty.equals(propertyName)) {
            setStereotypes(((coll == null) ? null : new DefaultStereotypeCollection(this, coll)));
            b = true;
        } else if (syncMappingModelsProperty.equals(propertyName)) {
            setSyncMappingModels(coll);
            b = true;
        } else if (analysisItemModelsProperty.equals(propertyName)) {
            setAnalysisItemModels(coll);
            b = true;
        } else {
            b = super.setModelPropertyAsMetaModelElementCollection(propertyName, coll);
        }
        return b;
    }

    
    /**
     * create is passed through, so with create=false an unset collection comes back as null
     * instead of an empty one.
     */
    @Override
    public MetaElementCollection getModelPropertyAsMetaModelElementCollection(String propertyName,
            boolean create) {
        MetaElementCollection coll;
        if (stereotypesProperty.equals(propertyName)) {
            coll = getStereotypesOrCreate(create);
        } else if (syncMappingModelsProperty.equals(propertyName)) {
            coll = getSyncMappingModelsOrCreate(create);
        } else if (analysisItemModelsProperty.equals(propertyName)) {
            coll = getAnalysisItemModelsOrCreate(create);
        } else {
            coll = super.getModelPropertyAsMetaModelElementCollection(propertyName, create);
        }
        return coll;
    }

    
    @Override
    public boolean setModelPropertyAsMetaModelElement(String propertyName, MetaModelElement element) {
        boolean b;
        // The element is cast to TaggedValueContainer, so callers must pass that type or null.
        if (taggedValuesProperty.equals(propertyName)) {
            setTaggedValue((TaggedValueContainer)element);
            b = true;
        } else {
            b = super.setModelPropertyAsMetaModelElement(propertyName, element);
        }
        return b;
    }

    
    @Override
    public MetaModelElement getModelPropertyAsMetaModelElement(String propertyName) {
        MetaModelElement element;
        if (taggedValuesProperty.equals(propertyName)) {
            element = getTaggedValue();
        } else {
            element = super.getModelPropertyAsMetaModelElement(propertyName);
        }
        return element;
    }

    
    /**
     * The composite accessors route the tagged-value key to the same field as the plain element
     * accessors.
     */
    @Override
    public boolean setModelPropertyAsCompositeMetaModelElement(String propertyName, MetaModelElement element) {
        boolean b = false;
        if (taggedValuesProperty.equals(propertyName)) {
            setTaggedValue((TaggedValueContainer)element);
            b = true;
        } else {
            b = super.setModelPropertyAsCompositeMetaModelElement(propertyName, element);
        }
        return b;
    }

    
    @Override
    public MetaModelElement getModelPropertyAsCompositeMetaModelElement(String propertyName) {
        MetaModelElement element;
        if (taggedValuesProperty.equals(propertyName)) {
            element = getTaggedValue();
        } else {
            element = super.getModelPropertyAsCompositeMetaModelElement(propertyName);
        }
        return element;
    }

    
    @Override
    protected boolean isCompositeModelPropertyTicketChanged() {
        boolean b = false;
        if (taggedValue != null) {
            if (!(taggedValue instanceof UnresolvedMetaModelID)) {
                if (taggedValue.getMetaModelElement().isTicketChanged()) {
                    b = true;
                }
            }
        }
        if (!b) {
            b = super.isCompositeModelPropertyTicketChanged();
        }
        return b;
    }

    
    @Override
    public boolean setModelPropertyAsStringArray(String propertyName, String sarray[]) {
        boolean b;
        if (analysisItemDiagramIdsProperty.equals(propertyName)) {
            setAnalysisItemDiagramIds(sarray);
            b = true;
        } else {
            b = super.setModelPropertyAsStringArray(propertyName, sarray);
        }
        return b;
    }

    
    @Override
    public String[] getModelPropertyAsStringArray(String propertyName) {
        String sarray[];
        if (analysisItemDiagramIdsProperty.equals(propertyName)) {
            sarray = getAnalysisItemDiagramIds();
        } else {
            sarray = super.getModelPropertyAsStringArray(propertyName);
        }
        return sarray;
    }

    
    @Override
    public boolean setModelPropertyAsInt(String propertyName, int val) {
        boolean b;
        if (qualityScoreProperty.equals(propertyName)) {
            setQualityScore(val);
            b = true;
        } else {
            b = super.setModelPropertyAsInt(propertyName, val);
        }
        return b;
    }

    
    @Override
    public int getModelPropertyAsInt(String propertyName) {
        int val;
        if (qualityScoreProperty.equals(propertyName)) {
            val = getQualityScore();
        } else {
            val = super.getModelPropertyAsInt(propertyName);
        }
        return val;
    }

    
    /**
     * The score is turned into text with String.valueOf, so an unset score reads as "-1".
     */
    @Override
    public String getModelPropertyAsString(String propertyName) {
        String s;
        if (qualityScoreProperty.equals(propertyName)) {
            s = String.valueOf(getQualityScore());
        } else if (qualityReasonProperty.equals(propertyName)) {
            s = getQualityReason();
        } else {
            s = super.getModelPropertyAsString(propertyName);
        }
        return s;
    }

    
    @Override
    public boolean setModelPropertyAsString(String propName, String prop) {
        boolean b = false;
        if (qualityReasonProperty.equals(propName)) {
            setQualityReason(prop);
            b = true;
        } else {
            b = super.setModelPropertyAsString(propName, prop);
        }
        return b;
    }


    /**
     * Equality is decided by ElementMatcher.isSame. The modified flag and the event come before
     * the back-reference move, which takes the holder off the previously resolved element and puts
     * it on the new one, creating the holder if needed. Setting null drops the holder.
     */
    public void setTaggedValue(TaggedValueContainer inBehavior) {
        if (!ElementMatcher.isSame(taggedValue, inBehavior)) {
            MetaModelID old = ((taggedValue == null) ? null : taggedValue.getMetaModelElement());
            taggedValue = inBehavior;
            modified();
            r_firePropertyChange(taggedValuesProperty, old, inBehavior);
            r_updateTicketFromProject();
            if (old != null) {
                old.removeReferencedBy(taggedValuesReference);
            }
            if (inBehavior != null) {
                if (taggedValuesReference == null) {
                    taggedValuesReference = CompositePropertyReferencedBy.FACTORY.create(this, taggedValuesProperty);
                }
                inBehavior.addReferencedBy(taggedValuesReference);
            } else {
                taggedValuesReference = null;
            }
        }
    }


    /**
     * The resolved element is written back into the field, so later calls return it directly.
     */
    public TaggedValueContainer getTaggedValue() {
        // a value loaded only as an ID is resolved to its element on first access
        if (taggedValue != null && (!(taggedValue instanceof TaggedValueContainer))) {
            taggedValue = taggedValue.getMetaModelElement();
        }
        return (TaggedValueContainer) taggedValue;
    }


    public ColumnElement getTaggedValueAsColumnElement() {
        return (ColumnElement) taggedValue;
    }


    public void setSyncMappingModels(MetaElementCollection coll) {
        setSyncMappingModelsAndNotify(coll, true);
    }

    
    public MetaElementCollection getSyncMappingModels() {
        return getSyncMappingModelsOrCreate(true);
    }

    
    /**
     * This follows the same detach, register and notify sequence as setStereotypesAndNotify, using
     * the sync mapping models holder and key.
     */
    public void setSyncMappingModelsAndNotify(MetaElementCollection coll, boolean notify) {
        MetaElementCollection oldColl = syncMappingModels;
        syncMappingModels = coll;
        if (oldColl != null) {
            if (syncMappingModelsReference != null) {
                MetaModelID mme[] = oldColl.toMetaModelIDArray();
                if (mme != null) {
                    for (MetaModelID m : mme) {
                        if (m == null)
                            continue;
                        m.removeReferencedBy(syncMappingModelsReference);
                    }
                }
            }
            oldColl.r_clearPropertyReference();
        }
        if (coll != null) {
            MetaModelID mme[] = coll.toMetaModelIDArray();
            if ((mme != null) && (mme.length > 0) && (syncMappingModelsReference == null)) {
                syncMappingModelsReference = getOrCreatePropertyReferencedBy(syncMappingModelsProperty);
            }
            if (mme != null) {
                for (MetaModelID m : mme) {
                    if (m == null)
                        continue;
                    m.addReferencedBy(syncMappingModelsReference);
                }
            }
            coll.r_setPropertyReference(this, syncMappingModelsProperty);
        } else {
            syncMappingModelsReference = null;
        }
        if (notify && (oldColl != coll)) {
            modified();
            r_firePropertyChange(syncMappingModelsProperty, oldColl, coll);
            r_updateTicketFromProject();
        }
    }

    
    /**
     * Lazy creation installs an empty MetaElementCollectionImpl with notify=false, the same as the
     * stereotypes getter.
     */
    public MetaElementCollection getSyncMappingModelsOrCreate(boolean create) {
        if ((create) && (syncMappingModels == null)) {
            setSyncMappingModelsAndNotify(new MetaElementCollectionImpl(), false);
        }
        return syncMappingModels;
    }

    
    public void setAnalysisItemModels(MetaElementCollection coll) {
        setAnalysisItemModelsAndNotify(coll, true);
    }

    
    public MetaElementCollection getAnalysisItemModels() {
        return getAnalysisItemModelsOrCreate(true);
    }

    
    /**
     * This follows the same detach, register and notify sequence as setStereotypesAndNotify, using
     * the analysis item models holder and key.
     */
    public void setAnalysisItemModelsAndNotify(MetaElementCollection coll, boolean notify) {
        MetaElementCollection oldColl = analysisItemModels;
        analysisItemModels = coll;
        if (oldColl != null) {
            if (analysisItemModelsReference != null) {
                MetaModelID mme[] = oldColl.toMetaModelIDArray();
                if (mme != null) {
                    for (MetaModelID m : mme) {
                        if (m == null)
                            continue;
                        m.removeReferencedBy(analysisItemModelsReference);
                    }
                }
            }
            oldColl.r_clearPropertyReference();
        }
        if (coll != null) {
            MetaModelID mme[] = coll.toMetaModelIDArray();
            if ((mme != null) && (mme.length > 0) && (analysisItemModelsReference == null)) {
                analysisItemModelsReference = getOrCreatePropertyReferencedBy(analysisItemModelsProperty);
            }
            if (mme != null) {
                for (MetaModelID m : mme) {
                    if (m == null)
                        continue;
                    m.addReferencedBy(analysisItemModelsReference);
                }
            }
            coll.r_setPropertyReference(this, analysisItemModelsProperty);
        } else {
            analysisItemModelsReference = null;
        }
        if (notify && (oldColl != coll)) {
            modified();
            r_firePropertyChange(analysisItemModelsProperty, oldColl, coll);
            r_updateTicketFromProject();
        }
    }

    
    /**
     * With create=false this may return null; otherwise an empty MetaElementCollectionImpl is
     * installed silently.
     */
    public MetaElementCollection getAnalysisItemModelsOrCreate(boolean create) {
        if ((create) && (analysisItemModels == null)) {
            setAnalysisItemModelsAndNotify(new MetaElementCollectionImpl(), false);
        }
        return analysisItemModels;
    }

    
    /**
     * stringsEqualsEmptyNotNull decides whether the new array counts as a change. The array
     * reference is stored as passed.
     */
    public void setAnalysisItemDiagramIds(String s[]) {
        if (!stringsEqualsEmptyNotNull(analysisItemDiagramIds, s)) {
            String oldValue[] = analysisItemDiagramIds;
            analysisItemDiagramIds = s;
            modified();
            r_firePropertyChange(analysisItemDiagramIdsProperty, oldValue, s);
            r_updateTicketFromProject();
        }
    }


    public String[] getAnalysisItemDiagramIds() {
        return analysisItemDiagramIds;
    }

    
    /**
     * Plain int comparison. Setting -1 returns the score to its unset state, so the next save
     * omits it.
     */
    public void setQualityScore(int i) {
        if (qualityScore != i) {
            int oldValue = qualityScore;
            qualityScore = i;
            modified();
            r_firePropertyChange(qualityScoreProperty, oldValue, i);
            r_updateTicketFromProject();
        }
    }


    public int getQualityScore() {
        return qualityScore;
    }

    
    /**
     * The check covers both reference and value equality: null to null, or "a" to an equal string,
     * is no change, while null to "a" or "a" to null fires an event.
     */
    public void setQualityReason(String s) {
        if ((qualityReason != s) && ((qualityReason == null) || !qualityReason.equals(s))) {
            String oldValue = qualityReason;
            qualityReason = s;
            modified();
            r_firePropertyChange(qualityReasonProperty, oldValue, s);
            r_updateTicketFromProject();
        }
    }


    public String getQualityReason() {
        return qualityReason;
    }



}
