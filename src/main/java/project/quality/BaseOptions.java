/*
 * Base of one project's option group: it holds the repository, subclasses supply the prefix and
 * the text form of values, and findOption and toBoolean read stored options under that prefix.
 */
package project.quality;

import app.model.ModelRepository;
import v.config.OptionValue;
import v.config.OptionsDocument;

/**
 * Options kept for one project; their stored names begin with the options prefix.
 */
public abstract class BaseOptions implements OptionsModel {

  private final ModelRepository repository;

  protected BaseOptions(ModelRepository repository) {
    this.repository = repository;
  }

  public ModelRepository getRepository() {
    return repository;
  }

  public abstract String getOptionsPrefix();

  /** The value of the option as text for storing. */
  protected abstract String formatValue(String key, Object value);

  /** The option of the document stored under the prefix and the name, or NULL. */
  protected OptionValue findOption(OptionsDocument opts, String name) {
    // The stored name is the prefix followed directly by the name, with no separator added, so a
    // prefix "q." and the name "x" look up "q.x".
    return opts.getOption(getOptionsPrefix() + name);
  }

  protected boolean toBoolean(OptionValue option) {
    // Only "true", in any letter case, gives true; any other text, or a null value, gives false.
    return Boolean.parseBoolean(option.getValue());
  }
}
