package editor.drawing;

/** One drawn item of a DrawingView's item lists; no tool here adds one yet. */
public class DrawItem {
}
