/*
 * Interactive turtle graphics in which commands are stored rather than run directly: each command
 * panel turns its fields into a TurtleAction for the selected turtle, appends it to the actions
 * list model and registers an UndoableAction with the shared UndoManager. After every command
 * press, updateTWindow resets each turtle and replays the whole list through reflection, so the
 * picture always matches the list's contents in order. The turtle field, set by updateStatus from
 * the list selection, is the target that record reads, and a null target makes a press record
 * nothing. Undo and redo only change the list; the next redraw shows the result.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.reflect.Method;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.undo.AbstractUndoableEdit;
import javax.swing.undo.UndoManager;

import turtle.Turtle;
import turtle.TurtleWindow;

/**
 * Control window for turtle graphics: every command is recorded as an action of a turtle, and
 * the drawing is the replay of all actions, so actions can be undone, redone and removed.
 */
public class JTurtleControl extends JFrame {
    public static void main(String[] args) {
	new JTurtleControl().setVisible(true);
    }

    public JTurtleControl() {
	super("JTurtleControl");
	setDefaultCloseOperation(EXIT_ON_CLOSE);
	tWin.addMouseMotionListener(new MouseMotionHandler(this));
	listeTurtles.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	listeTurtles.addListSelectionListener(new StatusSelectionListener(this));
	listeActions.addListSelectionListener(new ActionSelectionListener(this));
	jbNewTurtle.addActionListener(new NewTurtleAction(this));
	jbRemoveTurtle.addActionListener(new RemoveTurtleAction(this));
	jbUndo.addActionListener(new UndoAction(this));
	jbRedo.addActionListener(new RedoAction(this));
	jbClearAll.addActionListener(new ClearAllAction(this));
	jbExit.addActionListener(new ExitAction(this));
	// nothing to remove, undo, redo or clear yet
	jbRemoveTurtle.setEnabled(false);
	jbUndo.setEnabled(false);
	jbRedo.setEnabled(false);
	jbClearAll.setEnabled(false);

	// Shared empty array for commands without arguments: zero labels means the panel gets no
	// fields.
	String[] none = {};
	JPanel commands = new JPanel(new GridLayout(0, 1));
	commands.add(new ForwardAction(this, 5, "forward", new String[] {"len"}, new String[] {"100"}));
	commands.add(new BackwardAction(this, 5, "backward", new String[] {"len"}, new String[] {"100"}));
	commands.add(new TurnLeftAction(this, 5, "left", new String[] {"deltaPhi"}, new String[] {"90"}));
	commands.add(new TurnRightAction(this, 5, "right", new String[] {"deltaPhi"}, new String[] {"90"}));
	commands.add(new TurnToAction(this, 5, "turnTo", new String[] {"phi"}, new String[] {"0"}));
	// Same method name as the panel above; replay tells the two turnTo overloads apart by argument
	// count, one versus two.
	commands.add(new TurnToPointAction(this, 5, "turnTo", new String[] {"x", "y"}, new String[] {"0", "0"}));
	commands.add(new MoveToAction(this, 5, "moveTo", new String[] {"x", "y"}, new String[] {"0", "0"}));
	commands.add(new JumpToAction(this, 5, "jumpTo", new String[] {"x", "y"}, new String[] {"0", "0"}));
	commands.add(new CircleLeftAction(this, 5, "circleLeft", new String[] {"radius"}, new String[] {"50"}));
	commands.add(new CircleRightAction(this, 5, "circleRight", new String[] {"radius"}, new String[] {"50"}));
	commands.add(new ArcLeftAction(this, 5, "arcLeft", new String[] {"radius", "deltaPhi"}, new String[] {"50", "90"}));
	commands.add(new ArcRightAction(this, 5, "arcRight", new String[] {"radius", "deltaPhi"}, new String[] {"50", "90"}));
	commands.add(new HomeAction(this, 5, "home", none, none));
	commands.add(new PenUpAction(this, 5, "up", none, none));
	commands.add(new PenDownAction(this, 5, "down", none, none));
	commands.add(new SetLineWidthAction(this, 5, "setLineWidth", new String[] {"lineWidth"}, new String[] {"1"}));
	commands.add(new WriteAction(this, 10, "write", new String[] {"text"}, new String[] {"Hallo"}));
	commands.add(new WriteToAction(this, 5, "writeTo", new String[] {"text", "x", "y"}, new String[] {"Hallo", "0", "0"}));
	commands.add(new ChooseTurtleColorAction(this, 5, "setColor", none, none));

	JScrollPane spTurtles = new JScrollPane(listeTurtles);
	spTurtles.setBorder(BorderFactory.createTitledBorder("Turtles"));
	JScrollPane spActions = new JScrollPane(listeActions);
	spActions.setBorder(BorderFactory.createTitledBorder("Aktionen"));
	JPanel lists = new JPanel(new GridLayout(2, 1));
	lists.add(spTurtles);
	lists.add(spActions);
	JPanel buttons = new JPanel(new GridLayout(0, 1));
	buttons.add(jbNewTurtle);
	buttons.add(jbRemoveTurtle);
	buttons.add(jbUndo);
	buttons.add(jbRedo);
	buttons.add(jbClearAll);
	buttons.add(jbExit);
	JPanel east = new JPanel(new BorderLayout());
	east.add(lists, BorderLayout.CENTER);
	east.add(buttons, BorderLayout.SOUTH);
	east.setPreferredSize(new Dimension(260, 0));
	JPanel south = new JPanel(new GridLayout(1, 2));
	south.add(jlStatus);
	south.add(jlMousePosition);

	JScrollPane spWin = new JScrollPane(tWin);
	spWin.setPreferredSize(new Dimension(600, 600));
	getContentPane().add(commands, BorderLayout.WEST);
	getContentPane().add(spWin, BorderLayout.CENTER);
	getContentPane().add(east, BorderLayout.EAST);
	getContentPane().add(south, BorderLayout.SOUTH);
	// Laying out the frame first gives the viewport the real extent that is read below.
	pack();
	// start with the turtle origin, pixel (1000, 1000), in the middle of the view
	Dimension v = spWin.getViewport().getExtentSize();
	// For an extent of 600 by 600 the view position is (700, 700), which puts pixel (1000, 1000)
	// in the middle.
	spWin.getViewport().setViewPosition(new Point(1000 - v.width/2, 1000 - v.height/2));
	// No turtle is selected yet, so this sets the target to null and shows the no-turtle text.
	updateStatus();
    }

