/**
 * Action panel that records the first field's text together with the results of number(1) and
 * number(2).
 */
class WriteToAction extends JTurtleControl.ActionPanel {
    WriteToAction(JTurtleControl n, int columns, String method, String[] labels, String[] defaults) {
	n.super(columns, method, labels, defaults);
	this.n = n;
    }
    void doIt() {
	record(fields[0].getText(), number(1), number(2));
    }
    private final JTurtleControl n;
}
