/* Stand-in for the image chooser library (not served), under the names the app uses. */
package e.e.a.a;

/** The chooser's listener; it is called on the chooser's own thread. */
public interface d_2 {
    /** The picked image, as a file the app can read. */
    void onImageChosen(String path);

    void onError(String reason);
}
