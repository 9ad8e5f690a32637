/*
 * Predicates a connector tool asks before using a shape, id or property pair as a connection end;
 * true allows it.
 */
package v.canvas;

import java.awt.event.MouseEvent;

/**
 * Decides which shapes a connector tool may start and end at.
 */
public interface ConnectionFilter {
	boolean acceptsSource(ModelElement el);

	boolean acceptsSourceId(String deviceId);

	boolean acceptsTargetId(String deviceId);

	boolean acceptsPair(String metaModelId, String propertyName);

	boolean acceptsTargetAt(ModelElement el, MouseEvent e);

	boolean acceptsTarget(ModelElement el);

	boolean acceptsId(String name);
}
