/*
 * Keeps the display settings of a block definition diagram as int and boolean fields, each paired
 * with a public string key, and moves them to and from a PropertyContainer. On save,
 * createProperties writes the fields and skips most of them while they still hold their initial
 * value. On load, loadProperties reads them back and passes each field's current value as the
 * fallback, and both methods call the superclass first. The generic get/set Int/Boolean property
 * methods route a key to its typed accessor or to the superclass, and copyTo pushes every value
 * into another instance through the setters. writeDifferences compares the fields with a base
 * container and adds each mismatch to a DifferenceSet, and every setter changes state only when
 * the value differs.
 */
package app.etl;

import app.compare.CompareContext;
import app.diff.AttributeDifference;
import app.diff.DifferenceSet;
import app.errors.LoadException;
import app.merge.BooleanAttributeMerger;
import app.merge.IntAttributeMerger;
import app.props.Property;
import app.props.PropertyContainer;
import app.storage.LoadContext;
import app.storage.SaveContext;

import java.io.IOException;
import java.util.Collection;

/**
 * The class is abstract, so objects come only from subclasses, and each one carries the
 * thirty-three setting fields below. copyTo casts its target to this class, so a copy works only
 * between instances of this hierarchy.
 */
public abstract class BlockDefinitionDiagramOptions extends BaseDiagramOptions {
    /**
     * Each String constant is the key for one field. That key is used when the field is saved,
     * loaded, dispatched by name, described and diffed. The quoted text is what goes into the
     * PropertyContainer, so changing a quoted value changes the stored format, while renaming the
     * Java constant does not.
     */
    public static final String showPortMultiplicityOptionKey = "showPortMultiplicityOption";
    public static final String showValueTypePropertiesKey = "showValueTypeProperties";
    public static final String showValueTypeOperationsKey = "showValueTypeOperations";
    public static final String showBlockOperationsKey = "showBlockOperations";
    public static final String showBlockReceptionsKey = "showBlockReceptions";
    public static final String showBlockConstraintsKey = "showBlockConstraints";
    public static final String showBlockFlowPropertiesKey = "showBlockFlowProperties";
    public static final String showBlockParticipantPropertiesKey = "showBlockParticipantProperties";
    public static final String showBlockBoundReferencesKey = "showBlockBoundReferences";
    public static final String showBlockStandardPortsKey = "showBlockStandardPorts";
    public static final String showBlockProxyPortsKey = "showBlockProxyPorts";
    public static final String showBlockFlowPortsKey = "showBlockFlowPorts";
    public static final String showBlockPartsKey = "showBlockParts";
    public static final String showBlockReferencesKey = "showBlockReferences";
    public static final String showBlockValuesKey = "showBlockValues";
    public static final String showBlockPropertiesKey = "showBlockProperties";
    /**
     * These constants are the initial values of the int settings and also the baselines that
     * createProperties and writeDifferences compare against. valueOne is the baseline for the
     * visibility ints, valueZero for the two wrap-text ints, and valueTwo for the two link ints.
     * Changing one of them changes which field values createProperties leaves out of the
     * container.
     */
    public static final int valueZero = 0;
    public static final int valueOne = 1;
    public static final int valueTwo = 2;
    /**
     * Unlike the show keys, the wrap-text key starts with the element name. Its field starts at
     * valueZero, which is also the value createProperties and writeDifferences treat as unchanged.
     */
    public static final String blockWrapCompartmentTextKey = "blockWrapCompartmentText";
    public static final String showPortOperationsKey = "showPortOperations";
    public static final String showPortReceptionsKey = "showPortReceptions";
    public static final String showPortConstraintsKey = "showPortConstraints";
    public static final String showPortFlowPropertiesKey = "showPortFlowProperties";
    public static final String showPortParticipantPropertiesKey = "showPortParticipantProperties";
    public static final String showPortBoundReferencesKey = "showPortBoundReferences";
    public static final String showPortStandardPortsKey = "showPortStandardPorts";
    public static final String showPortProxyPortsKey = "showPortProxyPorts";
    public static final String showPortFlowPortsKey = "showPortFlowPorts";
    public static final String showPortPartsKey = "showPortParts";
    public static final String showPortReferencesKey = "showPortReferences";
    public static final String showPortValuesKey = "showPortValues";
    public static final String showPortPropertiesKey = "showPortProperties";
    public static final int portValueZero = 0;
    public static final int portValueOne = 1;
    public static final int portValueTwo = 2;
    public static final String portWrapCompartmentTextKey = "portWrapCompartmentText";
    /**
     * The two link settings are the only ones whose baseline is valueTwo. Together with the port
     * multiplicity option, they are written by createProperties on every save, not only when they
     * differ from that baseline.
     */
    public static final String showLinkRoleNamesKey = "showLinkRoleNames";
    public static final String showLinkNavigabilityKey = "showLinkNavigability";
    /**
     * Passed to the superclass constructor together with the diagram type name. Because the array
     * is private and static, all instances share one array, and within this class it is referenced
     * only from the constructor.
     */
    private static final String[] stereotypeNames = {
        "SysMLActivityBlock", "SysMLBlock", "SysMLConstraintBlock",
        "Actor", "SysMLQuantityKind", "SysMLUnit", "SysMLSignal", "SysMLItemFlow",
        "SysMLFlowSpecification", "SysMLValueType", "SysMLFlowPort",
        "Stereotype", "InstanceSpecification",
        "Dependency", "Generalization", "Containment",
        "SysMLParticipantProperty", "SysMLBoundReference", "SysMLElementGroup",
        "DomainSysMLBlock", "ExternalSysMLBlock", "SystemSysMLBlock",

        "SysMLSharedAssociation", "SysMLReferenceAssociation", "SysMLPartAssociation",
        
        //various others
        "Enumeration", "DiagramInfo", "DiagramOverview", "ImageShape", "Containment",
        "VisioShape", "GenericShape", "GenericConnector", "FactType", "FactTypeArrow",
        "Glossary", "GlossaryFactConnector", "GlossaryFactTypeAssociation"
    };
    /**
     * Starts at the literal 3 rather than one of the value constants. writeDifferences compares
     * against the same literal 3 in both of its default checks, so the initializer and those two
     * comparisons must be changed together.
     */
    protected int portMultiplicityOption = 3;
    /**
     * The int visibility settings start at valueOne, the value createProperties omits and
     * writeDifferences treats as unchanged. No range check exists anywhere in this class, so any
     * int, including a negative one, is stored, saved and diffed as given.
     */
    protected int valueTypeProperties = valueOne;
    protected int valueTypeOperations = valueOne;
    protected int blockOperations = valueOne;
    /**
     * The boolean settings start true. Only false is written on save or reported against an absent
     * base entry, so true plays the role of their default.
     */
    protected boolean blockReceptions = true;
    protected boolean blockConstraints = true;
    protected int blockFlowProperties = valueOne;
    protected int blockParticipantProperties = valueOne;
    protected int blockBoundReferences = valueOne;
    protected boolean blockStandardPorts = true;
    protected boolean blockProxyPorts = true;
    protected boolean blockFlowPorts = true;
    protected int blockParts = valueOne;
    protected int blockReferences = valueOne;
    protected int blockValues = valueOne;
    protected int blockProperties = valueOne;
    /**
     * The block wrap-text setting is an int with baseline valueZero. It is saved and diffed only
     * when it holds some other number, such as 1.
     */
    protected int blockWrapCompartmentText = valueZero;
    /**
     * The port settings mirror the block settings one for one, with the same types and starting
     * values. Each has its own key, so a port value and the matching block value never share a
     * stored entry.
     */
    protected int portOperations = valueOne;
    protected boolean portReceptions = true;
    protected boolean portConstraints = true;
    protected int portFlowProperties = valueOne;
    protected int portParticipantProperties = valueOne;
    protected int portBoundReferences = valueOne;
    protected boolean portStandardPorts = true;
    protected boolean portProxyPorts = true;
    protected boolean portFlowPorts = true;
    protected int portParts = valueOne;
    protected int portReferences = valueOne;
    protected int portValues = valueOne;
    protected int portProperties = valueOne;
    protected int portWrapCompartmentText = valueZero;
    /**
     * Both link settings start at valueTwo. Because createProperties writes them unconditionally,
     * a saved container always holds them even when they still equal 2.
     */
    protected int linkRoleNames = valueTwo;
    protected int linkNavigability = valueTwo;

    /**
     * Passes the superclass the diagram type name, the shared stereotype array and true. Java runs
     * these field initializers only after the superclass constructor returns. Any superclass
     * constructor code that reaches these fields through overridden methods would therefore see 0
     * and false instead of the values declared above.
     */
    public BlockDefinitionDiagramOptions() {
        super("BlockDefinitionDiagram", BlockDefinitionDiagramOptions.stereotypeNames, true);
    }

    @Override
    protected PropertyContainer createProperties(SaveContext context) throws IOException {
        // The superclass fills the container first, and the keys of this class are added to that
        // same container, which is then returned. The caller therefore gets inherited and block
        // diagram settings together in one object.
        PropertyContainer properties = super.createProperties(context);
        // Written with no default check, so the port multiplicity key appears in every saved
        // container, even while the field still holds 3.
        r_saveSetProperty(properties, BlockDefinitionDiagramOptions.showPortMultiplicityOptionKey, portMultiplicityOption);
        // Each guarded write below stores a field only when it differs from its initial value. For
        // example, valueTypeProperties left at 1 adds no entry, while 0 or 2 is written under
        // showValueTypeProperties. The loader relies on this by passing the field's current value
        // as the fallback for a key that is not there.
        if (valueTypeProperties != valueOne) {
            r_saveSetProperty(properties, BlockDefinitionDiagramOptions.showValueTypePropertiesKey, valueTypeProperties);
        }
        if (valueTypeOperations != valueOne) {
            r_saveSetProperty(properties, BlockDefinitionDiagramOptions.showValueTypeOperationsKey, valueTypeOperations);
        }
        if (blockOperations != valueOne) {
            r_saveSetProperty(properties, BlockDefinitionDiagramOptions.showBlockOperationsKey, blockOperations);
        }
        // For booleans the guard is the negation, so only false is written. blockReceptions true
        // leaves showBlockReceptions out, and false stores false under that key.
        if (!blockReceptions) {
            r_saveSetProperty(properties, BlockDefinitionDiagramOptions.showBlockReceptionsKey, blockReceptions);
        }
        if (!blockConstraints) {
            r_saveSetProperty(properties, BlockDefinitionDiagramOptions.showBlockConstraintsKey, blockConstraints);
        }
        if (blockFlowProperties != valueOne) {
            r_saveSetProperty(properties, BlockDefinitionDiagramOptions.showBlockFlowPropertiesKey, blockFlowProperties);
        }
        if (blockParticipantProperties != valueOne) {
            r_saveSetProperty(properties, BlockDefinitionDiagramOptions.showBlockParticipantPropertiesKey, blockParticipantProperties);
        }
        if (blockBoundReferences != valueOne) {
            r_saveSetProperty(properties, BlockDefinitionDiagramOptions.showBlockBoundReferencesKey, blockBoundReferences);
        }
        if (!blockStandardPorts) {
            r_saveSetProperty(properties, BlockDefinitionDiagramOptions.showBlockStandardPortsKey, blockStandardPorts);
        }
        if (!blockProxyPorts) {
            r_saveSetProperty(properties, BlockDefinitionDiagramOptions.showBlockProxyPortsKey, blockProxyPorts);
        }
        if (!blockFlowPorts) {
            r_saveSetProperty(properties, BlockDefinitionDiagramOptions.showBlockFlowPortsKey, blockFlowPorts);
        }
        // Example for an int visibility field: blockParts set to 2 writes 2 under showBlockParts,
        // and setting it back to 1 drops the key from the next saved container.
        if (blockParts != valueOne) {
            r_saveSetProperty(properties, BlockDefinitionDiagramOptions.showBlockPartsKey, blockParts);
        }
        if (blockReferences != valueOne) {
            r_saveSetProperty(properties, BlockDefinitionDiagramOptions.showBlockReferencesKey, blockReferences);
        }
        if (blockValues != valueOne) {
            r_saveSetProperty(properties, BlockDefinitionDiagramOptions.showBlockValuesKey, blockValues);
        }
        if (blockProperties != valueOne) {
            r_saveSetProperty(properties, BlockDefinitionDiagramOptions.showBlockPropertiesKey, blockProperties);
        }
        // The wrap-text guard compares against valueZero rather than valueOne. A
        // blockWrapCompartmentText of 1 is saved, and one of 0 is not.
        if (blockWrapCompartmentText != valueZero) {
            r_saveSetProperty(properties, BlockDefinitionDiagramOptions.blockWrapCompartmentTextKey, blockWrapCompartmentText);
        }
        // The port settings are guarded exactly like their block counterparts, int ones against
        // valueOne and boolean ones against true, each under its own port key.
        if (portOperations != valueOne) {
            r_saveSetProperty(properties, BlockDefinitionDiagramOptions.showPortOperationsKey, portOperations);
        }
        if (!portReceptions) {
            r_saveSetProperty(properties, BlockDefinitionDiagramOptions.showPortReceptionsKey, portReceptions);
        }
        if (!portConstraints) {
            r_saveSetProperty(properties, BlockDefinitionDiagramOptions.showPortConstraintsKey, portConstraints);
        }
        if (portFlowProperties != valueOne) {
            r_saveSetProperty(properties, BlockDefinitionDiagramOptions.showPortFlowPropertiesKey, portFlowProperties);
        }
        if (portParticipantProperties != valueOne) {
            r_saveSetProperty(properties, BlockDefinitionDiagramOptions.showPortParticipantPropertiesKey, portParticipantProperties);
        }
        if (portBoundReferences != valueOne) {
            r_saveSetProperty(properties, BlockDefinitionDiagramOptions.showPortBoundReferencesKey, portBoundReferences);
        }
        if (!portStandardPorts) {
            r_saveSetProperty(properties, BlockDefinitionDiagramOptions.showPortStandardPortsKey, portStandardPorts);
        }
        if (!portProxyPorts) {
            r_saveSetProperty(properties, BlockDefinitionDiagramOptions.showPortProxyPortsKey, portProxyPorts);
        }
        if (!portFlowPorts) {
            r_saveSetProperty(properties, BlockDefinitionDiagramOptions.showPortFlowPortsKey, portFlowPorts);
        }
        if (portParts != valueOne) {
            r_saveSetProperty(properties, BlockDefinitionDiagramOptions.showPortPartsKey, portParts);
        }
        if (portReferences != valueOne) {
            r_saveSetProperty(properties, BlockDefinitionDiagramOptions.showPortReferencesKey, portReferences);
        }
        if (portValues != valueOne) {
            r_saveSetProperty(properties, BlockDefinitionDiagramOptions.showPortValuesKey, portValues);
        }
        if (portProperties != valueOne) {
            r_saveSetProperty(properties, BlockDefinitionDiagramOptions.showPortPropertiesKey, portProperties);
        }
        // The port wrap-text guard uses valueZero, the same as the block one. For example, a value
        // of 3 is written, and a value of 0 is left out.
        if (portWrapCompartmentText != valueZero) {
            r_saveSetProperty(properties, BlockDefinitionDiagramOptions.portWrapCompartmentTextKey, portWrapCompartmentText);
        }
        // The link settings are written with no guard, like the port multiplicity option. A
        // freshly built object therefore still saves showLinkRoleNames and showLinkNavigability,
        // each with the value 2.
        r_saveSetProperty(properties, BlockDefinitionDiagramOptions.showLinkRoleNamesKey, linkRoleNames);
        r_saveSetProperty(properties, BlockDefinitionDiagramOptions.showLinkNavigabilityKey, linkNavigability);
        return properties;
    }

