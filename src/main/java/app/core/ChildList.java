package app.core;

import java.util.ArrayList;

/**
 * The children of an item, in their order.
 */
public class ChildList<T> extends ArrayList<T> {
}
