/*
 * A plain mutable holder of the format last applied to scenario and story-map shapes, read and
 * replaced one field at a time through its getters and setters; SettingsProvider keeps one of
 * these for the whole application.
 */
package project.quality;

/**
 * The format that new scenario and story-map shapes get, kept from the last one the user applied:
 * font style (java.awt.Font PLAIN, BOLD, ITALIC), text style (0 left, 1 centred, 2 right), cloud
 * style and cloud border style (0 none, 1 plain, 2 rounded), shape style (0 rectangle, 1 rounded
 * rectangle, 2 oval), line style (0 solid, 1 dashed, 2 dotted) and font size.
 */
public class FormatDefaults {

  /**
   * Fields with no initializer start at 0 by Java's default: plain font, left text and solid line.
   */
  private byte fontStyle;
  private byte textStyle;
  /**
   * Cloud, cloud border and shape styles start at 1, which is a plain cloud, a plain border and a
   * rounded rectangle, and the font size starts at 12.
   */
  private byte cloudStyle = 1;
  private byte cloudBorderStyle = 1;
  private byte shapeStyle = 1;
  private byte lineStyle;
  private int fontSize = 12;

  public byte getFontStyle() {
    return fontStyle;
  }

  /**
   * No setter checks its value, so any byte or int is kept as given, even one outside the codes
   * above or a negative font size.
   */
  public void setFontStyle(byte fontStyle) {
    this.fontStyle = fontStyle;
  }

  public byte getTextStyle() {
    return textStyle;
  }

  public void setTextStyle(byte textStyle) {
    this.textStyle = textStyle;
  }

  public byte getCloudStyle() {
    return cloudStyle;
  }

  public void setCloudStyle(byte cloudStyle) {
    this.cloudStyle = cloudStyle;
  }

  public byte getCloudBorderStyle() {
    return cloudBorderStyle;
  }

  public void setCloudBorderStyle(byte cloudBorderStyle) {
    this.cloudBorderStyle = cloudBorderStyle;
  }

  public byte getShapeStyle() {
    return shapeStyle;
  }

  public void setShapeStyle(byte shapeStyle) {
    this.shapeStyle = shapeStyle;
  }

  public byte getLineStyle() {
    return lineStyle;
  }

  public void setLineStyle(byte lineStyle) {
    this.lineStyle = lineStyle;
  }

  public int getFontSize() {
    return fontSize;
  }

  public void setFontSize(int fontSize) {
    this.fontSize = fontSize;
  }
}