    @Override
    protected void loadProperties(PropertyContainer properties, LoadContext context) throws IOException, LoadException {
        // The superclass reads its own keys before this class reads its keys, which is the same
        // order createProperties used to write them.
        super.loadProperties(properties, context);
        // Each line reads one key and passes the field's present value as the third argument. On a
        // freshly constructed object, that argument is the initial value createProperties compared
        // against before leaving the key out. The fields are assigned directly rather than through
        // the setters, so loading calls neither markModified nor firePropertyChange.
        portMultiplicityOption = r_loadGetPropertyAsInt(properties, BlockDefinitionDiagramOptions.showPortMultiplicityOptionKey, portMultiplicityOption);
        valueTypeProperties = r_loadGetPropertyAsInt(properties, BlockDefinitionDiagramOptions.showValueTypePropertiesKey, valueTypeProperties);
        valueTypeOperations = r_loadGetPropertyAsInt(properties, BlockDefinitionDiagramOptions.showValueTypeOperationsKey, valueTypeOperations);
        blockOperations = r_loadGetPropertyAsInt(properties, BlockDefinitionDiagramOptions.showBlockOperationsKey, blockOperations);
        // The boolean settings are read with the boolean reader and the int settings with the int
        // reader, matching the types createProperties passed when writing each key. A key must
        // keep its type on both sides.
        blockReceptions = r_loadGetPropertyAsBoolean(properties, BlockDefinitionDiagramOptions.showBlockReceptionsKey, blockReceptions);
        blockConstraints = r_loadGetPropertyAsBoolean(properties, BlockDefinitionDiagramOptions.showBlockConstraintsKey, blockConstraints);
        blockFlowProperties = r_loadGetPropertyAsInt(properties, BlockDefinitionDiagramOptions.showBlockFlowPropertiesKey, blockFlowProperties);
        blockParticipantProperties = r_loadGetPropertyAsInt(properties, BlockDefinitionDiagramOptions.showBlockParticipantPropertiesKey, blockParticipantProperties);
        blockBoundReferences = r_loadGetPropertyAsInt(properties, BlockDefinitionDiagramOptions.showBlockBoundReferencesKey, blockBoundReferences);
        blockStandardPorts = r_loadGetPropertyAsBoolean(properties, BlockDefinitionDiagramOptions.showBlockStandardPortsKey, blockStandardPorts);
        blockProxyPorts = r_loadGetPropertyAsBoolean(properties, BlockDefinitionDiagramOptions.showBlockProxyPortsKey, blockProxyPorts);
        blockFlowPorts = r_loadGetPropertyAsBoolean(properties, BlockDefinitionDiagramOptions.showBlockFlowPortsKey, blockFlowPorts);
        blockParts = r_loadGetPropertyAsInt(properties, BlockDefinitionDiagramOptions.showBlockPartsKey, blockParts);
        blockReferences = r_loadGetPropertyAsInt(properties, BlockDefinitionDiagramOptions.showBlockReferencesKey, blockReferences);
        blockValues = r_loadGetPropertyAsInt(properties, BlockDefinitionDiagramOptions.showBlockValuesKey, blockValues);
        blockProperties = r_loadGetPropertyAsInt(properties, BlockDefinitionDiagramOptions.showBlockPropertiesKey, blockProperties);
        // The wrap-text setting is read as an int. Its fallback is whatever the field holds at
        // this point, which is valueZero on a new instance.
        blockWrapCompartmentText = r_loadGetPropertyAsInt(properties, BlockDefinitionDiagramOptions.blockWrapCompartmentTextKey, blockWrapCompartmentText);
        portOperations = r_loadGetPropertyAsInt(properties, BlockDefinitionDiagramOptions.showPortOperationsKey, portOperations);
        portReceptions = r_loadGetPropertyAsBoolean(properties, BlockDefinitionDiagramOptions.showPortReceptionsKey, portReceptions);
        portConstraints = r_loadGetPropertyAsBoolean(properties, BlockDefinitionDiagramOptions.showPortConstraintsKey, portConstraints);
        portFlowProperties = r_loadGetPropertyAsInt(properties, BlockDefinitionDiagramOptions.showPortFlowPropertiesKey, portFlowProperties);
        portParticipantProperties = r_loadGetPropertyAsInt(properties, BlockDefinitionDiagramOptions.showPortParticipantPropertiesKey, portParticipantProperties);
        portBoundReferences = r_loadGetPropertyAsInt(properties, BlockDefinitionDiagramOptions.showPortBoundReferencesKey, portBoundReferences);
        portStandardPorts = r_loadGetPropertyAsBoolean(properties, BlockDefinitionDiagramOptions.showPortStandardPortsKey, portStandardPorts);
        portProxyPorts = r_loadGetPropertyAsBoolean(properties, BlockDefinitionDiagramOptions.showPortProxyPortsKey, portProxyPorts);
        portFlowPorts = r_loadGetPropertyAsBoolean(properties, BlockDefinitionDiagramOptions.showPortFlowPortsKey, portFlowPorts);
        portParts = r_loadGetPropertyAsInt(properties, BlockDefinitionDiagramOptions.showPortPartsKey, portParts);
        portReferences = r_loadGetPropertyAsInt(properties, BlockDefinitionDiagramOptions.showPortReferencesKey, portReferences);
        portValues = r_loadGetPropertyAsInt(properties, BlockDefinitionDiagramOptions.showPortValuesKey, portValues);
        portProperties = r_loadGetPropertyAsInt(properties, BlockDefinitionDiagramOptions.showPortPropertiesKey, portProperties);
        portWrapCompartmentText = r_loadGetPropertyAsInt(properties, BlockDefinitionDiagramOptions.portWrapCompartmentTextKey, portWrapCompartmentText);
        // The link settings are read like the others. Because createProperties always writes them,
        // a container produced by that method supplies them directly and never needs the fallback.
        linkRoleNames = r_loadGetPropertyAsInt(properties, BlockDefinitionDiagramOptions.showLinkRoleNamesKey, linkRoleNames);
        linkNavigability = r_loadGetPropertyAsInt(properties, BlockDefinitionDiagramOptions.showLinkNavigabilityKey, linkNavigability);
    }

    @Override
    protected void addPropertyDescriptors(Collection descriptors) {
        // Inherited descriptors are added before these, and these follow the same order as the
        // fields. Every boolean setting is registered with 'a' and every int setting with 'e',
        // which matches whether getBooleanProperty or getIntProperty handles that key.
        super.addPropertyDescriptors(descriptors);
        descriptors.add(new PropertyDescriptor(this, BlockDefinitionDiagramOptions.showPortMultiplicityOptionKey, 'e')); // Port Multiplicity Visibility
        descriptors.add(new PropertyDescriptor(this, BlockDefinitionDiagramOptions.showValueTypePropertiesKey, 'e')); // Value Type Properties Visibility
        descriptors.add(new PropertyDescriptor(this, BlockDefinitionDiagramOptions.showValueTypeOperationsKey, 'e')); // Value Type Operations Visibility
        descriptors.add(new PropertyDescriptor(this, BlockDefinitionDiagramOptions.showBlockOperationsKey, 'e')); // Block Operations Visibility
        descriptors.add(new PropertyDescriptor(this, BlockDefinitionDiagramOptions.showBlockReceptionsKey, 'a')); // Block Receptions Visibility
        descriptors.add(new PropertyDescriptor(this, BlockDefinitionDiagramOptions.showBlockConstraintsKey, 'a')); // Block Constraints Visibility
        descriptors.add(new PropertyDescriptor(this, BlockDefinitionDiagramOptions.showBlockFlowPropertiesKey, 'e')); // Block Flow Properties Visibility
        descriptors.add(new PropertyDescriptor(this, BlockDefinitionDiagramOptions.showBlockParticipantPropertiesKey, 'e')); // Block Participant Properties Visibility
        descriptors.add(new PropertyDescriptor(this, BlockDefinitionDiagramOptions.showBlockBoundReferencesKey, 'e')); // Block Bound References Visibility
        descriptors.add(new PropertyDescriptor(this, BlockDefinitionDiagramOptions.showBlockStandardPortsKey, 'a')); // Block Standard Ports Visibility
        descriptors.add(new PropertyDescriptor(this, BlockDefinitionDiagramOptions.showBlockProxyPortsKey, 'a')); // Block Proxy Ports Visibility
        descriptors.add(new PropertyDescriptor(this, BlockDefinitionDiagramOptions.showBlockFlowPortsKey, 'a')); // Block Flow Ports Visibility
        descriptors.add(new PropertyDescriptor(this, BlockDefinitionDiagramOptions.showBlockPartsKey, 'e')); // Block Parts Visibility
        descriptors.add(new PropertyDescriptor(this, BlockDefinitionDiagramOptions.showBlockReferencesKey, 'e')); // Block References Visibility
        descriptors.add(new PropertyDescriptor(this, BlockDefinitionDiagramOptions.showBlockValuesKey, 'e')); // Block Values Visibility
        descriptors.add(new PropertyDescriptor(this, BlockDefinitionDiagramOptions.showBlockPropertiesKey, 'e')); // Block Properties Visibility
        // The block wrap-text setting is registered like the other int settings, with 'e', so it
        // goes through the int accessors below.
        descriptors.add(new PropertyDescriptor(this, BlockDefinitionDiagramOptions.blockWrapCompartmentTextKey, 'e'));
        descriptors.add(new PropertyDescriptor(this, BlockDefinitionDiagramOptions.showPortOperationsKey, 'e')); // Port Operations Visibility
        descriptors.add(new PropertyDescriptor(this, BlockDefinitionDiagramOptions.showPortReceptionsKey, 'a')); // Port Receptions Visibility
        descriptors.add(new PropertyDescriptor(this, BlockDefinitionDiagramOptions.showPortConstraintsKey, 'a')); // Port Constraints Visibility
        descriptors.add(new PropertyDescriptor(this, BlockDefinitionDiagramOptions.showPortFlowPropertiesKey, 'e')); // Port Flow Properties Visibility
        descriptors.add(new PropertyDescriptor(this, BlockDefinitionDiagramOptions.showPortParticipantPropertiesKey, 'e')); // Port Participant Properties Visibility
        descriptors.add(new PropertyDescriptor(this, BlockDefinitionDiagramOptions.showPortBoundReferencesKey, 'e')); // Port Bound References Visibility
        descriptors.add(new PropertyDescriptor(this, BlockDefinitionDiagramOptions.showPortStandardPortsKey, 'a')); // Port Standard Ports Visibility
        descriptors.add(new PropertyDescriptor(this, BlockDefinitionDiagramOptions.showPortProxyPortsKey, 'a')); // Port Proxy Ports Visibility
        descriptors.add(new PropertyDescriptor(this, BlockDefinitionDiagramOptions.showPortFlowPortsKey, 'a')); // Port Flow Ports Visibility
        descriptors.add(new PropertyDescriptor(this, BlockDefinitionDiagramOptions.showPortPartsKey, 'e')); // Port Parts Visibility
        descriptors.add(new PropertyDescriptor(this, BlockDefinitionDiagramOptions.showPortReferencesKey, 'e')); // Port References Visibility
        descriptors.add(new PropertyDescriptor(this, BlockDefinitionDiagramOptions.showPortValuesKey, 'e')); // Port Values Visibility
        descriptors.add(new PropertyDescriptor(this, BlockDefinitionDiagramOptions.showPortPropertiesKey, 'e')); // Port Properties Visibility
        // The port wrap-text descriptor mirrors the block one. The two link descriptors follow,
        // which brings the total to one descriptor for each of the thirty-three settings.
        descriptors.add(new PropertyDescriptor(this, BlockDefinitionDiagramOptions.portWrapCompartmentTextKey, 'e'));
        descriptors.add(new PropertyDescriptor(this, BlockDefinitionDiagramOptions.showLinkRoleNamesKey, 'e')); // Link Role Names
        descriptors.add(new PropertyDescriptor(this, BlockDefinitionDiagramOptions.showLinkNavigabilityKey, 'e')); // Link Navigability
    }

