/*
 * Empties the action list and the undo history, then redraws the turtle window and refreshes the
 * status line.
 */
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ClearAllAction implements ActionListener {
    ClearAllAction(JTurtleControl m) {
	this.m = m;
    }
    public void actionPerformed(ActionEvent e) {
	m.actions.clear();
	m.actionUndoManager.discardAllEdits();
	m.listeActions.revalidate();
	m.updateTWindow();
	m.updateStatus();
	// With history and list now empty, undo, redo and clear-all all end up disabled.
	m.jbUndo.setEnabled(m.actionUndoManager.canUndo());
	m.jbRedo.setEnabled(m.actionUndoManager.canRedo());
	m.jbClearAll.setEnabled(m.actions.getSize() > 0);
    }
    private final JTurtleControl m;
}
