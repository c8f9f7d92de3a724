/**
 * Qualified super call binds this panel to its enclosing JTurtleControl.
 */
class ActionPanel24 extends JTurtleControl.ActionPanel {
    ActionPanel24(JTurtleControl n, int g, String a, String[] c, String[] d) {
	n.super(g, a, c, d);
	this.n = n;
    }
    void doIt() {
	record(fields[0].getText());
    }
    private final JTurtleControl n;
}
