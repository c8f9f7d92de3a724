/*
 * Selects all text in a text field when it gains focus, so typing replaces the old value.
 */
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JTextField;

class FocusSelectAll extends FocusAdapter {
    FocusSelectAll(JTurtleControl.ActionPanel ap) { this.ap = ap; }
    public void focusGained(FocusEvent e) { ((JTextField)e.getSource()).selectAll(); }
    private final JTurtleControl.ActionPanel ap;
}
