/**
 * Qualified super call binds this panel to its enclosing JTurtleControl.
 */
class ActionPanel10 extends JTurtleControl.ActionPanel {
    ActionPanel10(JTurtleControl n, int g, String a, String[] c, String[] d) {
	n.super(g, a, c, d);
	this.n = n;
    }
    void doIt() {
	record(number(0), number(1));
    }
    private final JTurtleControl n;
}
