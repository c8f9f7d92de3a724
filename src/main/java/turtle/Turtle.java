package turtle;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.font.FontRenderContext;
import java.awt.font.TextLayout;
import java.awt.geom.AffineTransform;
import java.awt.geom.Arc2D;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;

   /** 
    * Repraesentiert eine Schildkroete mit x- und y-Koordinate, einer Richtung (Orientierung als
    * Winkel zur x-Achse), Farbe, Strichdicke und aktuellem Schreibmodus (Zeichnen/Nicht Zeichnen).
    * Die Instanzen dieser Klasse pinseln in ein Objekt der Klasse TurtleWindow.
    * Parameter der Bewegung sind double-Werte. Farbe, Strichdicke und Schriftart lassen sich
    * veraendern.  Die Schildkroete bewegt sich im Koordinatensystem des Turtlefensters und
    * behandelt dabei Koordinatenachsen, Winkel und Richtungen wie in der Mathematik ueblich:
    * Punktkoordinaten x,y, Richtung phi (Winkel zur positiven x-Achse), Richtung nach Norden, Osten
    * Sueden, Westen entspricht phi 90, 0, 270, 180. Orientierung ist immer eine Zahl groesser
    * gleich 0 und kleiner 360. Winkel sind double-Werte.
    * @see TurtleWindow
    */
public class Turtle {

  // symbolische Namen fuer Richtungen
  public static final double EAST = 0.0; // 0 Grad
  public static final double NORTH = 90.0; // 90 Grad
  public static final double WEST = 180.0; // 180 Grad
  public static final double SOUTH = 270.0; // 270 Grad

  private Graphics2D g2D; // Graphics2D-Objekt des Turtlefensters
  private TurtleWindow tWin;
   
   /* Orientierung in Grad (>= 0 und < 360) */
  private double phi;  
  
  private double x, y; // Koordinaten der Turtle

  private Font font; // aktuelle Schriftart
  private Color color; // aktuelle Farbe

  private float lineWidth; // Breite der aktuellen Stift-Linie in
                           // User-Space-Einheiten

  private boolean down; // Zeichnung ja oder nein
  private String name; // optionaler Name


    /** Dient zur Normalisierung der Ausgangswinkel
     * @param alpha der Winkel, der normalisiert werden soll
     * @return ein aequivalenter Winkel zwischen 0 und <360
     */
  private final double normalize(double alpha) {
    // Subtracting floor(alpha/360)*360 maps any angle into [0, 360); for example -30 gives -30 -
    // (-1)*360 = 330 and 725 gives 725 - 2*360 = 5.
    double alph = alpha - Math.floor(alpha/360)*360;
    // This branch only catches rounding at the lower edge; the subtraction above already yields a
    // non-negative result for finite input.
    return (alph < 0)?  alph + 360 : alph;
  }
  
    // Transformation vom lokalen System der Turtle (x-Achse in Blickrichtung) ins Fenstersystem
  private final AffineTransform getRotation() {
    // The columns are the unit vector of the heading and the vector 90 degrees to its left, so
    // local +x points along the heading and local +y points to the turtle's left; the translation
    // puts the local origin at (x, y).
    return new AffineTransform(Math.cos(Math.toRadians(phi)),
                                Math.sin(Math.toRadians(phi)),
                                -Math.sin(Math.toRadians(phi)),
                                Math.cos(Math.toRadians(phi)),
                                x, y);
  }
  
  private final void paintShape(Shape shape) {
    // With the pen up, shapes are discarded, but move, moveTo and arc still update the position
    // and heading.
    if (down) {
      g2D.setColor(color);
      // A new stroke is set for each shape because the Graphics2D is shared with every turtle in
      // the same window, so color and stroke must be reset before each draw.
      g2D.setStroke(new BasicStroke(lineWidth));
      // Shapes are built in turtle coordinates and mapped to image pixels here; drawing them
      // untransformed would flip y and shift the origin.
      g2D.draw(tWin.getKoordTransform().createTransformedShape(shape));
    }
  }

