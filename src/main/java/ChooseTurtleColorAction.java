import javax.swing.JColorChooser;

class ChooseTurtleColorAction extends JTurtleControl.ActionPanel {
    ChooseTurtleColorAction(JTurtleControl n, int g, String a, String[] c, String[] d) {
	n.super(g, a, c, d);
	this.n = n;
    }
    void doIt() {
	// The dialog returns null if the user cancels, so tColor may be null.
	n.tColor = JColorChooser.showDialog(this, "Turtle-Farbe w\u00e4hlen", n.turtle.getColor());
	if (n.tColor != null) record(n.tColor);
    }
    private final JTurtleControl n;
}