    /**
     * Redraws everything: each turtle starts again from its first state and all actions are
     * replayed in order.
     */
    void updateTWindow() {
	tWin.clear();
	// Resetting every turtle to one fixed start state makes each replay give the same picture;
	// without it the actions would be applied again on top of the previous run's end state.
	for (int i = 0; i < turtles.getSize(); i++) {
	    Turtle t = (Turtle)turtles.getElementAt(i);
	    t.home();
	    t.down();
	    t.setColor(Color.BLACK);
	    t.setLineWidth(1);
	}
	// Replay runs in list order, so an action removed by undo simply no longer draws.
	for (int i = 0; i < actions.getSize(); i++)
	    ((TurtleAction)actions.getElementAt(i)).run();
	// TurtleWindow.getGraphics() is the drawing buffer, so the panel is repainted through its parent
	tWin.getParent().repaint();
    }

    /**
     * The selected turtle becomes the target; the status line shows its state.
     */
    void updateStatus() {
	// Null when no row is selected; ActionPanel then records nothing.
	turtle = (Turtle)listeTurtles.getSelectedValue();
	if (turtle == null)
	    jlStatus.setText("Keine Turtle ausgew\u00e4hlt");
	else
	    jlStatus.setText(turtle.getName()+": Position = ["+Math.round(turtle.getX())+", "+Math.round(turtle.getY())
			     +"], Orientierung = "+Math.round(turtle.getOrientation())
			     +", Stift "+(turtle.isDown()? "unten" : "oben"));
    }

    /**
     * A button for one turtle command, labelled with the name of the Turtle method, and a text
     * field for each argument.
     */
    abstract class ActionPanel extends JPanel implements ActionListener {
	/**
	 * defaults needs at least as many entries as labels, since defaults[i] is read for each label.
	 * The button is added first, so it is component 0, with the label and field pairs after it.
	 */
	ActionPanel(int columns, String method, String[] labels, String[] defaults) {
	    super(new FlowLayout(FlowLayout.LEFT));
	    this.method = method;
	    JButton jb = new JButton(method);
	    jb.addActionListener(this);
	    add(jb);
	    fields = new JTextField[labels.length];
	    for (int i = 0; i < labels.length; i++) {
		add(new JLabel(labels[i]));
		fields[i] = new JTextField(defaults[i], columns);
		fields[i].addFocusListener(new FocusSelectAll(this));
		add(fields[i]);
	    }
	}
	/** Records the command with the values of the fields. */
	abstract void doIt();
	public void actionPerformed(ActionEvent e) {
	    // Without a target turtle the press still refreshes the buttons and redraws, but adds
	    // nothing.
	    if (turtle != null) doIt();
	    // Read after doIt, because addEdit has just made undo possible and dropped any redoable
	    // edits.
	    jbUndo.setEnabled(actionUndoManager.canUndo());
	    jbRedo.setEnabled(actionUndoManager.canRedo());
	    jbClearAll.setEnabled(actions.getSize() > 0);
	    updateTWindow();
	    updateStatus();
	}
	/** Appends the command for the target turtle to the actions, undoably. */
	void record(Object... args) {
	    // The current target is captured here, so later selection changes never retarget a
	    // recorded action.
	    TurtleAction ta = new TurtleAction(turtle, method, args);
	    actions.addElement(ta);
	    // addEdit discards edits that were undone and not redone, so redo becomes unavailable
	    // after a new command.
	    actionUndoManager.addEdit(new UndoableAction(JTurtleControl.this, ta, actions));
	}
	Double number(int i) {
	    // Double.valueOf trims surrounding spaces and throws NumberFormatException on text such as
	    // abc or an empty field; because the arguments are evaluated before record is called,
	    // nothing is added and the rest of actionPerformed is skipped.
	    return Double.valueOf(fields[i].getText());
	}
	/**
	 * One field per label, in label order; package-visible because the subclasses read fields[0]
	 * directly.
	 */
	final JTextField[] fields;
	private final String method;
    }

