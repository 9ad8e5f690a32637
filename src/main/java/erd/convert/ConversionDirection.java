/*
 * Names the four conversions between model levels that ErdConverter can run.
 */
package erd.convert;

enum ConversionDirection {
  ConceptualToLogical,
  LogicalToPhysical,
  PhysicalToLogical,
  LogicalToConceptual;
}
