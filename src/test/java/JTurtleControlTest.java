/*
 * UI tests that drive a fresh JTurtleControl for each test through its own components. run finds a
 * command panel by button text and field count, fills in the fields and clicks the button.
 * chooseColor answers the colour dialog from the test thread while the press runs on another.
 * Drawing checks paint the turtle window into an off-screen 2000 by 2000 image and look for any
 * non-white pixel near a turtle point, mapped to pixel (1000 + x, 1000 - y). quitEndsTheProgram
 * runs the window in a second JVM, since pressing Beenden is expected to end the whole process.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.UIManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Drives the control window as a user does: buttons, fields, list selection and the mouse. */
public class JTurtleControlTest {
    /**
     * A new window for each test, disposed after it.
     */
    private JTurtleControl w;

    @Before
    public void open() {
        w = new JTurtleControl();
    }

    @After
    public void close() {
        w.dispose();
    }

    @Test
    public void startOpensTheWindowWithAllParts() throws Exception {
        // main opens a window of its own; the @Before window is disposed and w is repointed, so
        // @After disposes the one that is showing.
        JTurtleControl.main(new String[0]);
        w.dispose();
        for (Frame f : Frame.getFrames())
            if (f instanceof JTurtleControl && f.isShowing()) w = (JTurtleControl) f;
        assertTrue(w.isShowing());
        // 19 is the number of command panels the constructor adds.
        assertEquals(19, panels(w).size());
        assertTrue(w.tWin.isShowing() && w.listeTurtles.isShowing() && w.listeActions.isShowing());
        // Checks that the initial scroll position is centred on the origin pixel.
        assertTrue(w.tWin.getVisibleRect().contains(1000, 1000));
        assertFalse(w.jbUndo.isEnabled() || w.jbRedo.isEnabled() || w.jbClearAll.isEnabled()
                || w.jbRemoveTurtle.isEnabled());
        assertEquals("Keine Turtle ausgew\u00e4hlt", w.jlStatus.getText());
        // a command shows up on the screen
        w.jbNewTurtle.doClick();
        run("forward", "100");
        Robot robot = new Robot();
        robot.waitForIdle();
        Point o = w.tWin.getLocationOnScreen();
        // After forward 100 from home the line passes turtle point (0, 50), which is screen pixel
        // (1000, 950); the 3 by 3 capture is centred on it.
        assertNotNull(firstNonWhite(robot.createScreenCapture(new Rectangle(o.x + 999, o.y + 949, 3, 3))));
    }

    @Test
    public void newTurtlesAreNamedSelectedAndTargeted() {
        run("forward", "100");
        // No turtle exists yet, so the press records nothing.
        assertEquals(0, w.actions.getSize());
        w.jbNewTurtle.doClick();
        w.jbNewTurtle.doClick();
        assertEquals(2, w.turtles.getSize());
        // New turtles are expected to become the selection, and hence the target.
        assertEquals("t2", w.turtle.getName());
        assertEquals(w.turtle, w.listeTurtles.getSelectedValue());
        assertTrue(w.jbRemoveTurtle.isEnabled());
    }

    @Test
    public void selectedTurtleBecomesTheTarget() {
        w.jbNewTurtle.doClick();
        w.jbNewTurtle.doClick();
        w.listeTurtles.setSelectedIndex(0);
        assertEquals("t1", w.turtle.getName());
        assertTrue(w.jlStatus.getText().startsWith("t1:"));
        run("forward", "10");
        // The field text 10 is parsed to the Double 10.0.
        assertEquals("t1.forward(10.0)", w.actions.getElementAt(0).toString());
    }

    @Test
    public void movesAndTurnsAreRecordedAndDrawn() {
        w.jbNewTurtle.doClick();
        run("forward", "100");
        assertTrue(drawn(0, 50));
        run("right", "90");
        run("backward", "50");
        assertTrue(drawn(-25, 100));
        run("jumpTo", "100", "0");
        assertFalse(drawn(25, 50));
        // Two values pick the two-field turnTo panel and its point overload.
        run("turnTo", "100", "100");
        run("forward", "20");
        assertTrue(drawn(100, 10));
        run("turnTo", "180");
        run("forward", "20");
        assertTrue(drawn(90, 20));
        run("left", "90");
        run("forward", "10");
        assertTrue(drawn(80, 15));
        run("moveTo", "0", "0");
        assertTrue(drawn(40, 5));
        // Eleven run calls give eleven actions; index 10 is the last one.
        assertEquals(11, w.actions.getSize());
        assertEquals("t1.moveTo(0.0, 0.0)", w.actions.getElementAt(10).toString());
        assertEquals("t1: Position = [0, 0], Orientierung = 187, Stift unten", w.jlStatus.getText());
    }

