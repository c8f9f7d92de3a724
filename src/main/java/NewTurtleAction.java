/*
 * Creates a turtle, appends it to the turtle list and selects it as the current turtle.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import turtle.Turtle;

class NewTurtleAction implements ActionListener {
    NewTurtleAction(JTurtleControl m) {
	this.m = m;
    }
    public void actionPerformed(ActionEvent e) {
	// The counter is incremented first, so the first turtle is named t1, then t2.
	m.turtle = new Turtle("t"+(++(m.tCount)), m.tWin);
	m.turtles.addElement(m.turtle);
	m.listeTurtles.setSelectedValue(m.turtle, true);
	m.updateStatus();
	m.jbRemoveTurtle.setEnabled(m.turtles.getSize() > 0);
    }
    private final JTurtleControl m;
}
