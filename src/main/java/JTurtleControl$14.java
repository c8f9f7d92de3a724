/**
 * Qualified super call binds this panel to its enclosing JTurtleControl.
 */
class ActionPanel14 extends JTurtleControl.ActionPanel {
    ActionPanel14(JTurtleControl n, int g, String a, String[] c, String[] d) {
	n.super(g, a, c, d);
	this.n = n;
    }
    void doIt() {
	record(number(0));
    }
    private final JTurtleControl n;
}
