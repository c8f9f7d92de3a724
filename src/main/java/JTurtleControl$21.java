/**
 * Qualified super call binds this panel to its enclosing JTurtleControl.
 */
class ActionPanel21 extends JTurtleControl.ActionPanel {
    ActionPanel21(JTurtleControl n, int g, String a, String[] c, String[] d) {
	n.super(g, a, c, d);
	this.n = n;
    }
    void doIt() {
	record();
    }
    private final JTurtleControl n;
}