    /** Der zeichnende Stift wird ausgehoben. Es wird eine Klartextversion des Befehls
     * 'penup' realisiert
     */
  public void up() {
    this.down = false;
  }

    /** Der zeichnende Stift wird eingesetzt. Es wird eine Klartextversion des Befehls
     * 'pendown' realisiert.
     */
  public void down() {
    this.down = true;
  }

    /** Abfrage ob der zeichnende Stift aufgesetzt ist.
     */
  public boolean isDown() {
    return this.down;
  }

    /** Abfrage ob der zeichnende Stift nicht aufgesetzt ist
     * @see #isDown()
     */
  public boolean isUp() {
    return !this.down;
  }

    /** Schildkroete geht nach HOME, d.h. in den Ursprung mit Richtung 90 (entspricht NORTH)
     */
  public void home() {
    this.x = 0;
    this.y = 0;
    this.phi = NORTH;
  }

    /** Setzt Stiftfarbe fuer schreibende Aktionen
     * Ist das null, bleibt die letzte korrekte Farbe
     */
  public void setColor(Color color) {
    if (color != null) {
        this.color = color;
    }
  }

    /** Waehle Linienbreite fuer nachfolgende grafische Operationen der Turtle, unzulaessige
     * Linienbreiten (<=0) werden ignoriert
     */
  public void setLineWidth(float lineWidth) {
    if (lineWidth > 0) {
        this.lineWidth = lineWidth;
    }
  }

    /** Bewege vorwaerts
     * Bewegt die Turtle um <code>len</code> 'pixel' in Blickrichtung; negative
     * Argumente bewirken eine Bewegung 'rueckwaerts'.
     */
  public void move(double len) {
    // The heading is in degrees with 0 pointing east and counterclockwise positive; for phi 90 and
    // len 10 the turtle moves from (0,0) to (0,10).
    double xNeu = x + len*Math.cos(Math.toRadians(phi));
    double yNeu = y + len*Math.sin(Math.toRadians(phi));
    // The segment is painted before x and y change, because it needs the old position as its start
    // point.
    paintShape(new Line2D.Double(x,y,xNeu,yNeu));
    x = xNeu;
    y = yNeu;
  }

    /** Bewege vorwaerts
     * @see #move
     */
   public void forward(double len) {
    this.move(len);
   }

    /** Bewege rueckwaerts
     * @see #move
     */
  public void backward(double len) {
    this.move(-len);
  }

    /** Drehe die Turtle um deltaPhi (positiv: linksherum). deltaPhi kann beliebige,
     * auch negative Werte annehmen
     */
  public void turn(double deltaPhi) {
    phi = normalize(phi + deltaPhi);
  }

    /** Drehe nach links
     * @see #turn
     */
  public void left(double deltaPhi) {
    this.turn(deltaPhi);
  }

    /** Drehe nach rechts
     * @see #turn
     */
  public void right(double deltaPhi) {
    this.turn(-deltaPhi);
  }

    /** Bewege geradewegs nach (x,y).  Die Turtle dreht sich dabei in Richtung
     * des Zielpunkts.  Es wird eine Strecke von der aktuellen Position
     * nach (x,y) gezeichnet, wenn die Schildkroete abgesenkt ist.
     * @see #jumpTo
     */
  public void moveTo(double x, double y) {
    // The heading is changed first; turnTo(x, y) measures the direction from the current position,
    // which is overwritten two lines later.
    turnTo(x,y);
    paintShape(new Line2D.Double(this.x, this.y,x,y));
    this.x = x;
    this.y = y;
  }

    /** Bewegt Turtle nach (x,y), Orientierung unveraendert.  Turtle kann auf
     * diese Weise beliebig springen. Es wird keine Strecke gezeichnet.
     * @see #moveTo
     */
  public void jumpTo(double x, double y) {
    this.x = x;
    this.y = y;
  }

    /** Setzt die Schildkroetenorientierung phi direkt. Das Argument kann auch
     * negativ sein.
     */
  public void turnTo(double phi) {
    this.phi = normalize(phi);
  }