    @Override
    public void setIntProperty(String name, int value) {
        // Compares the name against each int key with key.equals(name), so a null name matches no
        // key and is handed to the superclass. Boolean keys are not in this chain either, so they
        // also reach super.setIntProperty. Every key is a distinct string, so at most one branch
        // can match, and the order of the branches has no effect.
        if (BlockDefinitionDiagramOptions.showPortMultiplicityOptionKey.equals(name)) {
            // Each branch calls the typed setter rather than assigning the field, so setting by
            // name still skips equal values, marks the object modified and fires the change event.
            setPortMultiplicityOption(value);
        } else if (BlockDefinitionDiagramOptions.showValueTypePropertiesKey.equals(name)) {
            setValueTypeProperties(value);
        } else if (BlockDefinitionDiagramOptions.showValueTypeOperationsKey.equals(name)) {
            setValueTypeOperations(value);
        } else if (BlockDefinitionDiagramOptions.showBlockOperationsKey.equals(name)) {
            setBlockOperations(value);
        } else if (BlockDefinitionDiagramOptions.showBlockFlowPropertiesKey.equals(name)) {
            setBlockFlowProperties(value);
        } else if (BlockDefinitionDiagramOptions.showBlockParticipantPropertiesKey.equals(name)) {
            setBlockParticipantProperties(value);
        } else if (BlockDefinitionDiagramOptions.showBlockBoundReferencesKey.equals(name)) {
            setBlockBoundReferences(value);
        } else if (BlockDefinitionDiagramOptions.showBlockPartsKey.equals(name)) {
            setBlockParts(value);
        } else if (BlockDefinitionDiagramOptions.showBlockReferencesKey.equals(name)) {
            setBlockReferences(value);
        } else if (BlockDefinitionDiagramOptions.showBlockValuesKey.equals(name)) {
            setBlockValues(value);
        } else if (BlockDefinitionDiagramOptions.showBlockPropertiesKey.equals(name)) {
            setBlockProperties(value);
        } else if (BlockDefinitionDiagramOptions.blockWrapCompartmentTextKey.equals(name)) {
            setBlockWrapCompartmentText(value);
        } else if (BlockDefinitionDiagramOptions.showPortOperationsKey.equals(name)) {
            setPortOperations(value);
        } else if (BlockDefinitionDiagramOptions.showPortFlowPropertiesKey.equals(name)) {
            setPortFlowProperties(value);
        } else if (BlockDefinitionDiagramOptions.showPortParticipantPropertiesKey.equals(name)) {
            setPortParticipantProperties(value);
        } else if (BlockDefinitionDiagramOptions.showPortBoundReferencesKey.equals(name)) {
            setPortBoundReferences(value);
        } else if (BlockDefinitionDiagramOptions.showPortPartsKey.equals(name)) {
            setPortParts(value);
        } else if (BlockDefinitionDiagramOptions.showPortReferencesKey.equals(name)) {
            setPortReferences(value);
        } else if (BlockDefinitionDiagramOptions.showPortValuesKey.equals(name)) {
            setPortValues(value);
        } else if (BlockDefinitionDiagramOptions.showPortPropertiesKey.equals(name)) {
            setPortProperties(value);
        } else if (BlockDefinitionDiagramOptions.portWrapCompartmentTextKey.equals(name)) {
            setPortWrapCompartmentText(value);
        } else if (BlockDefinitionDiagramOptions.showLinkRoleNamesKey.equals(name)) {
            setLinkRoleNames(value);
        } else if (BlockDefinitionDiagramOptions.showLinkNavigabilityKey.equals(name)) {
            setLinkNavigability(value);
        } else {
            // Any name this class does not own as an int key ends up here, including names of
            // inherited settings and this class's boolean keys.
            super.setIntProperty(name, value);
        }
    }

    @Override
    public int getIntProperty(String name) {
        // Mirrors setIntProperty key for key, so any name accepted there returns the same field
        // here. Names not in the chain, including null and boolean keys, are answered by the
        // superclass.
        if (BlockDefinitionDiagramOptions.showPortMultiplicityOptionKey.equals(name)) {
            return getPortMultiplicityOption();
        } else if (BlockDefinitionDiagramOptions.showValueTypePropertiesKey.equals(name)) {
            return getValueTypeProperties();
        } else if (BlockDefinitionDiagramOptions.showValueTypeOperationsKey.equals(name)) {
            return getValueTypeOperations();
        } else if (BlockDefinitionDiagramOptions.showBlockOperationsKey.equals(name)) {
            return getBlockOperations();
        } else if (BlockDefinitionDiagramOptions.showBlockFlowPropertiesKey.equals(name)) {
            return getBlockFlowProperties();
        } else if (BlockDefinitionDiagramOptions.showBlockParticipantPropertiesKey.equals(name)) {
            return getBlockParticipantProperties();
        } else if (BlockDefinitionDiagramOptions.showBlockBoundReferencesKey.equals(name)) {
            return getBlockBoundReferences();
        } else if (BlockDefinitionDiagramOptions.showBlockPartsKey.equals(name)) {
            return getBlockParts();
        } else if (BlockDefinitionDiagramOptions.showBlockReferencesKey.equals(name)) {
            return getBlockReferences();
        } else if (BlockDefinitionDiagramOptions.showBlockValuesKey.equals(name)) {
            return getBlockValues();
        } else if (BlockDefinitionDiagramOptions.showBlockPropertiesKey.equals(name)) {
            return getBlockProperties();
        } else if (BlockDefinitionDiagramOptions.blockWrapCompartmentTextKey.equals(name)) {
            return getBlockWrapCompartmentText();
        } else if (BlockDefinitionDiagramOptions.showPortOperationsKey.equals(name)) {
            return getPortOperations();
        } else if (BlockDefinitionDiagramOptions.showPortFlowPropertiesKey.equals(name)) {
            return getPortFlowProperties();
        } else if (BlockDefinitionDiagramOptions.showPortParticipantPropertiesKey.equals(name)) {
            return getPortParticipantProperties();
        } else if (BlockDefinitionDiagramOptions.showPortBoundReferencesKey.equals(name)) {
            return getPortBoundReferences();
        } else if (BlockDefinitionDiagramOptions.showPortPartsKey.equals(name)) {
            return getPortParts();
        } else if (BlockDefinitionDiagramOptions.showPortReferencesKey.equals(name)) {
            return getPortReferences();
        } else if (BlockDefinitionDiagramOptions.showPortValuesKey.equals(name)) {
            return getPortValues();
        } else if (BlockDefinitionDiagramOptions.showPortPropertiesKey.equals(name)) {
            return getPortProperties();
        } else if (BlockDefinitionDiagramOptions.portWrapCompartmentTextKey.equals(name)) {
            return getPortWrapCompartmentText();
        } else if (BlockDefinitionDiagramOptions.showLinkRoleNamesKey.equals(name)) {
            return getLinkRoleNames();
        } else if (BlockDefinitionDiagramOptions.showLinkNavigabilityKey.equals(name)) {
            return getLinkNavigability();
        } else {
            // A boolean key such as showBlockReceptions lands here, because this class never
            // returns a boolean setting as an int.
            return super.getIntProperty(name);
        }
    }

    @Override
    public void setBooleanProperty(String name, boolean value) {
        // Handles the ten boolean keys, five for blocks and five for ports, with the same
        // equals-on-constant test. Every int key and any unknown or null name goes to the
        // superclass.
        if (BlockDefinitionDiagramOptions.showBlockReceptionsKey.equals(name)) {
            setBlockReceptions(value);
        } else if (BlockDefinitionDiagramOptions.showBlockConstraintsKey.equals(name)) {
            setBlockConstraints(value);
        } else if (BlockDefinitionDiagramOptions.showBlockStandardPortsKey.equals(name)) {
            setBlockStandardPorts(value);
        } else if (BlockDefinitionDiagramOptions.showBlockProxyPortsKey.equals(name)) {
            setBlockProxyPorts(value);
        } else if (BlockDefinitionDiagramOptions.showBlockFlowPortsKey.equals(name)) {
            setBlockFlowPorts(value);
        } else if (BlockDefinitionDiagramOptions.showPortReceptionsKey.equals(name)) {
            setPortReceptions(value);
        } else if (BlockDefinitionDiagramOptions.showPortConstraintsKey.equals(name)) {
            setPortConstraints(value);
        } else if (BlockDefinitionDiagramOptions.showPortStandardPortsKey.equals(name)) {
            setPortStandardPorts(value);
        } else if (BlockDefinitionDiagramOptions.showPortProxyPortsKey.equals(name)) {
            setPortProxyPorts(value);
        } else if (BlockDefinitionDiagramOptions.showPortFlowPortsKey.equals(name)) {
            setPortFlowPorts(value);
        } else {
            // Int keys are not matched in this chain, so setting one as a boolean is passed to the
            // superclass and leaves this class's int fields unchanged.
            super.setBooleanProperty(name, value);
        }
    }

    @Override
    public boolean getBooleanProperty(String name) {
        // Reads back exactly the ten fields that setBooleanProperty writes, through the
        // is-prefixed getters. Any other name is answered by the superclass.
        if (BlockDefinitionDiagramOptions.showBlockReceptionsKey.equals(name)) {
            return isBlockReceptions();
        } else if (BlockDefinitionDiagramOptions.showBlockConstraintsKey.equals(name)) {
            return isBlockConstraints();
        } else if (BlockDefinitionDiagramOptions.showBlockStandardPortsKey.equals(name)) {
            return isBlockStandardPorts();
        } else if (BlockDefinitionDiagramOptions.showBlockProxyPortsKey.equals(name)) {
            return isBlockProxyPorts();
        } else if (BlockDefinitionDiagramOptions.showBlockFlowPortsKey.equals(name)) {
            return isBlockFlowPorts();
        } else if (BlockDefinitionDiagramOptions.showPortReceptionsKey.equals(name)) {
            return isPortReceptions();
        } else if (BlockDefinitionDiagramOptions.showPortConstraintsKey.equals(name)) {
            return isPortConstraints();
        } else if (BlockDefinitionDiagramOptions.showPortStandardPortsKey.equals(name)) {
            return isPortStandardPorts();
        } else if (BlockDefinitionDiagramOptions.showPortProxyPortsKey.equals(name)) {
            return isPortProxyPorts();
        } else if (BlockDefinitionDiagramOptions.showPortFlowPortsKey.equals(name)) {
            return isPortFlowPorts();
        } else {
            return super.getBooleanProperty(name);
        }
    }

    /**
     * Does nothing when the value equals the current one, so a repeated call or a copyTo between
     * equal objects fires no event. prev is captured before the write, so the event carries both
     * old and new values. For example, changing from 3 to 1 fires the showPortMultiplicityOption
     * key with 3 and 1.
     */
    public void setPortMultiplicityOption(int value) {
        if (value != portMultiplicityOption) {
            int prev = portMultiplicityOption;
            portMultiplicityOption = value;
            // The field is already updated when markModified and firePropertyChange run. A
            // listener that calls getPortMultiplicityOption therefore reads the new value.
            markModified();
            firePropertyChange(BlockDefinitionDiagramOptions.showPortMultiplicityOptionKey, prev, value);
        }
    }

    public int getPortMultiplicityOption() {
        return portMultiplicityOption;
    }

