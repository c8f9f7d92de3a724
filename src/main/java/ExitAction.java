/*
 * Closes the control window, then ends the program with exit status zero.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ExitAction implements ActionListener {
    ExitAction(JTurtleControl m) {
	this.m = m;
    }
    public void actionPerformed(ActionEvent e) {
	m.dispose();
	System.exit(0);
    }
    private final JTurtleControl m;
}