    /** Richtet die Schildkroete so aus, dass sie auf den Punkt (x,y) "blickt".
     *  @see #turnTo(double)
     */
  public void turnTo(double x, double y) {
    double deltaX = x - this.x;
    double deltaY = y - this.y;

    // The atan of the slope only covers -90 to 90 degrees, so for targets with smaller x the
    // result is turned by 180; for example a delta of (-1, 1) gives -45 + 180 = 135.
    if (deltaX < 0) {
       this.phi = normalize(Math.toDegrees(Math.atan(deltaY/deltaX)) + 180);
    } else if (deltaX > 0) {
       this.phi = normalize(Math.toDegrees(Math.atan(deltaY/deltaX)));
    } else {
       // When deltaX is 0 the slope is undefined. A target straight below gives 270; a target
       // straight above, or the current point itself, gives 90.
       this.phi = deltaY < 0 ? SOUTH : NORTH;
    }
  }

    /** Zeichnet einen Kreis mit dem Radius <code>radius</code>, dessen Mittelpunkt
     * links von der Turtle liegt und der durch die Turtleposition verlaeuft.
     * Es wird nur eine Linie gezeichnet (keine Flaeche).
     * @see #circleLeft(double)
     * @see #circleRight(double)
     */
  public void circle(double radius) {
    // Radii of 0 or less draw nothing, and the position and heading are never changed.
    if (radius > 0) {
      // In local coordinates the ellipse spans x from -r to r and y from 0 to 2r, so it touches
      // the turtle at the origin and has its center at (0, r), to the left of the heading.
      paintShape(getRotation().createTransformedShape(
                            new Ellipse2D.Double(-radius, 0, 2*radius, 2*radius)));
    }
  }

    /** Kreis mit Mittelpunkt links vom Turtlepunkt
     * @see #circle
     */
  public void circleLeft(double radius) {
    this.circle(radius);
  }

    /** Kreis mit Mittelpunkt rechts vom Turtlepunkt
      * @see #circle
      */
  public void circleRight(double radius) {
    if (radius > 0) {
      // With y from -2r to 0 the center lies at (0, -r), to the right of the heading, and the
      // circle still passes through the turtle.
      paintShape(getRotation().createTransformedShape(
                      new Ellipse2D.Double(-radius, -2*radius, 2*radius, 2*radius)));
    }
  }

     /** Bogen
      * Zeichnet bei der augenblicklichen Schildkroetenposition einen Kreisbogen
      * mit Radius <code>radius</code> ueber den Winkel <code>deltaPhi</code>
      * (positiv oder negativ).  Fuer positive deltaPhi ist der Mittelpunkt links vom
      * Turtlerichtungspfeil. Negative Radien werden als 0 behandelt. Die Turtle steht
      * danach am Bogenende und ist um deltaPhi gedreht.
      */
  public void arc(double radius, double deltaPhi) {
    radius = (radius < 0)? 0: radius;
    // The sign picks the side of the center: left, at local (0, r), for positive angles and right,
    // at (0, -r), for negative ones.
    double sign = (deltaPhi < 0)? -1 : 1;
    // The bounding box y is -(r - sign*r), which is -2r when sign is -1 and 0 when sign is 1.
    // Arc2D angles run clockwise in this y-up frame, so the sweep is passed as
    // -deltaPhi, starting at sign*90, the point under or over the center where the turtle stands.
    paintShape(getRotation().createTransformedShape( 
            new Arc2D.Double(-radius, -(radius - sign*radius), 2*radius, 2*radius,
                            sign*90, -deltaPhi, Arc2D.OPEN)));

    // Endpunkt des Bogens im lokalen System der Turtle ins Fenstersystem umrechnen
    Point2D.Double point = new Point2D.Double();
    // The end point of an arc around (0, sign*r) is (sign*r*sin(d), sign*r*(1-cos(d))); for r = 10
    // and d = 90 this gives (10, 10) in local coordinates, a quarter turn to the left.
    getRotation().transform(new Point2D.Double(
        sign * radius * Math.sin(Math.toRadians(deltaPhi)),
        sign * radius * (1-Math.cos(Math.toRadians(deltaPhi)))), point);
    // The heading is updated only after both getRotation calls above, because they must still use
    // the heading at the start of the arc.
    phi = normalize(phi + deltaPhi);
    x = point.x;
    y = point.y;
  }