    @Override
    public void copyTo(Diagram diagram) {
        // The superclass settings are copied before this class's settings, so the target's
        // inherited state is already in place when its block diagram setters run.
        super.copyTo(diagram);
        // A diagram of any other class throws ClassCastException here, after super.copyTo has
        // already changed the target. The copy can therefore be left half done.
        BlockDefinitionDiagramOptions options = (BlockDefinitionDiagramOptions) diagram;
        // Values go through the target's setters rather than its fields. The target marks itself
        // modified and fires an event only for the settings whose values actually differ, and
        // copying onto an identical instance fires none of these.
        options.setPortMultiplicityOption(getPortMultiplicityOption());
        options.setValueTypeProperties(getValueTypeProperties());
        options.setValueTypeOperations(getValueTypeOperations());
        options.setBlockOperations(getBlockOperations());
        // The boolean settings are read through the is-prefixed getters and written through the
        // matching setters. Each of the thirty-three settings is copied exactly once, in the same
        // order as the fields.
        options.setBlockReceptions(isBlockReceptions());
        options.setBlockConstraints(isBlockConstraints());
        options.setBlockFlowProperties(getBlockFlowProperties());
        options.setBlockParticipantProperties(getBlockParticipantProperties());
        options.setBlockBoundReferences(getBlockBoundReferences());
        options.setBlockStandardPorts(isBlockStandardPorts());
        options.setBlockProxyPorts(isBlockProxyPorts());
        options.setBlockFlowPorts(isBlockFlowPorts());
        options.setBlockParts(getBlockParts());
        options.setBlockReferences(getBlockReferences());
        options.setBlockValues(getBlockValues());
        options.setBlockProperties(getBlockProperties());
        options.setBlockWrapCompartmentText(getBlockWrapCompartmentText());
        options.setPortOperations(getPortOperations());
        options.setPortReceptions(isPortReceptions());
        options.setPortConstraints(isPortConstraints());
        options.setPortFlowProperties(getPortFlowProperties());
        options.setPortParticipantProperties(getPortParticipantProperties());
        options.setPortBoundReferences(getPortBoundReferences());
        options.setPortStandardPorts(isPortStandardPorts());
        options.setPortProxyPorts(isPortProxyPorts());
        options.setPortFlowPorts(isPortFlowPorts());
        options.setPortParts(getPortParts());
        options.setPortReferences(getPortReferences());
        options.setPortValues(getPortValues());
        options.setPortProperties(getPortProperties());
        options.setPortWrapCompartmentText(getPortWrapCompartmentText());
        // The link settings are copied last. If the target already holds 2 for both, as a new
        // instance does, these two calls change nothing.
        options.setLinkRoleNames(getLinkRoleNames());
        options.setLinkNavigability(getLinkNavigability());
    }

