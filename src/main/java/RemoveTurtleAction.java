/*
 * Removes the selected turtle and every action whose turtle it is, then refills the undo history
 * with one edit per remaining action. The selection moves to the turtle now at the removed index,
 * or to the last turtle. The current turtle, window, status and buttons are then updated.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;

import javax.swing.event.UndoableEditEvent;

import turtle.Turtle;

class RemoveTurtleAction implements ActionListener {
    RemoveTurtleAction(JTurtleControl m) {
	this.m = m;
    }
    public void actionPerformed(ActionEvent e) {
	if (m.turtles.getSize()>0) {
	    Turtle t = (Turtle)m.listeTurtles.getSelectedValue();
	    for (int i=0; i<m.actions.getSize(); i++)
		if (t == ((JTurtleControl.TurtleAction)m.actions.getElementAt(i)).getTurtle()) {
		    m.actions.removeElementAt(i);
		    // Step back so the element that shifted into slot i is checked too.
		    i--;
		}
	    m.listeActions.revalidate();
	    // rebuild the undo history from the remaining actions
	    m.actionUndoManager.discardAllEdits();
	    Enumeration ea = m.actions.elements();
	    while (ea.hasMoreElements()) 
		m.actionUndoManager.undoableEditHappened(new UndoableEditEvent(this, new JTurtleControl.UndoableAction(
							      					       m, (JTurtleControl.TurtleAction)ea.nextElement(), 
							      					       m.actions)));
	    m.jbUndo.setEnabled(m.actionUndoManager.canUndo());
	    m.jbRedo.setEnabled(m.actionUndoManager.canRedo());
	    // The index is read before removal, so the next turtle takes that slot; e.g. removing
	    // index 1 of three selects the former index 2.
	    int i = m.listeTurtles.getSelectedIndex();
	    m.turtles.removeElement(t);
	    if (m.turtles.getSize()>i) 
		m.listeTurtles.setSelectedValue(m.turtles.getElementAt(i), true);
	    else
		if (!m.turtles.isEmpty())
		    m.listeTurtles.setSelectedValue(m.turtles.lastElement(), true);
	    if (m.turtles.isEmpty()) m.turtle=null; else m.turtle=(Turtle)m.listeTurtles.getSelectedValue();
	    m.updateTWindow();
	    m.updateStatus();
	}
	m.jbRemoveTurtle.setEnabled(m.turtles.getSize()>0);
	m.jbClearAll.setEnabled(m.actions.getSize() > 0);
    }
    private final JTurtleControl m;
}
