/*
 * Adds defaults to containers: one reads the definition the container came from, and two find or
 * create chart views among the container's views.
 */
package app.datatable;

/**
 * An element that holds other elements as its children.
 */
public interface ModelContainer extends DiagramElement
{

	/** The definition the container was made from ("definition"), or null. */
	default Object getDefinition()
	{
		return getModelPropertyAsMetaModelElement("definition");
	}

	/** The chart view of the container with the name, or null. */
	default ChartModelView findModelView(String name)
	{
		java.util.Iterator views = modelViewIterator();
		// A null iterator is tolerated, and only ChartModelView entries are compared, with the
		// first name match winning. A null name throws NullPointerException.
		while (views != null && views.hasNext()) {
			Object view = views.next();
			if (view instanceof ChartModelView && name.equals(((ChartModelView) view).getName()))
				return (ChartModelView) view;
		}
		return null;
	}

	/** Creates a chart view of the container with the name and adds it to the container's views. */
	default ChartModelView createModelView(String name)
	{
		// No check for an existing view of that name, so calling twice yields two views; use
		// findModelView first to reuse one.
		ChartModelView view = new ChartModelView(this, name);
		addModelView(view);
		return view;
	}
}