    /**
     * Calls the superclass first, so inherited differences are added to da before these. Each
     * setting then follows the same three-way test: a null properties means there is no base at
     * all, a set base entry is compared by value, and an absent or unset entry falls back to the
     * setting's baseline. Only the set-entry case calls setBaseValue.
     */
    @Override
    protected void writeDifferences(PropertyContainer properties, DifferenceSet da, CompareContext contributor) {
        // Write super's differences
        super.writeDifferences(properties, da, contributor);
        // Write port multiplicity option
        if (properties == null) {
            // With no base container, the option is reported only when it differs from the literal
            // 3, as an 'a' entry carrying the current value. For example, portMultiplicityOption 1
            // adds an 'a' entry with value 1, while 3 adds nothing.
            if (portMultiplicityOption != 3) {
                AttributeDifference attribute = new AttributeDifference('a', BlockDefinitionDiagramOptions.showPortMultiplicityOptionKey);
                attribute.setMerger(new IntAttributeMerger(attribute, da));
                attribute.setValue(portMultiplicityOption);
                da.add(attribute);
            }
        } else {
            // getProperty can return null for an absent key. The combined null and isSet check
            // sends both an absent key and an unset one to the default comparison further down.
            Property property = properties.getProperty(BlockDefinitionDiagramOptions.showPortMultiplicityOptionKey);
            if (property != null && property.isSet()) {
                int value = property.getIntValue();
                // When the base holds a set value, any mismatch is recorded as 'u' with the
                // current value and the base value. For example, base 3 and current 2 gives value
                // 2 and base 3. The comparison here is against the base, not against 3, so base 1
                // and current 3 is reported too.
                if (portMultiplicityOption != value) {
                        AttributeDifference attribute = new AttributeDifference('u', BlockDefinitionDiagramOptions.showPortMultiplicityOptionKey);
                        attribute.setMerger(new IntAttributeMerger(attribute, da));
                        attribute.setValue(portMultiplicityOption);
                        attribute.setBaseValue(value);
                        da.add(attribute);
                }
            } else {
                // When the key is absent or unset, the literal 3 stands in for the base. Current 5
                // gives a 'u' entry with value 5 and no base value. A container written by
                // createProperties always holds this key, so this branch is reached only for
                // containers that lack it.
                if (portMultiplicityOption != 3) {
                    AttributeDifference attribute = new AttributeDifference('u', BlockDefinitionDiagramOptions.showPortMultiplicityOptionKey);
                    attribute.setMerger(new IntAttributeMerger(attribute, da));
                    attribute.setValue(portMultiplicityOption);
                    da.add(attribute);
                }
            }
        }
        // Write value type properties
        if (properties == null) {
            // For valueTypeProperties the baseline is valueOne, the same value createProperties
            // skips. With no base, a value of 0 produces an 'a' entry carrying 0, and a value of 1
            // produces nothing.
            if (valueTypeProperties != valueOne) {
                AttributeDifference attribute = new AttributeDifference('a', BlockDefinitionDiagramOptions.showValueTypePropertiesKey);
                attribute.setMerger(new IntAttributeMerger(attribute, da));
                attribute.setValue(valueTypeProperties);
                da.add(attribute);
            }
        } else {
            Property property = properties.getProperty(BlockDefinitionDiagramOptions.showValueTypePropertiesKey);
            if (property != null && property.isSet()) {
                int value = property.getIntValue();
                // A set base value takes priority over the baseline. Base 2 with current 1 gives a
                // 'u' entry with value 1 and base 2, even though 1 is the value this class treats
                // as its default.
                if (valueTypeProperties != value) {
                        AttributeDifference attribute = new AttributeDifference('u', BlockDefinitionDiagramOptions.showValueTypePropertiesKey);
                        attribute.setMerger(new IntAttributeMerger(attribute, da));
                        attribute.setValue(valueTypeProperties);
                        attribute.setBaseValue(value);
                        da.add(attribute);
                }
            } else {
                // An absent or unset base entry is treated as holding valueOne. Current 2 gives a
                // 'u' entry with value 2, and the attribute's base value is never set.
                if (valueTypeProperties != valueOne) {
                    AttributeDifference attribute = new AttributeDifference('u', BlockDefinitionDiagramOptions.showValueTypePropertiesKey);
                    attribute.setMerger(new IntAttributeMerger(attribute, da));
                    attribute.setValue(valueTypeProperties);
                    da.add(attribute);
                }
            }
        }
        // Write value type operations
        if (properties == null) {
            // The same three-way test is applied to valueTypeOperations. The merger is always
            // attached before the value is set and the attribute is added to da.
            if (valueTypeOperations != valueOne) {
                AttributeDifference attribute = new AttributeDifference('a', BlockDefinitionDiagramOptions.showValueTypeOperationsKey);
                attribute.setMerger(new IntAttributeMerger(attribute, da));
                attribute.setValue(valueTypeOperations);
                da.add(attribute);
            }
        } else {
            Property property = properties.getProperty(BlockDefinitionDiagramOptions.showValueTypeOperationsKey);
            if (property != null && property.isSet()) {
                int value = property.getIntValue();
                // Example with a base entry: base 0 and current 0 add nothing, while base 0 and
                // current 1 add a 'u' entry with value 1 and base 0.
                if (valueTypeOperations != value) {
                        AttributeDifference attribute = new AttributeDifference('u', BlockDefinitionDiagramOptions.showValueTypeOperationsKey);
                        attribute.setMerger(new IntAttributeMerger(attribute, da));
                        attribute.setValue(valueTypeOperations);
                        attribute.setBaseValue(value);
                        da.add(attribute);
                }
            } else {
                if (valueTypeOperations != valueOne) {
                    AttributeDifference attribute = new AttributeDifference('u', BlockDefinitionDiagramOptions.showValueTypeOperationsKey);
                    attribute.setMerger(new IntAttributeMerger(attribute, da));
                    attribute.setValue(valueTypeOperations);
                    da.add(attribute);
                }
            }
        }
        // Write block operations
        if (properties == null) {
            // With no base and blockOperations 0, one 'a' entry with value 0 is added, and with
            // blockOperations 1 none is added. The int settings use IntAttributeMerger, which is
            // constructed with the attribute and the same da.
            if (blockOperations != valueOne) {
                AttributeDifference attribute = new AttributeDifference('a', BlockDefinitionDiagramOptions.showBlockOperationsKey);
                attribute.setMerger(new IntAttributeMerger(attribute, da));
                attribute.setValue(blockOperations);
                da.add(attribute);
            }
        } else {
            Property property = properties.getProperty(BlockDefinitionDiagramOptions.showBlockOperationsKey);
            if (property != null && property.isSet()) {
                int value = property.getIntValue();
                if (blockOperations != value) {
                        AttributeDifference attribute = new AttributeDifference('u', BlockDefinitionDiagramOptions.showBlockOperationsKey);
                        attribute.setMerger(new IntAttributeMerger(attribute, da));
                        attribute.setValue(blockOperations);
                        attribute.setBaseValue(value);
                        da.add(attribute);
                }
            } else {
                // If the base lacks showBlockOperations, as a container from createProperties does
                // while the field was 1, then the current value 1 matches the baseline and nothing
                // is reported.
                if (blockOperations != valueOne) {
                    AttributeDifference attribute = new AttributeDifference('u', BlockDefinitionDiagramOptions.showBlockOperationsKey);
                    attribute.setMerger(new IntAttributeMerger(attribute, da));
                    attribute.setValue(blockOperations);
                    da.add(attribute);
                }
            }
        }
        // Write block receptions
        if (properties == null) {
            // The boolean settings use BooleanAttributeMerger and the baseline true. With no base,
            // only false produces an 'a' entry, and that entry carries false.
            if (!blockReceptions) {
                AttributeDifference attribute = new AttributeDifference('a', BlockDefinitionDiagramOptions.showBlockReceptionsKey);
                attribute.setMerger(new BooleanAttributeMerger(attribute, da));
                attribute.setValue(blockReceptions);
                da.add(attribute);
            }
        } else {
            Property property = properties.getProperty(BlockDefinitionDiagramOptions.showBlockReceptionsKey);
            if (property != null && property.isSet()) {
                boolean value = property.getBooleanValue();
                // Against a set base value, both directions are recorded. Base false with current
                // true gives a 'u' entry with value true and base false. The absent-key branch
                // below can never produce that entry, because it fires only on false.
                if (blockReceptions != value) {
                        AttributeDifference attribute = new AttributeDifference('u', BlockDefinitionDiagramOptions.showBlockReceptionsKey);
                        attribute.setMerger(new BooleanAttributeMerger(attribute, da));
                        attribute.setValue(blockReceptions);
                        attribute.setBaseValue(value);
                        da.add(attribute);
                }
            } else {
                if (!blockReceptions) {
                    AttributeDifference attribute = new AttributeDifference('u', BlockDefinitionDiagramOptions.showBlockReceptionsKey);
                    attribute.setMerger(new BooleanAttributeMerger(attribute, da));
                    attribute.setValue(blockReceptions);
                    da.add(attribute);
                }
            }
        }
        // Write block constraints
        if (properties == null) {
            // blockConstraints follows the boolean pattern: no base and false adds an 'a' entry,
            // and no base and true adds nothing.
            if (!blockConstraints) {
                AttributeDifference attribute = new AttributeDifference('a', BlockDefinitionDiagramOptions.showBlockConstraintsKey);
                attribute.setMerger(new BooleanAttributeMerger(attribute, da));
                attribute.setValue(blockConstraints);
                da.add(attribute);
            }
        } else {
            Property property = properties.getProperty(BlockDefinitionDiagramOptions.showBlockConstraintsKey);
            if (property != null && property.isSet()) {
                boolean value = property.getBooleanValue();
                if (blockConstraints != value) {
                        AttributeDifference attribute = new AttributeDifference('u', BlockDefinitionDiagramOptions.showBlockConstraintsKey);
                        attribute.setMerger(new BooleanAttributeMerger(attribute, da));
                        attribute.setValue(blockConstraints);
                        attribute.setBaseValue(value);
                        da.add(attribute);
                }
            } else {
                // With no base entry, true is assumed, so only blockConstraints false is reported,
                // as a 'u' entry without a base value.
                if (!blockConstraints) {
                    AttributeDifference attribute = new AttributeDifference('u', BlockDefinitionDiagramOptions.showBlockConstraintsKey);
                    attribute.setMerger(new BooleanAttributeMerger(attribute, da));
                    attribute.setValue(blockConstraints);
                    da.add(attribute);
                }
            }
        }
        // Write block flow properties
        if (properties == null) {
            // blockFlowProperties uses the valueOne baseline. For example, with no base and a
            // value of 2, one 'a' entry holding 2 is added.
            if (blockFlowProperties != valueOne) {
                AttributeDifference attribute = new AttributeDifference('a', BlockDefinitionDiagramOptions.showBlockFlowPropertiesKey);
                attribute.setMerger(new IntAttributeMerger(attribute, da));
                attribute.setValue(blockFlowProperties);
                da.add(attribute);
            }
        } else {
            Property property = properties.getProperty(BlockDefinitionDiagramOptions.showBlockFlowPropertiesKey);
            if (property != null && property.isSet()) {
                int value = property.getIntValue();
                // Base 1 and current 1 add nothing. Base 1 and current 0 add a 'u' entry with
                // value 0 and base 1.
                if (blockFlowProperties != value) {
                        AttributeDifference attribute = new AttributeDifference('u', BlockDefinitionDiagramOptions.showBlockFlowPropertiesKey);
                        attribute.setMerger(new IntAttributeMerger(attribute, da));
                        attribute.setValue(blockFlowProperties);
                        attribute.setBaseValue(value);
                        da.add(attribute);
                }
            } else {
                if (blockFlowProperties != valueOne) {
                    AttributeDifference attribute = new AttributeDifference('u', BlockDefinitionDiagramOptions.showBlockFlowPropertiesKey);
                    attribute.setMerger(new IntAttributeMerger(attribute, da));
                    attribute.setValue(blockFlowProperties);
                    da.add(attribute);
                }
            }
        }
        // Write block participant properties
        if (properties == null) {
            // blockParticipantProperties is diffed like the other int visibility settings, against
            // valueOne when no base value exists.
            if (blockParticipantProperties != valueOne) {
                AttributeDifference attribute = new AttributeDifference('a', BlockDefinitionDiagramOptions.showBlockParticipantPropertiesKey);
                attribute.setMerger(new IntAttributeMerger(attribute, da));
                attribute.setValue(blockParticipantProperties);
                da.add(attribute);
            }
        } else {
            Property property = properties.getProperty(BlockDefinitionDiagramOptions.showBlockParticipantPropertiesKey);
            if (property != null && property.isSet()) {
                int value = property.getIntValue();
                if (blockParticipantProperties != value) {
                        AttributeDifference attribute = new AttributeDifference('u', BlockDefinitionDiagramOptions.showBlockParticipantPropertiesKey);
                        attribute.setMerger(new IntAttributeMerger(attribute, da));
                        attribute.setValue(blockParticipantProperties);
                        attribute.setBaseValue(value);
                        da.add(attribute);
                }
            } else {
                // Absent base key and current 1 adds nothing, and absent base key and current 0
                // adds a 'u' entry carrying 0.
                if (blockParticipantProperties != valueOne) {
                    AttributeDifference attribute = new AttributeDifference('u', BlockDefinitionDiagramOptions.showBlockParticipantPropertiesKey);
                    attribute.setMerger(new IntAttributeMerger(attribute, da));
                    attribute.setValue(blockParticipantProperties);
                    da.add(attribute);
                }
            }
        }
        // Write block bound references
        if (properties == null) {
            // blockBoundReferences uses the valueOne baseline in both default checks, matching the
            // guard createProperties applies to showBlockBoundReferences.
            if (blockBoundReferences != valueOne) {
                AttributeDifference attribute = new AttributeDifference('a', BlockDefinitionDiagramOptions.showBlockBoundReferencesKey);
                attribute.setMerger(new IntAttributeMerger(attribute, da));
                attribute.setValue(blockBoundReferences);
                da.add(attribute);
            }
        } else {
            Property property = properties.getProperty(BlockDefinitionDiagramOptions.showBlockBoundReferencesKey);
            if (property != null && property.isSet()) {
                int value = property.getIntValue();
                // Base 0 and current 2 give a 'u' entry with value 2 and base 0. The merger
                // receives this attribute and da before the attribute is added.
                if (blockBoundReferences != value) {
                        AttributeDifference attribute = new AttributeDifference('u', BlockDefinitionDiagramOptions.showBlockBoundReferencesKey);
                        attribute.setMerger(new IntAttributeMerger(attribute, da));
                        attribute.setValue(blockBoundReferences);
                        attribute.setBaseValue(value);
                        da.add(attribute);
                }
            } else {
                if (blockBoundReferences != valueOne) {
                    AttributeDifference attribute = new AttributeDifference('u', BlockDefinitionDiagramOptions.showBlockBoundReferencesKey);
                    attribute.setMerger(new IntAttributeMerger(attribute, da));
                    attribute.setValue(blockBoundReferences);
                    da.add(attribute);
                }
            }
        }
        // Write block standard ports
        if (properties == null) {
            // blockStandardPorts uses the boolean pattern: no base container and false adds an 'a'
            // entry holding false.
            if (!blockStandardPorts) {
                AttributeDifference attribute = new AttributeDifference('a', BlockDefinitionDiagramOptions.showBlockStandardPortsKey);
                attribute.setMerger(new BooleanAttributeMerger(attribute, da));
                attribute.setValue(blockStandardPorts);
                da.add(attribute);
            }
        } else {
            Property property = properties.getProperty(BlockDefinitionDiagramOptions.showBlockStandardPortsKey);
            if (property != null && property.isSet()) {
                boolean value = property.getBooleanValue();
                // Base true with current false gives a 'u' entry with value false and base true,
                // and equal booleans add nothing.
                if (blockStandardPorts != value) {
                        AttributeDifference attribute = new AttributeDifference('u', BlockDefinitionDiagramOptions.showBlockStandardPortsKey);
                        attribute.setMerger(new BooleanAttributeMerger(attribute, da));
                        attribute.setValue(blockStandardPorts);
                        attribute.setBaseValue(value);
                        da.add(attribute);
                }
            } else {
                if (!blockStandardPorts) {
                    AttributeDifference attribute = new AttributeDifference('u', BlockDefinitionDiagramOptions.showBlockStandardPortsKey);
                    attribute.setMerger(new BooleanAttributeMerger(attribute, da));
                    attribute.setValue(blockStandardPorts);
                    da.add(attribute);
                }
            }
        }
        // Write block proxy ports
        if (properties == null) {
            // blockProxyPorts uses the same boolean test and its own key, so a change to proxy
            // ports is never merged with a change to standard or flow ports.
            if (!blockProxyPorts) {
                AttributeDifference attribute = new AttributeDifference('a', BlockDefinitionDiagramOptions.showBlockProxyPortsKey);
                attribute.setMerger(new BooleanAttributeMerger(attribute, da));
                attribute.setValue(blockProxyPorts);
                da.add(attribute);
            }
        } else {
            Property property = properties.getProperty(BlockDefinitionDiagramOptions.showBlockProxyPortsKey);
            if (property != null && property.isSet()) {
                boolean value = property.getBooleanValue();
                if (blockProxyPorts != value) {
                        AttributeDifference attribute = new AttributeDifference('u', BlockDefinitionDiagramOptions.showBlockProxyPortsKey);
                        attribute.setMerger(new BooleanAttributeMerger(attribute, da));
                        attribute.setValue(blockProxyPorts);
                        attribute.setBaseValue(value);
                        da.add(attribute);
                }
            } else {
                // With an absent or unset key, true is assumed. blockProxyPorts false adds a 'u'
                // entry with value false and no base value.
                if (!blockProxyPorts) {
                    AttributeDifference attribute = new AttributeDifference('u', BlockDefinitionDiagramOptions.showBlockProxyPortsKey);
                    attribute.setMerger(new BooleanAttributeMerger(attribute, da));
                    attribute.setValue(blockProxyPorts);
                    da.add(attribute);
                }
            }
        }
        // Write block flow ports
        if (properties == null) {
            // blockFlowPorts is the last boolean setting for blocks. With no base, only false is
            // reported.
            if (!blockFlowPorts) {
                AttributeDifference attribute = new AttributeDifference('a', BlockDefinitionDiagramOptions.showBlockFlowPortsKey);
                attribute.setMerger(new BooleanAttributeMerger(attribute, da));
                attribute.setValue(blockFlowPorts);
                da.add(attribute);
            }
        } else {
            Property property = properties.getProperty(BlockDefinitionDiagramOptions.showBlockFlowPortsKey);
            if (property != null && property.isSet()) {
                boolean value = property.getBooleanValue();
                // A set base value is compared directly. Base false and current false add nothing
                // even though both differ from the true baseline.
                if (blockFlowPorts != value) {
                        AttributeDifference attribute = new AttributeDifference('u', BlockDefinitionDiagramOptions.showBlockFlowPortsKey);
                        attribute.setMerger(new BooleanAttributeMerger(attribute, da));
                        attribute.setValue(blockFlowPorts);
                        attribute.setBaseValue(value);
                        da.add(attribute);
                }
            } else {
                if (!blockFlowPorts) {
                    AttributeDifference attribute = new AttributeDifference('u', BlockDefinitionDiagramOptions.showBlockFlowPortsKey);
                    attribute.setMerger(new BooleanAttributeMerger(attribute, da));
                    attribute.setValue(blockFlowPorts);
                    da.add(attribute);
                }
            }
        }
        // Write block parts
        if (properties == null) {
            // blockParts uses the valueOne baseline. For example, with no base and blockParts 0,
            // one 'a' entry with value 0 is added.
            if (blockParts != valueOne) {
                AttributeDifference attribute = new AttributeDifference('a', BlockDefinitionDiagramOptions.showBlockPartsKey);
                attribute.setMerger(new IntAttributeMerger(attribute, da));
                attribute.setValue(blockParts);
                da.add(attribute);
            }
        } else {
            Property property = properties.getProperty(BlockDefinitionDiagramOptions.showBlockPartsKey);
            if (property != null && property.isSet()) {
                int value = property.getIntValue();
                // Base 2 and current 0 give a 'u' entry with value 0 and base 2, recording the
                // change between the two non-default values.
                if (blockParts != value) {
                        AttributeDifference attribute = new AttributeDifference('u', BlockDefinitionDiagramOptions.showBlockPartsKey);
                        attribute.setMerger(new IntAttributeMerger(attribute, da));
                        attribute.setValue(blockParts);
                        attribute.setBaseValue(value);
                        da.add(attribute);
                }
            } else {
                if (blockParts != valueOne) {
                    AttributeDifference attribute = new AttributeDifference('u', BlockDefinitionDiagramOptions.showBlockPartsKey);
                    attribute.setMerger(new IntAttributeMerger(attribute, da));
                    attribute.setValue(blockParts);
                    da.add(attribute);
                }
            }
        }
        // Write block references
        if (properties == null) {
            // blockReferences follows the same int pattern. With no container at all, only a value
            // other than 1 produces an entry.
            if (blockReferences != valueOne) {
                AttributeDifference attribute = new AttributeDifference('a', BlockDefinitionDiagramOptions.showBlockReferencesKey);
                attribute.setMerger(new IntAttributeMerger(attribute, da));
                attribute.setValue(blockReferences);
                da.add(attribute);
            }
        } else {
            Property property = properties.getProperty(BlockDefinitionDiagramOptions.showBlockReferencesKey);
            if (property != null && property.isSet()) {
                int value = property.getIntValue();
                if (blockReferences != value) {
                        AttributeDifference attribute = new AttributeDifference('u', BlockDefinitionDiagramOptions.showBlockReferencesKey);
                        attribute.setMerger(new IntAttributeMerger(attribute, da));
                        attribute.setValue(blockReferences);
                        attribute.setBaseValue(value);
                        da.add(attribute);
                }
            } else {
                // With no base entry, 1 is assumed, so current 1 is silent and current 2 gives a
                // 'u' entry holding 2.
                if (blockReferences != valueOne) {
                    AttributeDifference attribute = new AttributeDifference('u', BlockDefinitionDiagramOptions.showBlockReferencesKey);
                    attribute.setMerger(new IntAttributeMerger(attribute, da));
                    attribute.setValue(blockReferences);
                    da.add(attribute);
                }
            }
        }
        // Write block values
        if (properties == null) {
            // blockValues uses the valueOne baseline, the same value createProperties uses when
            // deciding whether to write showBlockValues.
            if (blockValues != valueOne) {
                AttributeDifference attribute = new AttributeDifference('a', BlockDefinitionDiagramOptions.showBlockValuesKey);
                attribute.setMerger(new IntAttributeMerger(attribute, da));
                attribute.setValue(blockValues);
                da.add(attribute);
            }
        } else {
            Property property = properties.getProperty(BlockDefinitionDiagramOptions.showBlockValuesKey);
            if (property != null && property.isSet()) {
                int value = property.getIntValue();
                // Base 1 and current 2 give a 'u' entry with value 2 and base 1.
                if (blockValues != value) {
                        AttributeDifference attribute = new AttributeDifference('u', BlockDefinitionDiagramOptions.showBlockValuesKey);
                        attribute.setMerger(new IntAttributeMerger(attribute, da));
                        attribute.setValue(blockValues);
                        attribute.setBaseValue(value);
                        da.add(attribute);
                }
            } else {
                if (blockValues != valueOne) {
                    AttributeDifference attribute = new AttributeDifference('u', BlockDefinitionDiagramOptions.showBlockValuesKey);
                    attribute.setMerger(new IntAttributeMerger(attribute, da));
                    attribute.setValue(blockValues);
                    da.add(attribute);
                }
            }
        }
        // Write block properties
        if (properties == null) {
            // blockProperties is compared like the other block visibility ints. With no base,
            // value 0 adds an 'a' entry carrying 0.
            if (blockProperties != valueOne) {
                AttributeDifference attribute = new AttributeDifference('a', BlockDefinitionDiagramOptions.showBlockPropertiesKey);
                attribute.setMerger(new IntAttributeMerger(attribute, da));
                attribute.setValue(blockProperties);
                da.add(attribute);
            }
        } else {
            Property property = properties.getProperty(BlockDefinitionDiagramOptions.showBlockPropertiesKey);
            if (property != null && property.isSet()) {
                int value = property.getIntValue();
                if (blockProperties != value) {
                        AttributeDifference attribute = new AttributeDifference('u', BlockDefinitionDiagramOptions.showBlockPropertiesKey);
                        attribute.setMerger(new IntAttributeMerger(attribute, da));
                        attribute.setValue(blockProperties);
                        attribute.setBaseValue(value);
                        da.add(attribute);
                }
            } else {
                // With no base entry, 1 is assumed. Current 0 gives a 'u' entry with value 0 and
                // no base value.
                if (blockProperties != valueOne) {
                    AttributeDifference attribute = new AttributeDifference('u', BlockDefinitionDiagramOptions.showBlockPropertiesKey);
                    attribute.setMerger(new IntAttributeMerger(attribute, da));
                    attribute.setValue(blockProperties);
                    da.add(attribute);
                }
            }
        }
        // Write block wrap compartment text
        if (properties == null) {
            // The wrap-text setting uses valueZero, not valueOne, as its baseline. With no base,
            // blockWrapCompartmentText 1 adds an 'a' entry holding 1, and 0 adds nothing.
            if (blockWrapCompartmentText != valueZero) {
                AttributeDifference attribute = new AttributeDifference('a', BlockDefinitionDiagramOptions.blockWrapCompartmentTextKey);
                attribute.setMerger(new IntAttributeMerger(attribute, da));
                attribute.setValue(blockWrapCompartmentText);
                da.add(attribute);
            }
        } else {
            Property property = properties.getProperty(BlockDefinitionDiagramOptions.blockWrapCompartmentTextKey);
            if (property != null && property.isSet()) {
                int value = property.getIntValue();
                // Base 1 and current 0 give a 'u' entry with value 0 and base 1. Here the baseline
                // plays no part.
                if (blockWrapCompartmentText != value) {
                        AttributeDifference attribute = new AttributeDifference('u', BlockDefinitionDiagramOptions.blockWrapCompartmentTextKey);
                        attribute.setMerger(new IntAttributeMerger(attribute, da));
                        attribute.setValue(blockWrapCompartmentText);
                        attribute.setBaseValue(value);
                        da.add(attribute);
                }
            } else {
                // With an absent or unset key, 0 is assumed. Current 2 gives a 'u' entry carrying
                // 2, while current 0 adds nothing.
                if (blockWrapCompartmentText != valueZero) {
                    AttributeDifference attribute = new AttributeDifference('u', BlockDefinitionDiagramOptions.blockWrapCompartmentTextKey);
                    attribute.setMerger(new IntAttributeMerger(attribute, da));
                    attribute.setValue(blockWrapCompartmentText);
                    da.add(attribute);
                }
            }
        }
        // Write port operations
        if (properties == null) {
            // The port settings repeat the block pattern under the port keys. For example, with no
            // base and portOperations 0, one 'a' entry with value 0 is added.
            if (portOperations != valueOne) {
                AttributeDifference attribute = new AttributeDifference('a', BlockDefinitionDiagramOptions.showPortOperationsKey);
                attribute.setMerger(new IntAttributeMerger(attribute, da));
                attribute.setValue(portOperations);
                da.add(attribute);
            }
        } else {
            Property property = properties.getProperty(BlockDefinitionDiagramOptions.showPortOperationsKey);
            if (property != null && property.isSet()) {
                int value = property.getIntValue();
                if (portOperations != value) {
                        AttributeDifference attribute = new AttributeDifference('u', BlockDefinitionDiagramOptions.showPortOperationsKey);
                        attribute.setMerger(new IntAttributeMerger(attribute, da));
                        attribute.setValue(portOperations);
                        attribute.setBaseValue(value);
                        da.add(attribute);
                }
            } else {
                // An absent showPortOperations key is treated as 1, so only a different current
                // value produces a 'u' entry.
                if (portOperations != valueOne) {
                    AttributeDifference attribute = new AttributeDifference('u', BlockDefinitionDiagramOptions.showPortOperationsKey);
                    attribute.setMerger(new IntAttributeMerger(attribute, da));
                    attribute.setValue(portOperations);
                    da.add(attribute);
                }
            }
        }
        // Write port receptions
        if (properties == null) {
            // portReceptions uses the boolean pattern with BooleanAttributeMerger. With no base,
            // only false is reported.
            if (!portReceptions) {
                AttributeDifference attribute = new AttributeDifference('a', BlockDefinitionDiagramOptions.showPortReceptionsKey);
                attribute.setMerger(new BooleanAttributeMerger(attribute, da));
                attribute.setValue(portReceptions);
                da.add(attribute);
            }
        } else {
            Property property = properties.getProperty(BlockDefinitionDiagramOptions.showPortReceptionsKey);
            if (property != null && property.isSet()) {
                boolean value = property.getBooleanValue();
                // Base true and current false give a 'u' entry with value false and base true, and
                // base false and current true give the reverse.
                if (portReceptions != value) {
                        AttributeDifference attribute = new AttributeDifference('u', BlockDefinitionDiagramOptions.showPortReceptionsKey);
                        attribute.setMerger(new BooleanAttributeMerger(attribute, da));
                        attribute.setValue(portReceptions);
                        attribute.setBaseValue(value);
                        da.add(attribute);
                }
            } else {
                if (!portReceptions) {
                    AttributeDifference attribute = new AttributeDifference('u', BlockDefinitionDiagramOptions.showPortReceptionsKey);
                    attribute.setMerger(new BooleanAttributeMerger(attribute, da));
                    attribute.setValue(portReceptions);
                    da.add(attribute);
                }
            }
        }
        // Write port constraints
        if (properties == null) {
            // portConstraints uses the true baseline. With no container, false adds an 'a' entry
            // holding false.
            if (!portConstraints) {
                AttributeDifference attribute = new AttributeDifference('a', BlockDefinitionDiagramOptions.showPortConstraintsKey);
                attribute.setMerger(new BooleanAttributeMerger(attribute, da));
                attribute.setValue(portConstraints);
                da.add(attribute);
            }
        } else {
            Property property = properties.getProperty(BlockDefinitionDiagramOptions.showPortConstraintsKey);
            if (property != null && property.isSet()) {
                boolean value = property.getBooleanValue();
                if (portConstraints != value) {
                        AttributeDifference attribute = new AttributeDifference('u', BlockDefinitionDiagramOptions.showPortConstraintsKey);
                        attribute.setMerger(new BooleanAttributeMerger(attribute, da));
                        attribute.setValue(portConstraints);
                        attribute.setBaseValue(value);
                        da.add(attribute);
                }
            } else {
                // With no base key, true is assumed, so portConstraints false adds a 'u' entry
                // without a base value.
                if (!portConstraints) {
                    AttributeDifference attribute = new AttributeDifference('u', BlockDefinitionDiagramOptions.showPortConstraintsKey);
                    attribute.setMerger(new BooleanAttributeMerger(attribute, da));
                    attribute.setValue(portConstraints);
                    da.add(attribute);
                }
            }
        }
        // Write port flow properties
        if (properties == null) {
            // portFlowProperties uses the valueOne baseline. With no base, a value of 2 adds an
            // 'a' entry holding 2.
            if (portFlowProperties != valueOne) {
                AttributeDifference attribute = new AttributeDifference('a', BlockDefinitionDiagramOptions.showPortFlowPropertiesKey);
                attribute.setMerger(new IntAttributeMerger(attribute, da));
                attribute.setValue(portFlowProperties);
                da.add(attribute);
            }
        } else {
            Property property = properties.getProperty(BlockDefinitionDiagramOptions.showPortFlowPropertiesKey);
            if (property != null && property.isSet()) {
                int value = property.getIntValue();
                // Base 0 and current 1 give a 'u' entry with value 1 and base 0, even though 1 is
                // the default.
                if (portFlowProperties != value) {
                        AttributeDifference attribute = new AttributeDifference('u', BlockDefinitionDiagramOptions.showPortFlowPropertiesKey);
                        attribute.setMerger(new IntAttributeMerger(attribute, da));
                        attribute.setValue(portFlowProperties);
                        attribute.setBaseValue(value);
                        da.add(attribute);
                }
            } else {
                if (portFlowProperties != valueOne) {
                    AttributeDifference attribute = new AttributeDifference('u', BlockDefinitionDiagramOptions.showPortFlowPropertiesKey);
                    attribute.setMerger(new IntAttributeMerger(attribute, da));
                    attribute.setValue(portFlowProperties);
                    da.add(attribute);
                }
            }
        }
        // Write port participant properties
        if (properties == null) {
            // portParticipantProperties is diffed like the other int settings, against valueOne
            // when no base value exists.
            if (portParticipantProperties != valueOne) {
                AttributeDifference attribute = new AttributeDifference('a', BlockDefinitionDiagramOptions.showPortParticipantPropertiesKey);
                attribute.setMerger(new IntAttributeMerger(attribute, da));
                attribute.setValue(portParticipantProperties);
                da.add(attribute);
            }
        } else {
            Property property = properties.getProperty(BlockDefinitionDiagramOptions.showPortParticipantPropertiesKey);
            if (property != null && property.isSet()) {
                int value = property.getIntValue();
                if (portParticipantProperties != value) {
                        AttributeDifference attribute = new AttributeDifference('u', BlockDefinitionDiagramOptions.showPortParticipantPropertiesKey);
                        attribute.setMerger(new IntAttributeMerger(attribute, da));
                        attribute.setValue(portParticipantProperties);
                        attribute.setBaseValue(value);
                        da.add(attribute);
                }
            } else {
                // An absent or unset base key with current 0 gives a 'u' entry carrying 0.
                if (portParticipantProperties != valueOne) {
                    AttributeDifference attribute = new AttributeDifference('u', BlockDefinitionDiagramOptions.showPortParticipantPropertiesKey);
                    attribute.setMerger(new IntAttributeMerger(attribute, da));
                    attribute.setValue(portParticipantProperties);
                    da.add(attribute);
                }
            }
        }
        // Write port bound references
        if (properties == null) {
            // portBoundReferences uses the valueOne baseline in both default checks.
            if (portBoundReferences != valueOne) {
                AttributeDifference attribute = new AttributeDifference('a', BlockDefinitionDiagramOptions.showPortBoundReferencesKey);
                attribute.setMerger(new IntAttributeMerger(attribute, da));
                attribute.setValue(portBoundReferences);
                da.add(attribute);
            }
        } else {
            Property property = properties.getProperty(BlockDefinitionDiagramOptions.showPortBoundReferencesKey);
            if (property != null && property.isSet()) {
                int value = property.getIntValue();
                // Base 2 and current 2 add nothing. Base 2 and current 1 add a 'u' entry with
                // value 1 and base 2.
                if (portBoundReferences != value) {
                        AttributeDifference attribute = new AttributeDifference('u', BlockDefinitionDiagramOptions.showPortBoundReferencesKey);
                        attribute.setMerger(new IntAttributeMerger(attribute, da));
                        attribute.setValue(portBoundReferences);
                        attribute.setBaseValue(value);
                        da.add(attribute);
                }
            } else {
                if (portBoundReferences != valueOne) {
                    AttributeDifference attribute = new AttributeDifference('u', BlockDefinitionDiagramOptions.showPortBoundReferencesKey);
                    attribute.setMerger(new IntAttributeMerger(attribute, da));
                    attribute.setValue(portBoundReferences);
                    da.add(attribute);
                }
            }
        }
        // Write port standard ports
        if (properties == null) {
            // portStandardPorts uses the boolean pattern. With no base, only false produces an 'a'
            // entry.
            if (!portStandardPorts) {
                AttributeDifference attribute = new AttributeDifference('a', BlockDefinitionDiagramOptions.showPortStandardPortsKey);
                attribute.setMerger(new BooleanAttributeMerger(attribute, da));
                attribute.setValue(portStandardPorts);
                da.add(attribute);
            }
        } else {
            Property property = properties.getProperty(BlockDefinitionDiagramOptions.showPortStandardPortsKey);
            if (property != null && property.isSet()) {
                boolean value = property.getBooleanValue();
                if (portStandardPorts != value) {
                        AttributeDifference attribute = new AttributeDifference('u', BlockDefinitionDiagramOptions.showPortStandardPortsKey);
                        attribute.setMerger(new BooleanAttributeMerger(attribute, da));
                        attribute.setValue(portStandardPorts);
                        attribute.setBaseValue(value);
                        da.add(attribute);
                }
            } else {
                // With the key absent, true is assumed, so false adds a 'u' entry holding false
                // and no base value.
                if (!portStandardPorts) {
                    AttributeDifference attribute = new AttributeDifference('u', BlockDefinitionDiagramOptions.showPortStandardPortsKey);
                    attribute.setMerger(new BooleanAttributeMerger(attribute, da));
                    attribute.setValue(portStandardPorts);
                    da.add(attribute);
                }
            }
        }
        // Write port proxy ports
        if (properties == null) {
            // portProxyPorts uses the same boolean test under its own key.
            if (!portProxyPorts) {
                AttributeDifference attribute = new AttributeDifference('a', BlockDefinitionDiagramOptions.showPortProxyPortsKey);
                attribute.setMerger(new BooleanAttributeMerger(attribute, da));
                attribute.setValue(portProxyPorts);
                da.add(attribute);
            }
        } else {
            Property property = properties.getProperty(BlockDefinitionDiagramOptions.showPortProxyPortsKey);
            if (property != null && property.isSet()) {
                boolean value = property.getBooleanValue();
                // A set base value is compared directly. Base true and current true add nothing.
                if (portProxyPorts != value) {
                        AttributeDifference attribute = new AttributeDifference('u', BlockDefinitionDiagramOptions.showPortProxyPortsKey);
                        attribute.setMerger(new BooleanAttributeMerger(attribute, da));
                        attribute.setValue(portProxyPorts);
                        attribute.setBaseValue(value);
                        da.add(attribute);
                }
            } else {
                if (!portProxyPorts) {
                    AttributeDifference attribute = new AttributeDifference('u', BlockDefinitionDiagramOptions.showPortProxyPortsKey);
                    attribute.setMerger(new BooleanAttributeMerger(attribute, da));
                    attribute.setValue(portProxyPorts);
                    da.add(attribute);
                }
            }
        }
        // Write port flow ports
        if (properties == null) {
            // portFlowPorts is the last boolean setting. With no base, portFlowPorts false adds an
            // 'a' entry carrying false.
            if (!portFlowPorts) {
                AttributeDifference attribute = new AttributeDifference('a', BlockDefinitionDiagramOptions.showPortFlowPortsKey);
                attribute.setMerger(new BooleanAttributeMerger(attribute, da));
                attribute.setValue(portFlowPorts);
                da.add(attribute);
            }
        } else {
            Property property = properties.getProperty(BlockDefinitionDiagramOptions.showPortFlowPortsKey);
            if (property != null && property.isSet()) {
                boolean value = property.getBooleanValue();
                if (portFlowPorts != value) {
                        AttributeDifference attribute = new AttributeDifference('u', BlockDefinitionDiagramOptions.showPortFlowPortsKey);
                        attribute.setMerger(new BooleanAttributeMerger(attribute, da));
                        attribute.setValue(portFlowPorts);
                        attribute.setBaseValue(value);
                        da.add(attribute);
                }
            } else {
                // With no base entry, true is assumed, so only false is reported here.
                if (!portFlowPorts) {
                    AttributeDifference attribute = new AttributeDifference('u', BlockDefinitionDiagramOptions.showPortFlowPortsKey);
                    attribute.setMerger(new BooleanAttributeMerger(attribute, da));
                    attribute.setValue(portFlowPorts);
                    da.add(attribute);
                }
            }
        }
        // Write port parts
        if (properties == null) {
            // portParts uses the valueOne baseline. For example, with no base and a value of 0,
            // one 'a' entry with value 0 is added.
            if (portParts != valueOne) {
                AttributeDifference attribute = new AttributeDifference('a', BlockDefinitionDiagramOptions.showPortPartsKey);
                attribute.setMerger(new IntAttributeMerger(attribute, da));
                attribute.setValue(portParts);
                da.add(attribute);
            }
        } else {
            Property property = properties.getProperty(BlockDefinitionDiagramOptions.showPortPartsKey);
            if (property != null && property.isSet()) {
                int value = property.getIntValue();
                // Base 1 and current 2 give a 'u' entry with value 2 and base 1.
                if (portParts != value) {
                        AttributeDifference attribute = new AttributeDifference('u', BlockDefinitionDiagramOptions.showPortPartsKey);
                        attribute.setMerger(new IntAttributeMerger(attribute, da));
                        attribute.setValue(portParts);
                        attribute.setBaseValue(value);
                        da.add(attribute);
                }
            } else {
                if (portParts != valueOne) {
                    AttributeDifference attribute = new AttributeDifference('u', BlockDefinitionDiagramOptions.showPortPartsKey);
                    attribute.setMerger(new IntAttributeMerger(attribute, da));
                    attribute.setValue(portParts);
                    da.add(attribute);
                }
            }
        }
        // Write port references
        if (properties == null) {
            // portReferences follows the same int pattern under showPortReferences.
            if (portReferences != valueOne) {
                AttributeDifference attribute = new AttributeDifference('a', BlockDefinitionDiagramOptions.showPortReferencesKey);
                attribute.setMerger(new IntAttributeMerger(attribute, da));
                attribute.setValue(portReferences);
                da.add(attribute);
            }
        } else {
            Property property = properties.getProperty(BlockDefinitionDiagramOptions.showPortReferencesKey);
            if (property != null && property.isSet()) {
                int value = property.getIntValue();
                if (portReferences != value) {
                        AttributeDifference attribute = new AttributeDifference('u', BlockDefinitionDiagramOptions.showPortReferencesKey);
                        attribute.setMerger(new IntAttributeMerger(attribute, da));
                        attribute.setValue(portReferences);
                        attribute.setBaseValue(value);
                        da.add(attribute);
                }
            } else {
                // An absent key is treated as 1. Current 0 gives a 'u' entry with value 0 and no
                // base value.
                if (portReferences != valueOne) {
                    AttributeDifference attribute = new AttributeDifference('u', BlockDefinitionDiagramOptions.showPortReferencesKey);
                    attribute.setMerger(new IntAttributeMerger(attribute, da));
                    attribute.setValue(portReferences);
                    da.add(attribute);
                }
            }
        }
        // Write port values
        if (properties == null) {
            // portValues uses the valueOne baseline. With no base, value 2 adds an 'a' entry
            // holding 2.
            if (portValues != valueOne) {
                AttributeDifference attribute = new AttributeDifference('a', BlockDefinitionDiagramOptions.showPortValuesKey);
                attribute.setMerger(new IntAttributeMerger(attribute, da));
                attribute.setValue(portValues);
                da.add(attribute);
            }
        } else {
            Property property = properties.getProperty(BlockDefinitionDiagramOptions.showPortValuesKey);
            if (property != null && property.isSet()) {
                int value = property.getIntValue();
                // Base 0 and current 2 give a 'u' entry with value 2 and base 0.
                if (portValues != value) {
                        AttributeDifference attribute = new AttributeDifference('u', BlockDefinitionDiagramOptions.showPortValuesKey);
                        attribute.setMerger(new IntAttributeMerger(attribute, da));
                        attribute.setValue(portValues);
                        attribute.setBaseValue(value);
                        da.add(attribute);
                }
            } else {
                if (portValues != valueOne) {
                    AttributeDifference attribute = new AttributeDifference('u', BlockDefinitionDiagramOptions.showPortValuesKey);
                    attribute.setMerger(new IntAttributeMerger(attribute, da));
                    attribute.setValue(portValues);
                    da.add(attribute);
                }
            }
        }
        // Write port properties
        if (properties == null) {
            // portProperties is the last port visibility int and is compared against valueOne when
            // no base value exists.
            if (portProperties != valueOne) {
                AttributeDifference attribute = new AttributeDifference('a', BlockDefinitionDiagramOptions.showPortPropertiesKey);
                attribute.setMerger(new IntAttributeMerger(attribute, da));
                attribute.setValue(portProperties);
                da.add(attribute);
            }
        } else {
            Property property = properties.getProperty(BlockDefinitionDiagramOptions.showPortPropertiesKey);
            if (property != null && property.isSet()) {
                int value = property.getIntValue();
                if (portProperties != value) {
                        AttributeDifference attribute = new AttributeDifference('u', BlockDefinitionDiagramOptions.showPortPropertiesKey);
                        attribute.setMerger(new IntAttributeMerger(attribute, da));
                        attribute.setValue(portProperties);
                        attribute.setBaseValue(value);
                        da.add(attribute);
                }
            } else {
                // With the key absent or unset, current 1 is silent and current 0 adds a 'u' entry
                // carrying 0.
                if (portProperties != valueOne) {
                    AttributeDifference attribute = new AttributeDifference('u', BlockDefinitionDiagramOptions.showPortPropertiesKey);
                    attribute.setMerger(new IntAttributeMerger(attribute, da));
                    attribute.setValue(portProperties);
                    da.add(attribute);
                }
            }
        }
        // Write port wrap compartment text
        if (properties == null) {
            // The port wrap-text setting uses valueZero as its baseline, like the block one. With
            // no base, a value of 1 adds an 'a' entry.
            if (portWrapCompartmentText != valueZero) {
                AttributeDifference attribute = new AttributeDifference('a', BlockDefinitionDiagramOptions.portWrapCompartmentTextKey);
                attribute.setMerger(new IntAttributeMerger(attribute, da));
                attribute.setValue(portWrapCompartmentText);
                da.add(attribute);
            }
        } else {
            Property property = properties.getProperty(BlockDefinitionDiagramOptions.portWrapCompartmentTextKey);
            if (property != null && property.isSet()) {
                int value = property.getIntValue();
                // Base 0 and current 1 give a 'u' entry with value 1 and base 0.
                if (portWrapCompartmentText != value) {
                        AttributeDifference attribute = new AttributeDifference('u', BlockDefinitionDiagramOptions.portWrapCompartmentTextKey);
                        attribute.setMerger(new IntAttributeMerger(attribute, da));
                        attribute.setValue(portWrapCompartmentText);
                        attribute.setBaseValue(value);
                        da.add(attribute);
                }
            } else {
                if (portWrapCompartmentText != valueZero) {
                    AttributeDifference attribute = new AttributeDifference('u', BlockDefinitionDiagramOptions.portWrapCompartmentTextKey);
                    attribute.setMerger(new IntAttributeMerger(attribute, da));
                    attribute.setValue(portWrapCompartmentText);
                    da.add(attribute);
                }
            }
        }
        // Write link role names
        if (properties == null) {
            // The link settings use valueTwo as their baseline. With no base, linkRoleNames 0 adds
            // an 'a' entry holding 0, and 2 adds nothing.
            if (linkRoleNames != valueTwo) {
                AttributeDifference attribute = new AttributeDifference('a', BlockDefinitionDiagramOptions.showLinkRoleNamesKey);
                attribute.setMerger(new IntAttributeMerger(attribute, da));
                attribute.setValue(linkRoleNames);
                da.add(attribute);
            }
        } else {
            Property property = properties.getProperty(BlockDefinitionDiagramOptions.showLinkRoleNamesKey);
            if (property != null && property.isSet()) {
                int value = property.getIntValue();
                // Base 2 and current 1 give a 'u' entry with value 1 and base 2.
                if (linkRoleNames != value) {
                        AttributeDifference attribute = new AttributeDifference('u', BlockDefinitionDiagramOptions.showLinkRoleNamesKey);
                        attribute.setMerger(new IntAttributeMerger(attribute, da));
                        attribute.setValue(linkRoleNames);
                        attribute.setBaseValue(value);
                        da.add(attribute);
                }
            } else {
                // createProperties always writes showLinkRoleNames, so this default branch is
                // reached only for a base container that lacks the key. In that case 2 is assumed.
                if (linkRoleNames != valueTwo) {
                    AttributeDifference attribute = new AttributeDifference('u', BlockDefinitionDiagramOptions.showLinkRoleNamesKey);
                    attribute.setMerger(new IntAttributeMerger(attribute, da));
                    attribute.setValue(linkRoleNames);
                    da.add(attribute);
                }
            }
        }
        // Write link navigability
        if (properties == null) {
            // linkNavigability uses the same valueTwo baseline and is the last setting diffed by
            // this method.
            if (linkNavigability != valueTwo) {
                AttributeDifference attribute = new AttributeDifference('a', BlockDefinitionDiagramOptions.showLinkNavigabilityKey);
                attribute.setMerger(new IntAttributeMerger(attribute, da));
                attribute.setValue(linkNavigability);
                da.add(attribute);
            }
        } else {
            Property property = properties.getProperty(BlockDefinitionDiagramOptions.showLinkNavigabilityKey);
            if (property != null && property.isSet()) {
                int value = property.getIntValue();
                // Base 1 and current 2 give a 'u' entry with value 2 and base 1. Equal values add
                // nothing.
                if (linkNavigability != value) {
                        AttributeDifference attribute = new AttributeDifference('u', BlockDefinitionDiagramOptions.showLinkNavigabilityKey);
                        attribute.setMerger(new IntAttributeMerger(attribute, da));
                        attribute.setValue(linkNavigability);
                        attribute.setBaseValue(value);
                        da.add(attribute);
                }
            } else {
                // With no base entry, 2 is assumed. Current 0 gives a 'u' entry carrying 0 and no
                // base value.
                if (linkNavigability != valueTwo) {
                    AttributeDifference attribute = new AttributeDifference('u', BlockDefinitionDiagramOptions.showLinkNavigabilityKey);
                    attribute.setMerger(new IntAttributeMerger(attribute, da));
                    attribute.setValue(linkNavigability);
                    da.add(attribute);
                }
            }
        }
    }

