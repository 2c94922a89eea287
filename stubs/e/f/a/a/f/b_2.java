/* Stand-in for the photo-editor library's dialog (not served; named only in shrunken form). */
package e.f.a.a.f;

public class b_2 {
    /** The dialog's listener type; the effect screen's listener adds no callbacks to it. */
    public interface b_3 {
    }
}
