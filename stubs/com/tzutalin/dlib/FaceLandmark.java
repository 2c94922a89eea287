/* Stand-in for the dlib face landmark library (not served), with the members the app uses. */
package com.tzutalin.dlib;

import android.graphics.Point;

import java.util.ArrayList;

/** The landmarks of the face that was read last. */
public class FaceLandmark {
    public static ArrayList<Point> mLandmarkPoints = new ArrayList<>();
}