    /**
     * Follows the same pattern as the other setters: return early on an equal value, otherwise
     * record the old value, assign, mark modified and fire with the key. For example, moving from
     * 1 to 0 fires showValueTypeProperties with 1 and 0.
     */
    public void setValueTypeProperties(int value) {
        if (value != valueTypeProperties) {
            int prev = valueTypeProperties;
            valueTypeProperties = value;
            markModified();
            firePropertyChange(BlockDefinitionDiagramOptions.showValueTypePropertiesKey, prev, value);
        }
    }

    public int getValueTypeProperties() {
        return valueTypeProperties;
    }

    public void setValueTypeOperations(int value) {
        if (value != valueTypeOperations) {
            int prev = valueTypeOperations;
            valueTypeOperations = value;
            markModified();
            firePropertyChange(BlockDefinitionDiagramOptions.showValueTypeOperationsKey, prev, value);
        }
    }

    public int getValueTypeOperations() {
        return valueTypeOperations;
    }

    public void setBlockOperations(int value) {
        if (value != blockOperations) {
            int prev = blockOperations;
            blockOperations = value;
            markModified();
            firePropertyChange(BlockDefinitionDiagramOptions.showBlockOperationsKey, prev, value);
        }
    }

    public int getBlockOperations() {
        return blockOperations;
    }