    @Test
    public void circlesAndArcsAreDrawnOnTheirSide() {
        w.jbNewTurtle.doClick();
        run("arcLeft", "50", "90");
        assertTrue(drawn(-15, 35));
        assertTrue(w.jlStatus.getText().contains("[-50, 50], Orientierung = 180"));
        run("arcRight", "50", "90");
        assertTrue(drawn(-85, 65));
        assertTrue(w.jlStatus.getText().contains("[-100, 100], Orientierung = 90"));
        run("circleLeft", "50");
        assertTrue(drawn(-200, 100));
        // A left circle from there must leave (0, 100) blank; the right circle then reaches it.
        assertFalse(drawn(0, 100));
        run("circleRight", "50");
        assertTrue(drawn(0, 100));
    }

    @Test
    public void penLineWidthAndText() {
        w.jbNewTurtle.doClick();
        run("up");
        run("forward", "100");
        assertFalse(drawn(0, 50));
        assertTrue(w.jlStatus.getText().endsWith("Stift oben"));
        run("down");
        run("home");
        run("setLineWidth", "7");
        run("turnTo", "0");
        run("forward", "100");
        // With width 7 the stroke reaches about three pixels beside the line, so the 3 by 3 check
        // at y = 3 finds ink.
        assertTrue(drawn(50, 3));
        run("write", "Hallo");
        // Radius 8 searches a 17 by 17 pixel square for the text.
        assertNotNull(at(115, 5, 8));
        run("writeTo", "Hallo", "-200", "-200");
        assertNotNull(at(-185, -195, 8));
        assertEquals("t1.writeTo(\"Hallo\", -200.0, -200.0)", w.actions.lastElement().toString());
    }

    @Test
    public void chosenColourIsUsedAndCancelKeepsIt() throws Exception {
        w.jbNewTurtle.doClick();
        chooseColor(Color.RED);
        run("forward", "100");
        chooseColor(null);
        // Cancelling adds no action, so only the two earlier ones remain.
        assertEquals(2, w.actions.getSize());
        run("forward", "100");
        for (int y : new int[] {50, 150}) {
            Color c = at(0, y, 1);
            // Both segments, drawn before and after the cancel, must read as clearly red.
            assertTrue(c.getRed() > c.getGreen() + 60);
        }
    }

    @Test
    public void undoAndRedoTheLastAction() {
        w.jbNewTurtle.doClick();
        run("forward", "100");
        w.jbUndo.doClick();
        assertEquals(0, w.actions.getSize());
        assertFalse(drawn(0, 50));
        // With the list empty, undo and clear all are expected to be disabled.
        assertFalse(w.jbUndo.isEnabled() || w.jbClearAll.isEnabled());
        w.jbRedo.doClick();
        assertEquals(1, w.actions.getSize());
        assertTrue(drawn(0, 50));
        assertTrue(w.jbUndo.isEnabled() && !w.jbRedo.isEnabled());
    }

    @Test
    public void clearAllKeepsTheTurtles() {
        w.jbNewTurtle.doClick();
        run("forward", "100");
        w.jbNewTurtle.doClick();
        run("forward", "100");
        w.jbUndo.doClick();
        // Undo comes first, so clear all must also leave redo disabled.
        w.jbClearAll.doClick();
        assertEquals(0, w.actions.getSize());
        assertFalse(drawn(0, 50));
        assertFalse(w.jbUndo.isEnabled() || w.jbRedo.isEnabled() || w.jbClearAll.isEnabled());
        assertEquals(2, w.turtles.getSize());
    }

    @Test
    public void removeTurtleTakesItsActionsAlong() {
        w.jbNewTurtle.doClick();
        run("forward", "100");
        w.jbNewTurtle.doClick();
        run("right", "90");
        run("forward", "100");
        w.listeTurtles.setSelectedIndex(0);
        run("backward", "50");
        // t1 is the target, and its forward and backward go with it; t2's right and forward stay.
        w.jbRemoveTurtle.doClick();
        assertEquals(1, w.turtles.getSize());
        assertEquals("t2", w.turtle.getName());
        assertEquals(2, w.actions.getSize());
        assertFalse(drawn(0, 25) || drawn(0, 75));
        assertTrue(drawn(50, 0));
        w.jbUndo.doClick();
        assertFalse(drawn(50, 0));
        w.jbUndo.doClick();
        assertEquals(0, w.actions.getSize());
        assertFalse(w.jbUndo.isEnabled());
        w.jbRemoveTurtle.doClick();
        assertNull(w.turtle);
        assertFalse(w.jbRemoveTurtle.isEnabled());
    }

