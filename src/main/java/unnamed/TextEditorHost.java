package unnamed;

/**
 * Implemented by the text fields that host a text editor.
 */
public interface TextEditorHost
{
}
