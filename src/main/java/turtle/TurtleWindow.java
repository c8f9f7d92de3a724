package turtle;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

    /** 
     * Erweitert javax.swing.JPanel um eine Zeichenflaeche im (kartesischen)
     * System einer Schildkroete.
     * Dieses Fenster enthaelt ein Transformationsobjekt, das Zeichnungen im
     * Javafenster korrekt platziert, in Abhaengigkeit der virtuellen Koordinaten, die der
     * Benutzer fuer das Fenster vorgibt. Beliebig viele Schildkroeten koennen in ihm
     * nebeneinander agieren.
     * Dieses Fenster ist nicht aktiv und macht nicht mehr, als dass es eine Zeichenflaeche
     * liefert, auf die die Schildkroeten zeichnen.
     * @see Turtle
     * @see javax.swing.JPanel
     */
public class TurtleWindow extends JPanel {

  private int xMin;
  private int yMin;
  private int xMax;
  private int yMax;

  // Groesse des Fensters in Pixeln
  private Dimension size;

  // Bildpuffer, in den die Schildkroeten zeichnen
  private BufferedImage image;

  private RenderingHints renderHints;
  private Graphics2D g2D;
  private AffineTransform trans;

    /** Loescht die Zeichnung im Fenster.
     */
  public void clear() {
    // clearRect fills with the background set in the constructor (white) and erases all turtles'
    // drawings in the shared buffer.
    image.flush();
    g2D.clearRect(0, 0, size.width, size.height);
  }

    /** Holt die Groesse des Turtlefensters
     */
  public Dimension getSize() {
    return size;
  }

    /** Holt den Ausgabekontext des Bildpuffers
     */
  public Graphics getGraphics() {
    // Every turtle gets this same object, so color and stroke settings made by one turtle remain
    // until another turtle sets its own.
    return g2D;
  }

    /** Holt die Transformation von Turtlekoordinaten in Fensterkoordinaten
     */
  protected AffineTransform getKoordTransform() {
    return this.trans;
  }

    /** Zeichnet den Bildpuffer mit den Schildkroetenzeichnungen.
     * @param g ist der Grafikkontext der Komponente
     */
  public void paintComponent(Graphics g) {
    Graphics2D graphics2D = (Graphics2D)g;
    super.paintComponent(graphics2D);
    // The identity transform draws the buffer pixel for pixel; the turtle-to-pixel mapping is
    // already applied when shapes are drawn into it.
    graphics2D.drawRenderedImage(image, new AffineTransform());
  }


       /**
        * Erzeugt ein Fenster mit den Grenzen -100 bis 100 in x- und y-Richtung.
        */
  public TurtleWindow() {
    this(-100, -100, 100, 100);
  }

       /**
        * Erzeugt ein Fenster mit den angegebenen Koordinatengrenzen.
        * @throws IllegalArgumentException wenn xMax <= xMin oder yMax <= yMin
        */
  public TurtleWindow(int xMin, int yMin, int xMax, int yMax) {
    super(true);  // double buffering

    // Equal bounds are also rejected, because they would give a zero-sized image, which
    // BufferedImage does not accept.
    if (xMax <= xMin || yMax <= yMin) {
      throw new IllegalArgumentException( "Falsche Fenstergrenzen: "+
                                          "xMin > xMax oder yMin > yMax");
    }
    this.xMin = xMin;
    this.xMax = xMax;
    this.yMin = yMin;
    this.yMax = yMax;
  
    // y-Achse umkehren und Ursprung verschieben
    trans = new AffineTransform(1,0,0,-1,-xMin,yMax);

    // One turtle unit is one pixel, so the panel size is exactly the coordinate range and the size
    // of the panel is fixed.
    size = new Dimension(xMax-xMin, yMax-yMin);
    setPreferredSize(size);
    setMinimumSize(size);
    setMaximumSize(size);
    setSize(size);

    setBackground(Color.white);
    setOpaque(true);
    
    renderHints = new RenderingHints(RenderingHints.KEY_ANTIALIASING,
                                    RenderingHints.VALUE_ANTIALIAS_ON);
    renderHints.put(RenderingHints.KEY_RENDERING,
                    RenderingHints.VALUE_RENDER_QUALITY);

    image = new BufferedImage(size.width, size.height, BufferedImage.TYPE_INT_RGB);
    g2D = image.createGraphics();
    g2D.setRenderingHints(renderHints);  
    g2D.setBackground(Color.white);
    g2D.clearRect(0, 0, size.width, size.height); // Bild komplett loeschen
  }
}