    /** Bogen mit Mittelpunkt links von der Schildkroetenposition.
    *  @see #arc
    */
  public void arcLeft(double radius, double deltaPhi) {
    this.arc(radius, deltaPhi);
  }

    /** Bogen mit Mittelpunkt rechts von der Schildkroetenposition.
    * @see #arcLeft
    */
  public void arcRight(double radius, double deltaPhi) {
    this.arc(radius, -deltaPhi);
  }

    /** Waehlt neue Schriftart fuer nachfolgende Textausgaben der Turtle
     * Unzulaessige Schriften (null) werden ignoriert
     */
  public void setFont(Font font) {
    if (font != null) {
      this.font = font;
    }
  }

    /** Schreibt den Text <code>text</code> an die Position (x,y)
     */
  public void writeTo(String text, double x, double y) {
    // A null or empty string draws nothing, and the pen state is never checked, so text is also
    // drawn with the pen up.
    if (text != null && text.length() > 0) {
      FontRenderContext frc = g2D.getFontRenderContext();
      TextLayout tLayout = new TextLayout(text,font,frc);
      Point2D.Double point = new Point2D.Double();
      // Only the anchor point is transformed, not the layout, so the text stays upright and is not
      // mirrored by the y flip.
      tWin.getKoordTransform().transform(new Point2D.Double(x, y), point);
      g2D.setColor(color);
      tLayout.draw(g2D, (float)point.x, (float)point.y);
    }
  }

    /** schreibt diesen Text an die Schildkroetenposition
     * @see #writeTo(String, double, double)
     */
  public void write(String text) {
    writeTo(text, x, y);
  }

    /** Abfrage nach aktueller Farbe
     */
  public Color getColor() {
    return this.color;
  }

    /** Abfrage nach aktueller Breite der Stiftlinie
     */
  public float getLineWidth() {
    return this.lineWidth;
  }

    /** Abfrage nach aktueller x-Koordinate der Schildkroete
     */
  public double getX() {
    return this.x;
  }

    /** Abfrage nach aktueller y-Koordinate der Schildkroete
     */
  public double getY() {
    return this.y;
  }

    /** Abfrage nach Orientierung der Schildkroete in Bezugssystem des Turtlefensters
     */
  public double getOrientation() {
    return this.phi;
  }

    /** Abfrage nach aktueller Font.
     */
  public Font getFont() {
    return this.font;
  }

    /** Abfrage nach Ausgabekontext, dem Graphics2D-Objekt des Turtlefensters.
     */
  public Graphics2D getGraphics() {
    return this.g2D;
  }

    /** Setze einen Turtlenamen
     * @param name der Name der Turtle 
     */
  public void setName(String name) {
    this.name = name;
  }

    /** Abfrage des Turtlenamens
     * @return der Name der Turtle
     * @see #setName
     */
  public String getName() {
    return name;
  }

    /** Zeichenkettendarstellung der Instanzen
     */
  public String toString() {
    return "Turtle" + (name == null? "" : ": "+name);
  }

    /** Erzeugt eine Schildkroete im Ursprung mit Richtung NORTH.
     * @param tWin ist ein Turtlefenster, in dem die Schildkroete bewegt wird
     */
  public Turtle(TurtleWindow tWin) {
    this.tWin = tWin;
    x = 0; 
    y = 0; 
    // New turtles start at the origin facing NORTH, the same state that home() restores.
    phi = NORTH;
    color = Color.BLACK;
    lineWidth = 1;
    font = new Font("SansSerif",Font.PLAIN,12);
    down = true;

    // This Graphics2D draws into the window's image buffer, not onto the screen; the buffer only
    // shows up after the panel repaints.
    g2D = (Graphics2D)tWin.getGraphics();
    g2D.setColor(color);
  }

  public Turtle(String name, TurtleWindow tWin) {
    this(tWin);
    this.name = name;        
  }

}
