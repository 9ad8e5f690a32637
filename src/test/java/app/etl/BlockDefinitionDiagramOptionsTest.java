/*
 * Checks that BlockDefinitionDiagramOptions keeps its values through r_saveAll and r_loadAll,
 * reports changes with writeDifferences, and copies itself with copyTo. newOptions makes a new
 * instance on every call, so each test starts from the defaults. The PropertyDataSet written by a
 * save is loaded back into a fresh instance. In the differences test it also becomes the stored
 * side of a PropertyContainer, against which a second instance is compared.
 */
package app.etl;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import app.compare.CompareContext;
import app.diff.DifferenceSet;
import app.persistence.LoadCache;
import app.persistence.SaveCache;
import app.props.PropertyContainer;
import app.storage.PropertyDataSet;

class BlockDefinitionDiagramOptionsTest
{
    private static BlockDefinitionDiagramOptions newOptions()
    {
        // The empty anonymous body yields a new instance of the type on each call.
        return new BlockDefinitionDiagramOptions() {};
    }

    @Test
    void optionsSurviveSaveAndLoad() throws Exception
    {
        BlockDefinitionDiagramOptions options = newOptions();
        // Values go in through both the keyed setters and a typed setter, so both paths are
        // checked after loading.
        options.setIntProperty(BlockDefinitionDiagramOptions.showBlockPartsKey, 2);
        options.setBooleanProperty(BlockDefinitionDiagramOptions.showPortFlowPortsKey, false);
        options.setPortWrapCompartmentText(1);

        PropertyDataSet saved = options.r_saveAll(new SaveCache());
        // defaults are left out, except the options written on every save
        assertFalse(saved.contains(BlockDefinitionDiagramOptions.showBlockValuesKey));
        assertTrue(saved.contains(BlockDefinitionDiagramOptions.showPortMultiplicityOptionKey));
        assertTrue(saved.contains(BlockDefinitionDiagramOptions.showLinkRoleNamesKey));

        BlockDefinitionDiagramOptions loaded = newOptions();
        // The LoadCache is given null. The loaded instance must read back every value set before
        // saving and the defaults for the rest.
        loaded.r_loadAll(saved, new LoadCache(null));
        assertEquals(2, loaded.getIntProperty(BlockDefinitionDiagramOptions.showBlockPartsKey));
        assertFalse(loaded.getBooleanProperty(BlockDefinitionDiagramOptions.showPortFlowPortsKey));
        assertEquals(1, loaded.getPortWrapCompartmentText());
        // Keys left out of the saved set come back as their defaults: block values 1 and port
        // multiplicity option 3.
        assertEquals(1, loaded.getBlockValues());
        assertEquals(3, loaded.getPortMultiplicityOption());
    }

    @Test
    void differencesAgainstStoredValuesAndDefaults() throws Exception
    {
        BlockDefinitionDiagramOptions stored = newOptions();
        stored.setBlockParts(0);
        // The stored side holds block parts 0, saved from an instance in which only that value was
        // changed.
        PropertyContainer properties = new PropertyContainer(stored.r_saveAll(new SaveCache()));

        BlockDefinitionDiagramOptions options = newOptions();
        options.setBlockParts(2);
        options.setBlockReferences(2);
        DifferenceSet differences = new DifferenceSet();
        // Block parts and block references are the only two values changed, so exactly two
        // differences appear, in that order.
        options.writeDifferences(properties, differences, new CompareContext());

        assertEquals(2, differences.size());
        // stored key: compared with the stored value, which is carried as base value
        assertEquals(BlockDefinitionDiagramOptions.showBlockPartsKey, differences.get(0).getKey());
        // When the stored set holds the key, the difference has kind 'u', the new value 2 and the
        // stored 0 as base value.
        assertEquals('u', differences.get(0).getKind());
        assertEquals(2, differences.get(0).getValue());
        assertEquals(0, differences.get(0).getBaseValue());
        // absent key: compared with the default, no base value
        assertEquals(BlockDefinitionDiagramOptions.showBlockReferencesKey, differences.get(1).getKey());
        assertNull(differences.get(1).getBaseValue());

        DifferenceSet fromDefaults = new DifferenceSet();
        // With no stored properties, both changes are measured against the defaults and the first
        // one has kind 'a'.
        options.writeDifferences(null, fromDefaults, new CompareContext());
        assertEquals(2, fromDefaults.size());
        assertEquals('a', fromDefaults.get(0).getKind());
    }

    @Test
    void copyToGoesThroughTheSetters()
    {
        BlockDefinitionDiagramOptions source = newOptions();
        // Two values moved off their defaults show that copyTo reaches the setters. The port
        // multiplicity, left alone, must still match between source and target.
        source.setBlockReceptions(false);
        source.setLinkNavigability(0);
        BlockDefinitionDiagramOptions target = newOptions();
        source.copyTo(target);
        assertFalse(target.isBlockReceptions());
        assertEquals(0, target.getLinkNavigability());
        assertEquals(source.getPortMultiplicityOption(), target.getPortMultiplicityOption());
    }
}