    @Test
    public void mousePositionInTurtleCoordinates() {
        // Pixel (1030, 980) maps to turtle point (1030 - 1000, 1000 - 980) = (30, 20).
        w.tWin.dispatchEvent(new MouseEvent(w.tWin, MouseEvent.MOUSE_MOVED, 0, 0, 1030, 980, 0, false));
        assertEquals("Maus-Position = [30, 20]", w.jlMousePosition.getText());
    }

    @Test
    public void quitEndsTheProgram() throws Exception {
        // A separate JVM is used, since the exit is expected to end the whole process.
        Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
                System.getProperty("java.class.path"), Quit.class.getName()).inheritIO().start();
        assertTrue(p.waitFor(60, TimeUnit.SECONDS));
        // Exit code 0 means Beenden ended the JVM before Quit's own exit(1) ran.
        assertEquals(0, p.exitValue());
    }

    /** Opens the window in a JVM of its own and presses "Beenden"; exit code 1 if it stays. */
    public static class Quit {
        public static void main(String[] args) {
            JTurtleControl q = new JTurtleControl();
            q.setVisible(true);
            q.jbExit.doClick();
            // Reached only if the click leaves the JVM running.
            System.exit(1);
        }
    }

    /** Fills in the fields of the command's panel and presses its button. */
    private void run(String method, String... values) {
        for (JTurtleControl.ActionPanel p : panels(w))
            if (((AbstractButton) p.getComponent(0)).getText().equals(method) && p.fields.length == values.length) {
                for (int i = 0; i < values.length; i++) p.fields[i].setText(values[i]);
                ((AbstractButton) p.getComponent(0)).doClick();
                return;
            }
        fail("no panel " + method);
    }

    /** Presses setColor and answers its dialog with c, or cancels it when c is null. */
    private void chooseColor(final Color c) throws Exception {
        // Pressed on a separate thread so that this one stays free to find and answer the dialog.
        Thread press = new Thread(() -> run("setColor"));
        press.start();
        JDialog dialog = null;
        // Polls up to 100 times at 100 ms intervals, about ten seconds, for a showing dialog.
        for (int i = 0; i < 100 && dialog == null; i++) {
            Thread.sleep(100);
            for (Window win : Window.getWindows())
                if (win instanceof JDialog && win.isShowing()) dialog = (JDialog) win;
        }
        final JDialog d = dialog;
        // The dialog's components are touched on the event dispatch thread.
        EventQueue.invokeAndWait(() -> {
            if (c != null) find(d, JColorChooser.class).get(0).setColor(c);
            // The labels come from the look and feel's UIManager keys, so the button text matches
            // in any locale.
            String label = UIManager.getString(c != null ? "ColorChooser.okText" : "ColorChooser.cancelText");
            for (AbstractButton b : find(d, AbstractButton.class))
                if (label.equals(b.getText())) b.doClick();
        });
        // Waits until the press, and whatever it records, has finished before the test goes on.
        press.join();
    }

    private static List<JTurtleControl.ActionPanel> panels(JTurtleControl f) {
        return find(f.getContentPane(), JTurtleControl.ActionPanel.class);
    }

    /**
     * Depth-first search; a match is collected without searching inside it.
     */
    private static <T> List<T> find(Container c, Class<T> type) {
        List<T> found = new ArrayList<T>();
        for (Component k : c.getComponents())
            if (type.isInstance(k)) found.add(type.cast(k));
            else if (k instanceof Container) found.addAll(find((Container) k, type));
        return found;
    }

    private boolean drawn(int x, int y) {
        return at(x, y, 1) != null;
    }

    /** The first colour other than white within r pixels of the turtle point (x, y), or null. */
    private Color at(int x, int y, int r) {
        // Painted off screen with paintComponent, so the check does not depend on what is visible.
        BufferedImage img = new BufferedImage(2000, 2000, BufferedImage.TYPE_INT_RGB);
        w.tWin.paintComponent(img.getGraphics());
        // at(0, 50, 1) reads the 3 by 3 block starting at pixel (999, 949); y is flipped because
        // screen y grows downward.
        return firstNonWhite(img.getSubimage(1000 + x - r, 1000 - y - r, 2*r + 1, 2*r + 1));
    }

    private static Color firstNonWhite(BufferedImage img) {
        for (int i = 0; i < img.getWidth(); i++)
            for (int j = 0; j < img.getHeight(); j++)
                if ((img.getRGB(i, j) & 0xffffff) != 0xffffff) return new Color(img.getRGB(i, j));
        return null;
    }
}
