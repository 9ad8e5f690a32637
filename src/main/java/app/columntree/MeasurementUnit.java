package app.columntree;

/**
 * The unit column widths are shown in, in the column tree.
 */
public enum MeasurementUnit
{
    PIXEL,
    CHARACTER
}
