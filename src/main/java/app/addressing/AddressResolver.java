/*
 * A static helper that puts the project's repository name in front of a path whenever the project
 * is not the root project.
 */
package app.addressing;

import app.project.Project;

/**
 * Turns an element path relative to one project into an address valid from another.
 */
public final class AddressResolver
{
    private AddressResolver()
    {
    }

    /** The path as an absolute address "project|path"; a path of the root project stays as it is. */
    public static String toAbsolute(String path, Project current, Project root)
    {
        // A null current project is treated like the root, so the path comes back unchanged.
        if (current == root || current == null) {
            return path;
        }
        return current.getRepository().getName() + "|" + path;
    }
}
