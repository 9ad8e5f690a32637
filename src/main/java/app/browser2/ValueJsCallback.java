/*
 * Named callback whose invoke result is whatever the subclass's call returns.
 */
package app.browser2;

public abstract class ValueJsCallback extends NamedJsCallback {
  @Override
  public final Object invoke(Object... args) {
    return call(args);
  }

  protected abstract Object call(Object... args);
}
