/*
 * Two ways to fill an option group: copyFrom takes the values of another group, and loadFrom reads
 * them from a stored options document.
 */
package project.quality;

import v.config.OptionsDocument;

/**
 * A group of options that can take the values of another of its kind or of a stored document.
 */
public interface OptionsModel {

  void copyFrom(OptionsModel other);

  void loadFrom(OptionsDocument opts);
}
