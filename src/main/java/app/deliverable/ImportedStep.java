/*
 * Stores id, name, matrix and artifacts as passed, with no checks. The matrix is the
 * ImportedMatrix object itself, and getArtifacts returns the stored array rather than a copy, so
 * entries written through it change the step.
 */
package app.deliverable;

/**
 * A step of an activity of an imported deliverable: the matrix it is filed under and the
 * artifacts it produces.
 */
public class ImportedStep
{
    private final String id;

    private final String name;

    private final ImportedMatrix matrix;

    private final ImportedArtifact[] artifacts;

    public ImportedStep(String id, String name, ImportedMatrix matrix, ImportedArtifact[] artifacts)
    {
        this.id = id;
        this.name = name;
        this.matrix = matrix;
        this.artifacts = artifacts;
    }

    public String getId()
    {
        return this.id;
    }

    public String getName()
    {
        return this.name;
    }

    public ImportedMatrix getMatrix()
    {
        return this.matrix;
    }

    public ImportedArtifact[] getArtifacts()
    {
        return this.artifacts;
    }
}
