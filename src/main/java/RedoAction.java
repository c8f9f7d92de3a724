/*
 * Redoes the latest undone action, then syncs buttons, turtle window and status with the new
 * history.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.undo.CannotRedoException;

class RedoAction implements ActionListener {
    RedoAction (JTurtleControl m) {
	this.m = m;
    }
    public void actionPerformed(ActionEvent e) {
	// A failed redo is ignored; the updates below still run.
	try { m.actionUndoManager.redo(); } catch (CannotRedoException ex) {}
	m.jbUndo.setEnabled(m.actionUndoManager.canUndo());
	m.jbRedo.setEnabled(m.actionUndoManager.canRedo());
	m.jbClearAll.setEnabled(m.actions.getSize() > 0);
	m.updateTWindow();
	m.updateStatus();
    }
    private final JTurtleControl m;
}
