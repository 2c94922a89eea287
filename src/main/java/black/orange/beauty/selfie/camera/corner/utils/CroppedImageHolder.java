package black.orange.beauty.selfie.camera.corner.utils;

/** The crop screen's name for ImageHolder: the same static fields. */
public class CroppedImageHolder extends ImageHolder {
}
