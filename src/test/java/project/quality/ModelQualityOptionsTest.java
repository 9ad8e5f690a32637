/*
 * Checks ModelQualityOptions, which carries the model quality background-check flag for a
 * ModelRepository. It covers loading the flag from an OptionsDocument, copying it from another
 * instance, and its setter writing through to the repository.
 */
package project.quality;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import app.model.ModelRepository;
import v.config.OptionsDocument;

class ModelQualityOptionsTest
{
    @Test
    void loadsTheBackgroundCheckUnderItsPrefixAndKeepsItWhenAbsent()
    {
        ModelQualityOptions options = new ModelQualityOptions(ModelRepository.create());
        OptionsDocument stored = new OptionsDocument();
        // Stored keys carry the ProjectModelQualityOptions_ prefix in front of the option name.
        stored.setOption("ProjectModelQualityOptions_modelQualityBackgroundCheck", "true");

        options.loadFrom(stored);
        assertTrue(options.isModelQualityBackgroundCheck());

        // A document without the key leaves the flag as it was, which is still true.
        options.loadFrom(new OptionsDocument());
        assertTrue(options.isModelQualityBackgroundCheck());
    }

    @Test
    void copyFromTakesTheOtherProjectsFlag()
    {
        ModelQualityOptions target = new ModelQualityOptions(ModelRepository.create());
        ModelQualityOptions source = new ModelQualityOptions(ModelRepository.create());
        source.setModelQualityBackgroundCheck(true);

        // Copying takes the flag from source and leaves source unchanged.
        target.copyFrom(source);

        assertTrue(target.isModelQualityBackgroundCheck());
        assertTrue(source.isModelQualityBackgroundCheck());
        target.setModelQualityBackgroundCheck(false);
        // The setter writes through to the repository the options were built with.
        assertFalse(target.getRepository().isModelQualityBackgroundCheck());
    }
}
