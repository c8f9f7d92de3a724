import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

/**
 * Shows the mouse position in turtle coordinates in the status label.
 */
class MouseMotionHandler extends MouseMotionAdapter {
    MouseMotionHandler(JTurtleControl n) {
	this.n = n;
    }
    /**
     * Only plain moves update the label; dragging leaves the last shown position.
     */
    public void mouseMoved(MouseEvent e) {
	// turtle origin sits at pixel (1000, 1000), y axis points up
	n.jlMousePosition.setText("Maus-Position = ["+(e.getX()-1000)+", "+(1000-e.getY())+"]");
    }
    private final JTurtleControl n;
}
