/* Stand-in for the dlib face landmark library (not served), with the members the app uses. */
package com.tzutalin.dlib;

import android.graphics.Point;

import java.util.ArrayList;

/** One detected face: its box and its 68 landmarks, in the bitmap's pixels. */
public class VisionDetRet {
    public final int left, top, right, bottom;
    public final ArrayList<Point> landmarks = new ArrayList<>();

    public VisionDetRet(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public int getLeft() {
        return left;
    }

    public int getTop() {
        return top;
    }

    public int getRight() {
        return right;
    }

    public int getBottom() {
        return bottom;
    }

    public ArrayList<Point> getFaceLandmarks() {
        return landmarks;
    }
}
