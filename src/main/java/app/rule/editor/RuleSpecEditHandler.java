/*
 * Edit handler that overrides editability for a few rule specification properties recognised by
 * its RuleSpecFilter. All other properties are deferred to DefaultEditHandler.
 */
package app.rule.editor;

import app.edit.EditContext;
import app.grid.ColumnContext;
import app.grid.DefaultEditHandler;
import app.grid.Outcome;
import app.properties.PropertyDescriptor;

/**
 * Edit handler of rule specifications: the presenters and audiences are references, chosen in
 * the specification, not typed in a cell; the purpose and the time or frequency are text.
 */
class RuleSpecEditHandler extends DefaultEditHandler
{
    final RuleSpecFilter manager;

    RuleSpecEditHandler(RuleSpecFilter masterContext, ColumnContext context)
    {
        super(context);
        this.manager = masterContext;
    }

    @Override
    public Outcome<Boolean> isEditable(EditContext context, PropertyDescriptor descriptor)
    {
        // Checked first, so a descriptor that is both a presenter or audience and a purpose or
        // time value stays read-only.
        if (this.manager.hasPresentersAudiences(descriptor))
        {
            return Outcome.of(false);
        }
        if (this.manager.hasPurpose(descriptor) || this.manager.hasTimeFrequency(descriptor))
        {
            return Outcome.of(true);
        }
        // Any other property keeps the default editability.
        return super.isEditable(context, descriptor);
    }
}
