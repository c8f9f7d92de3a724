/**
 * Records its command with no arguments, so replay calls the method of that name that takes none.
 */
class HomeAction extends JTurtleControl.ActionPanel {
    HomeAction(JTurtleControl n, int columns, String method, String[] labels, String[] defaults) {
	n.super(columns, method, labels, defaults);
	this.n = n;
    }
    void doIt() {
	record();
    }
    private final JTurtleControl n;
}
