/*
 * Writes messages and stack traces to standard error and gives the location of the error log under
 * the application folder.
 */
package app.support;

/**
 * The application's error log: messages and exceptions go to standard error.
 */
public final class ErrorLogger {

  private ErrorLogger() {
  }

  public static void log(Throwable t) {
    // A null throwable is ignored.
    if (t != null) {
      t.printStackTrace();
    }
  }

  public static void log(String message) {
    System.err.println(message);
  }

  /** Logs the caller's stack, for a state that should not occur. */
  public static void logStackTrace() {
    // A new Throwable captures the stack at this point, including the caller's frames.
    log(new Throwable("Stack trace"));
  }

  /** Logs a trace message filed under the given area. */
  public static void log(LogCategory category, String message) {
    log(category + ": " + message);
  }

  public static void log(String message, Throwable t) {
    log(message);
    log(t);
  }

  /** The application's log file, in the logs folder of the application folder; its folder is created. */
  public static java.io.File getLogFile() {
    // getConfigFile already creates the application folder; mkdirs then adds the logs folder
    // inside it.
    java.io.File dir = AppDirs.getConfigFile("logs");
    dir.mkdirs();
    return new java.io.File(dir, "error.log");
  }
}
