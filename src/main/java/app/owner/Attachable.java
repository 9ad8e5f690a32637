package app.owner;

/**
 * What elements can be attached to as their owner.
 */
public interface Attachable
{
}
