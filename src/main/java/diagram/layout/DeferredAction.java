/*
 * Lets a layout queue model changes, each run with the layout's connector order.
 */
package diagram.layout;

/**
 * A change to the diagram that a layout collects and applies after the shapes are placed.
 */
public interface DeferredAction {

	void apply(ConnectorOrder order);
}
