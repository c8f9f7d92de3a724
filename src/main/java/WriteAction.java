/**
 * Records its command with the first field's raw text as a String argument, without parsing it.
 */
class WriteAction extends JTurtleControl.ActionPanel {
    WriteAction(JTurtleControl n, int columns, String method, String[] labels, String[] defaults) {
	n.super(columns, method, labels, defaults);
	this.n = n;
    }
    void doIt() {
	record(fields[0].getText());
    }
    private final JTurtleControl n;
}
