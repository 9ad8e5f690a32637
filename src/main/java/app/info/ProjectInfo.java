/*
 * Immutable carrier of the service pack version; the boxed Integer lets null stand for an unknown
 * version.
 */
package app.info;

/**
 * What web sync knows of the installed process content: its service pack version.
 */
public class ProjectInfo {
    private final Integer servicePackVersion;

    public ProjectInfo(Integer servicePackVersion) {
        this.servicePackVersion = servicePackVersion;
    }

    /** The service pack version of the process templates, or null when unknown. */
    public Integer getServicePackVersion() {
        return this.servicePackVersion;
    }
}