    /**
     * One recorded command: a turtle, the name of a Turtle method and its arguments.
     */
    static class TurtleAction {
	TurtleAction(Turtle turtle, String method, Object[] args) {
	    this.turtle = turtle;
	    this.method = method;
	    this.args = args;
	}
	Turtle getTurtle() {
	    return turtle;
	}
	/** Calls the method of that name and number of arguments on the turtle. */
	void run() {
	    // getMethods returns public methods, inherited ones included; matching is by name and
	    // parameter count only, so the argument types must already fit, for example a Float for
	    // the setLineWidth panel. When nothing matches, the action does nothing, and a failing
	    // invoke is rethrown unchecked.
	    Method[] ms = Turtle.class.getMethods();
	    for (int i = 0; i < ms.length; i++)
		if (ms[i].getName().equals(method) && ms[i].getParameterCount() == args.length)
		    try {
			ms[i].invoke(turtle, args);
		    } catch (Exception e) {
			throw new RuntimeException(e);
		    }
	}
	public String toString() {
	    String s = "";
	    for (int i = 0; i < args.length; i++)
		s += (i > 0? ", " : "") + (args[i] instanceof String? "\""+args[i]+"\"" : args[i]);
	    return turtle.getName()+"."+method+"("+s+")";
	}
	private final Turtle turtle;
	private final String method;
	private final Object[] args;
    }

    /**
     * Undo takes the action out of the list, redo appends it again.
     */
    static class UndoableAction extends AbstractUndoableEdit {
	UndoableAction(JTurtleControl m, TurtleAction action, DefaultListModel list) {
	    this.action = action;
	    this.list = list;
	}
	public void undo() {
	    // super.undo throws CannotUndoException if this edit is already undone, before the list is
	    // touched.
	    super.undo();
	    // TurtleAction does not override equals, so this removes exactly this object.
	    list.removeElement(action);
	}
	public void redo() {
	    super.redo();
	    // Undos run newest first, so redos append in the original order and restore the list, as
	    // long as nothing else changed it in the meantime.
	    list.addElement(action);
	}
	private final TurtleAction action;
	private final DefaultListModel list;
    }

    /**
     * Covers turtle coordinates from -1000 to 1000 on both axes.
     */
    TurtleWindow tWin = new TurtleWindow(-1000, -1000, 1000, 1000);
    /**
     * Target of the command panels; null while no turtle is selected.
     */
    Turtle turtle;
    int tCount;
    Color tColor;
    DefaultListModel turtles = new DefaultListModel();
    JList listeTurtles = new JList(turtles);
    /**
     * Every recorded TurtleAction in replay order, and also the model shown in listeActions.
     */
    DefaultListModel actions = new DefaultListModel();
    JList listeActions = new JList(actions);
    /**
     * Holds one UndoableAction per recorded command.
     */
    UndoManager actionUndoManager = new UndoManager();
    JButton jbNewTurtle = new JButton("Neue Turtle");
    JButton jbRemoveTurtle = new JButton("Turtle entfernen");
    JButton jbUndo = new JButton("R\u00fcckg\u00e4ngig");
    JButton jbRedo = new JButton("Wiederholen");
    JButton jbClearAll = new JButton("Alles l\u00f6schen");
    JButton jbExit = new JButton("Beenden");
    JLabel jlMousePosition = new JLabel("Maus-Position");
    JLabel jlStatus = new JLabel();
}
