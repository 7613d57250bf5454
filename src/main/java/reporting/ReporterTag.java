/*
 * Declares no methods, so it serves only as a marker type.
 */
package reporting;

public interface ReporterTag {
}
