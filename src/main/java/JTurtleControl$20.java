/**
 * Qualified super call binds this panel to its enclosing JTurtleControl.
 */
class ActionPanel20 extends JTurtleControl.ActionPanel {
    ActionPanel20(JTurtleControl n, int g, String a, String[] c, String[] d) {
	n.super(g, a, c, d);
	this.n = n;
    }
    void doIt() {
	record();
    }
    private final JTurtleControl n;
}
