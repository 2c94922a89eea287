/* Stand-in for the photo-editor library's dialog (not served). */
package photoeditor;

public class EditorDialog {
    /** The dialog's listener type; the effect screen's listener adds no callbacks to it. */
    public interface Listener {
    }
}
