package app.persistence;

/**
 * State shared by the elements of one save.
 */
public class SaveCache
{
}