    /**
     * Boolean setters use the same sequence. Setting blockReceptions to false from true fires
     * showBlockReceptions with true and false, and setting it to true again later fires the
     * reverse.
     */
    public void setBlockReceptions(boolean value) {
        if (value != blockReceptions) {
            boolean prev = blockReceptions;
            blockReceptions = value;
            markModified();
            firePropertyChange(BlockDefinitionDiagramOptions.showBlockReceptionsKey, prev, value);
        }
    }

    public boolean isBlockReceptions() {
        return blockReceptions;
    }

    public void setBlockConstraints(boolean value) {
        if (value != blockConstraints) {
            boolean prev = blockConstraints;
            blockConstraints = value;
            markModified();
            firePropertyChange(BlockDefinitionDiagramOptions.showBlockConstraintsKey, prev, value);
        }
    }

    public boolean isBlockConstraints() {
        return blockConstraints;
    }

    public void setBlockFlowProperties(int value) {
        if (value != blockFlowProperties) {
            int prev = blockFlowProperties;
            blockFlowProperties = value;
            markModified();
            firePropertyChange(BlockDefinitionDiagramOptions.showBlockFlowPropertiesKey, prev, value);
        }
    }

    public int getBlockFlowProperties() {
        return blockFlowProperties;
    }

    public void setBlockParticipantProperties(int value) {
        if (value != blockParticipantProperties) {
            int prev = blockParticipantProperties;
            blockParticipantProperties = value;
            markModified();
            firePropertyChange(BlockDefinitionDiagramOptions.showBlockParticipantPropertiesKey, prev, value);
        }
    }

