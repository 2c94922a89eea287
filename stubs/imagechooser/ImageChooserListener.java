/* Stand-in for the image chooser library (not served). */
package imagechooser;

/** The chooser's listener; it is called on the chooser's own thread. */
public interface ImageChooserListener {
    /** The picked image, as a file the app can read. */
    void onImageChosen(String path);

    void onError(String reason);
}
