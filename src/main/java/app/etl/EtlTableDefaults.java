/*
 * BaseDefaults subclass for ETL tables that adds no members.
 */
package app.etl;

public class EtlTableDefaults extends BaseDefaults {
}
