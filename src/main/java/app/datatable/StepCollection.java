/*
 * Collection of steps that filters its held elements down to Step instances on every read.
 */
package app.datatable;

import java.util.ArrayList;
import java.util.List;

/**
 * The steps of an element, in their order.
 */
public class StepCollection extends MetaElementCollectionImpl
{
    public StepCollection()
    {
    }

    /** The steps held, in order; elements that are not steps are left out. */
    public Step[] getSteps()
    {
        // A fresh list is built on each call, so the array shows the collection as it is at that
        // moment; if nothing held is a Step, the array is empty.
        List<Step> steps = elements();
        return steps.toArray(new Step[steps.size()]);
    }

    /** The steps held, in order, for iteration. */
    public List<Step> elements()
    {
        List<Step> steps = new ArrayList<Step>();
        for (DiagramElement element : toMetaModelElementArray()) {
            if (element instanceof Step)
                steps.add((Step) element);
        }
        return steps;
    }
}