    public int getBlockParticipantProperties() {
        return blockParticipantProperties;
    }

    public void setBlockBoundReferences(int value) {
        if (value != blockBoundReferences) {
            int prev = blockBoundReferences;
            blockBoundReferences = value;
            markModified();
            firePropertyChange(BlockDefinitionDiagramOptions.showBlockBoundReferencesKey, prev, value);
        }
    }

    public int getBlockBoundReferences() {
        return blockBoundReferences;
    }

    public void setBlockStandardPorts(boolean value) {
        if (value != blockStandardPorts) {
            boolean prev = blockStandardPorts;
            blockStandardPorts = value;
            markModified();
            firePropertyChange(BlockDefinitionDiagramOptions.showBlockStandardPortsKey, prev, value);
        }
    }

    public boolean isBlockStandardPorts() {
        return blockStandardPorts;
    }

    public void setBlockProxyPorts(boolean value) {
        if (value != blockProxyPorts) {
            boolean prev = blockProxyPorts;
            blockProxyPorts = value;
            markModified();
            firePropertyChange(BlockDefinitionDiagramOptions.showBlockProxyPortsKey, prev, value);
        }
    }

    public boolean isBlockProxyPorts() {
        return blockProxyPorts;
    }

    public void setBlockFlowPorts(boolean value) {
        if (value != blockFlowPorts) {
            boolean prev = blockFlowPorts;
            blockFlowPorts = value;
            markModified();
            firePropertyChange(BlockDefinitionDiagramOptions.showBlockFlowPortsKey, prev, value);
        }
    }

    public boolean isBlockFlowPorts() {
        return blockFlowPorts;
    }

    /**
     * Because the equality check comes first, setBlockParts(1) on a fresh instance does nothing:
     * the field already holds 1, so nothing is marked modified and no event fires.
     */
    public void setBlockParts(int value) {
        if (value != blockParts) {
            int prev = blockParts;
            blockParts = value;
            markModified();
            firePropertyChange(BlockDefinitionDiagramOptions.showBlockPartsKey, prev, value);
        }
    }

    public int getBlockParts() {
        return blockParts;
    }

    public void setBlockReferences(int value) {
        if (value != blockReferences) {
            int prev = blockReferences;
            blockReferences = value;
            markModified();
            firePropertyChange(BlockDefinitionDiagramOptions.showBlockReferencesKey, prev, value);
        }
    }

    public int getBlockReferences() {
        return blockReferences;
    }

    public void setBlockValues(int value) {
        if (value != blockValues) {
            int prev = blockValues;
            blockValues = value;
            markModified();
            firePropertyChange(BlockDefinitionDiagramOptions.showBlockValuesKey, prev, value);
        }
    }

    public int getBlockValues() {
        return blockValues;
    }

    public void setBlockProperties(int value) {
        if (value != blockProperties) {
            int prev = blockProperties;
            blockProperties = value;
            markModified();
            firePropertyChange(BlockDefinitionDiagramOptions.showBlockPropertiesKey, prev, value);
        }
    }

    public int getBlockProperties() {
        return blockProperties;
    }

    /**
     * The wrap-text setter accepts any int without a range check. For example, 0 to 2 fires
     * blockWrapCompartmentText with 0 and 2.
     */
    public void setBlockWrapCompartmentText(int value) {
        if (value != blockWrapCompartmentText) {
            int prev = blockWrapCompartmentText;
            blockWrapCompartmentText = value;
            markModified();
            firePropertyChange(BlockDefinitionDiagramOptions.blockWrapCompartmentTextKey, prev, value);
        }
    }

    public int getBlockWrapCompartmentText() {
        return blockWrapCompartmentText;
    }

    /**
     * The port setters fire their own port keys. A change here never fires the matching block key,
     * even when both fields hold the same value.
     */
    public void setPortOperations(int value) {
        if (value != portOperations) {
            int prev = portOperations;
            portOperations = value;
            markModified();
            firePropertyChange(BlockDefinitionDiagramOptions.showPortOperationsKey, prev, value);
        }
    }

    public int getPortOperations() {
        return portOperations;
    }

    public void setPortReceptions(boolean value) {
        if (value != portReceptions) {
            boolean prev = portReceptions;
            portReceptions = value;
            markModified();
            firePropertyChange(BlockDefinitionDiagramOptions.showPortReceptionsKey, prev, value);
        }
    }

    public boolean isPortReceptions() {
        return portReceptions;
    }

    public void setPortConstraints(boolean value) {
        if (value != portConstraints) {
            boolean prev = portConstraints;
            portConstraints = value;
            markModified();
            firePropertyChange(BlockDefinitionDiagramOptions.showPortConstraintsKey, prev, value);
        }
    }

    public boolean isPortConstraints() {
        return portConstraints;
    }

    public void setPortFlowProperties(int value) {
        if (value != portFlowProperties) {
            int prev = portFlowProperties;
            portFlowProperties = value;
            markModified();
            firePropertyChange(BlockDefinitionDiagramOptions.showPortFlowPropertiesKey, prev, value);
        }
    }

    public int getPortFlowProperties() {
        return portFlowProperties;
    }

    public void setPortParticipantProperties(int value) {
        if (value != portParticipantProperties) {
            int prev = portParticipantProperties;
            portParticipantProperties = value;
            markModified();
            firePropertyChange(BlockDefinitionDiagramOptions.showPortParticipantPropertiesKey, prev, value);
        }
    }

    public int getPortParticipantProperties() {
        return portParticipantProperties;
    }

    public void setPortBoundReferences(int value) {
        if (value != portBoundReferences) {
            int prev = portBoundReferences;
            portBoundReferences = value;
            markModified();
            firePropertyChange(BlockDefinitionDiagramOptions.showPortBoundReferencesKey, prev, value);
        }
    }

    public int getPortBoundReferences() {
        return portBoundReferences;
    }

    public void setPortStandardPorts(boolean value) {
        if (value != portStandardPorts) {
            boolean prev = portStandardPorts;
            portStandardPorts = value;
            markModified();
            firePropertyChange(BlockDefinitionDiagramOptions.showPortStandardPortsKey, prev, value);
        }
    }

    public boolean isPortStandardPorts() {
        return portStandardPorts;
    }

    public void setPortProxyPorts(boolean value) {
        if (value != portProxyPorts) {
            boolean prev = portProxyPorts;
            portProxyPorts = value;
            markModified();
            firePropertyChange(BlockDefinitionDiagramOptions.showPortProxyPortsKey, prev, value);
        }
    }

    public boolean isPortProxyPorts() {
        return portProxyPorts;
    }

    public void setPortFlowPorts(boolean value) {
        if (value != portFlowPorts) {
            boolean prev = portFlowPorts;
            portFlowPorts = value;
            markModified();
            firePropertyChange(BlockDefinitionDiagramOptions.showPortFlowPortsKey, prev, value);
        }
    }

    public boolean isPortFlowPorts() {
        return portFlowPorts;
    }

    public void setPortParts(int value) {
        if (value != portParts) {
            int prev = portParts;
            portParts = value;
            markModified();
            firePropertyChange(BlockDefinitionDiagramOptions.showPortPartsKey, prev, value);
        }
    }

    public int getPortParts() {
        return portParts;
    }

    public void setPortReferences(int value) {
        if (value != portReferences) {
            int prev = portReferences;
            portReferences = value;
            markModified();
            firePropertyChange(BlockDefinitionDiagramOptions.showPortReferencesKey, prev, value);
        }
    }

    public int getPortReferences() {
        return portReferences;
    }

    public void setPortValues(int value) {
        if (value != portValues) {
            int prev = portValues;
            portValues = value;
            markModified();
            firePropertyChange(BlockDefinitionDiagramOptions.showPortValuesKey, prev, value);
        }
    }

    public int getPortValues() {
        return portValues;
    }

    public void setPortProperties(int value) {
        if (value != portProperties) {
            int prev = portProperties;
            portProperties = value;
            markModified();
            firePropertyChange(BlockDefinitionDiagramOptions.showPortPropertiesKey, prev, value);
        }
    }

    public int getPortProperties() {
        return portProperties;
    }

    /**
     * Like the block wrap-text setter, this accepts any int, and it returns early when the value
     * matches the current one.
     */
    public void setPortWrapCompartmentText(int value) {
        if (value != portWrapCompartmentText) {
            int prev = portWrapCompartmentText;
            portWrapCompartmentText = value;
            markModified();
            firePropertyChange(BlockDefinitionDiagramOptions.portWrapCompartmentTextKey, prev, value);
        }
    }

    public int getPortWrapCompartmentText() {
        return portWrapCompartmentText;
    }

    /**
     * Called by setIntProperty, copyTo and direct callers alike, so every route into linkRoleNames
     * fires showLinkRoleNames with old and new values. For example, changing from 2 to 0 fires it
     * with 2 and 0.
     */
    public void setLinkRoleNames(int value) {
        if (value != linkRoleNames) {
            int prev = linkRoleNames;
            linkRoleNames = value;
            markModified();
            firePropertyChange(BlockDefinitionDiagramOptions.showLinkRoleNamesKey, prev, value);
        }
    }

    public int getLinkRoleNames() {
        return linkRoleNames;
    }

    /**
     * The last setter follows the same order of check, capture, assign, mark and fire. A listener
     * called from firePropertyChange already sees the new linkNavigability through the getter.
     */
    public void setLinkNavigability(int value) {
        if (value != linkNavigability) {
            int prev = linkNavigability;
            linkNavigability = value;
            markModified();
            firePropertyChange(BlockDefinitionDiagramOptions.showLinkNavigabilityKey, prev, value);
        }
    }

    public int getLinkNavigability() {
        return linkNavigability;
    }
}
