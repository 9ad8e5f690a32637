package app.ui.property;

import v.modelfilter.ModelFilter;
import app.model.ModelRepository;
import app.valueeditor.FilteredElementSource;

/**
 * Element source for a sub-level editor that takes its filters
 * from the parent property editor.
 */
class SubLevelSource extends FilteredElementSource {

    private final PropertyEditorPanel owner;

    /**
     * Creates selection node with the given repository and scope
     * defined by the <code>parent</code> property editor.
     *
     * @param repository Model repository.
     * @param parent Parent property editor in the UI.
     */
    public SubLevelSource(
        ModelRepository repository,
        PropertyEditorPanel parent) {
        // No fixed filters here. getFilters reads the parent editor's state on each call.
        super(repository, (ModelFilter[]) null);
        this.owner = parent;
    }

    @Override
    public ModelFilter[] getFilters() {
        // The parent's reference conditions take precedence. Null or empty falls back to the
        // parent's filters.
        return owner.levelNames != null && owner.levelNames.length > 0
            ? owner.levelNames
            : owner.subLevels;
    }

    /**
     * Compares level name descriptions.
     */
    public boolean matchesSubLevels(ModelFilter[] descriptions) {
        // Compares description text rather than identity, so a new array that describes the same
        // keeps the cached elements.
        return ModelFilter.describeAll(getFilters()).equals(ModelFilter.describeAll(descriptions));
    }
}
