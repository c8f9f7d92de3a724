import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Keeps the status line in step with the selection in the action list.
 */
class ActionSelectionListener implements ListSelectionListener {
    ActionSelectionListener(JTurtleControl m) {this.m = m; }
    /**
     * Any selection change in the action list refreshes the status line; the event itself is
     * unused.
     */
    public void valueChanged(ListSelectionEvent e) { m.updateStatus(); }
    private final JTurtleControl m;
}
