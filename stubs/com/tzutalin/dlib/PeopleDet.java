/*
 * Stand-in for the dlib face landmark library (not served), with the members the app uses: a
 * face is the box of the skin-toned pixels, with the usual 68-point landmark layout placed in it.
 */
package com.tzutalin.dlib;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;

import java.util.ArrayList;
import java.util.List;

public class PeopleDet {
    /** Finds the face in the bitmap: none without skin-toned pixels. The model is not read. */
    public List<VisionDetRet> detBitmapFace(Bitmap bitmap, String landmarkModelPath) {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int left = w, top = h, right = -1, bottom = -1;
        for (int i = 0; i < pixels.length; i++) {
            int r = Color.red(pixels[i]), g = Color.green(pixels[i]), b = Color.blue(pixels[i]);
            // The usual RGB skin rule: bright enough, and red well above green and above blue
            if (r > 95 && g > 40 && b > 20 && r - g > 15 && r > b) {
                left = Math.min(left, i % w);
                right = Math.max(right, i % w);
                top = Math.min(top, i / w);
                bottom = Math.max(bottom, i / w);
            }
        }
        List<VisionDetRet> faces = new ArrayList<>();
        if (right < 0) {
            return faces;
        }
        VisionDetRet face = new VisionDetRet(left, top, right, bottom);
        for (int i = 0; i < 68; i++) {
            // Each point as fractions of the box: jaw 0-16, brows 17-26, nose 27-35, eyes 36-47
            // (each from its left corner along the upper lid), lips 48-59 outer and 60-67 inner.
            double x, y, a;
            if (i < 17) {
                a = Math.PI * i / 16;
                x = 0.5 - 0.45 * Math.cos(a);
                y = 0.35 + 0.6 * Math.sin(a);
            } else if (i < 27) {
                x = (i < 22 ? 0.15 : 0.57) + 0.07 * ((i - 17) % 5);
                y = 0.25 - 0.03 * Math.sin(Math.PI * ((i - 17) % 5) / 4);
            } else if (i < 31) {
                x = 0.5;
                y = 0.35 + 0.07 * (i - 27);
            } else if (i < 36) {
                x = 0.4 + 0.05 * (i - 31);
                y = 0.62;
            } else if (i < 48) {
                a = Math.PI - Math.PI * ((i - 36) % 6) / 3;
                x = (i < 42 ? 0.3 : 0.7) + 0.09 * Math.cos(a);
                y = 0.38 - 0.035 * Math.sin(a);
            } else if (i < 60) {
                a = Math.PI - Math.PI * (i - 48) / 6;
                x = 0.5 + 0.18 * Math.cos(a);
                y = 0.78 - 0.06 * Math.sin(a);
            } else {
                a = Math.PI - Math.PI * (i - 60) / 4;
                x = 0.5 + 0.13 * Math.cos(a);
                y = 0.78 - 0.025 * Math.sin(a);
            }
            face.landmarks.add(new Point(left + (int) (x * (right - left)), top + (int) (y * (bottom - top))));
        }
        faces.add(face);
        return faces;
    }
}
