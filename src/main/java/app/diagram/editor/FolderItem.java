package app.diagram.editor;

/**
 * The folder item a process canvas hands to its page: a labeled entry with a title and subtitle.
 */
public interface FolderItem extends NamedLabel {
}
