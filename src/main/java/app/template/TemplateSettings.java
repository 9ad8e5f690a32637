package app.template;

/**
 * The template options a diagram is created with; the defaults use no template.
 */
public class TemplateSettings {
    /** The template file to start from, or null for none. */
    public java.io.File templateFile;
}
