/*
 * Undoes the latest action, then syncs the undo, redo and clear buttons with the history and
 * action list, and redraws the window and status.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.undo.CannotRedoException;

class UndoAction implements ActionListener {
    UndoAction(JTurtleControl m) {
	this.m = m;
    }
    public void actionPerformed(ActionEvent e) {
	try {m.actionUndoManager.undo(); } catch(CannotRedoException ex) {}
	m.jbUndo.setEnabled(m.actionUndoManager.canUndo());
	m.jbRedo.setEnabled(m.actionUndoManager.canRedo());
	m.jbClearAll.setEnabled(m.actions.getSize() > 0);
	m.updateTWindow();
	m.updateStatus();
    }
    private final JTurtleControl m;
}
