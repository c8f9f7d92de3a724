/*
 * Action panel that asks for a turtle colour in a dialog preset to the current turtle's colour,
 * and records the chosen colour.
 */
import javax.swing.JColorChooser;

class ChooseTurtleColorAction extends JTurtleControl.ActionPanel {
    ChooseTurtleColorAction(JTurtleControl n, int columns, String method, String[] labels, String[] defaults) {
	n.super(columns, method, labels, defaults);
	this.n = n;
    }
    void doIt() {
	n.tColor = JColorChooser.showDialog(this, "Turtle-Farbe w\u00e4hlen", n.turtle.getColor());
	// showDialog returns null when the dialog is cancelled, so then nothing is recorded.
	if (n.tColor != null) record(n.tColor);
    }
    private final JTurtleControl n;
}
