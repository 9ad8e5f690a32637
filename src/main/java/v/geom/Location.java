/*
 * Immutable pair of integer coordinates held in public final fields.
 */
package v.geom;

/**
 * A point of a diagram, in diagram coordinates.
 */
public class Location {
	public final int x;
	public final int y;

	public Location(int x, int y) {
		this.x = x;
		this.y = y;
	}
}
