/**
 * Qualified super call binds this panel to its enclosing JTurtleControl.
 */
class ActionPanel12 extends JTurtleControl.ActionPanel {
    ActionPanel12(JTurtleControl n, int g, String a, String[] c, String[] d) {
	n.super(g, a, c, d);
	this.n = n;
    }
    void doIt() {
	record(number(0), number(1));
    }
    private final JTurtleControl n;
}
