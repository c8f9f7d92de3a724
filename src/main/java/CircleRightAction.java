/**
 * Records the command with a single Double taken from the panel's first text field.
 */
class CircleRightAction extends JTurtleControl.ActionPanel {
    CircleRightAction(JTurtleControl n, int columns, String method, String[] labels, String[] defaults) {
	n.super(columns, method, labels, defaults);
	this.n = n;
    }
    void doIt() {
	record(number(0));
    }
    private final JTurtleControl n;
}
