/*
 * Holds two drawing flags that both start as true, and no method of this class changes them.
 */
package project.quality;

/**
 * How diagrams are drawn: with smoothed lines and text or not.
 */
public class DisplaySettings {

  private boolean antialiased = true;
  private boolean textAntialiased = true;

  public boolean isAntialiased() {
    return antialiased;
  }

  public boolean isTextAntialiased() {
    return textAntialiased;
  }
}
