/**
 * Qualified super call binds this panel to its enclosing JTurtleControl.
 */
class ActionPanel25 extends JTurtleControl.ActionPanel {
    ActionPanel25(JTurtleControl n, int g, String a, String[] c, String[] d) {
	n.super(g, a, c, d);
	this.n = n;
    }
    void doIt() {
	record(fields[0].getText(), number(1), number(2));
    }
    private final JTurtleControl n;
}
