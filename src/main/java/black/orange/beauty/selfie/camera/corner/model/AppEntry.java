package black.orange.beauty.selfie.camera.corner.model;

/**
 * One app of the server's list: its name, package and icon address.
 */
public class AppEntry {
    public String name;
    public String packageName;
    public String iconUrl;
}
