/**
 * Records its command with the first field parsed as a Float, not a Double, for the replay call.
 */
class SetLineWidthAction extends JTurtleControl.ActionPanel {
    SetLineWidthAction(JTurtleControl n, int columns, String method, String[] labels, String[] defaults) {
	n.super(columns, method, labels, defaults);
	this.n = n;
    }
    void doIt() {
	record(Float.valueOf(fields[0].getText()));
    }
    private final JTurtleControl n;
}
