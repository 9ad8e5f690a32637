/*
 * Immutable pair of two transform settings, exposed as the public final fields first and second.
 */
package erd.convert;

import app.datatable.TransformSetting;

public class DiagramPair {
   public final TransformSetting first;
   public final TransformSetting second;

   public DiagramPair(TransformSetting model, TransformSetting secondModel) {
      this.first = model;
      this.second = secondModel;
   }
}
