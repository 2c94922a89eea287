package black.orange.beauty.selfie.camera.corner.utils;

/** Releases the sticker in edit before a panel change or a capture. */
public interface InEditCallback {
    void clearInEdit();
}
