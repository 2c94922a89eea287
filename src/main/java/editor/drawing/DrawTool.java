package editor.drawing;

/** The tool a DrawingView draws with; no screen here sets one. */
public class DrawTool {
}
