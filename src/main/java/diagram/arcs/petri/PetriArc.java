/*
 * Keeps a Petri-net arc's drawing in step with its PetriArcModel. The model's post type sets the
 * stroke colour and destination arrow head. Its condition and output arc code become blue labels
 * beside the source and destination ends. Its source and destination indexes decide where the line
 * leaves and enters a transition or external place. redraw routes the line straight to the right
 * when there is room and otherwise detours around the source. The static index getters, setters
 * and helpers let callers append a new arc after the highest index and close the gap a removed arc
 * leaves.
 */
package diagram.arcs.petri;

import diagram.arcs.Arc;
import diagram.arcs.ArrowType;
import diagram.context.ControllNode;
import diagram.context.IDiagramCanvas;
import diagram.context.TextNode;
import diagram.nodes.DiagramNode;
import diagram.nodes.perti.TransitionNode;

import gui.Appearance;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Stroke;
import java.awt.geom.Point2D;
import java.util.List;

import model.ComponentType;
import model.petri.MessagePostType;
import model.petri.PetriArcModel;

import util.Point;
import util.Util;

public class PetriArc extends Arc {
  /**
   * These lambdas choose which index a shared helper reads or writes: input arcs are numbered by
   * their destination index, output arcs by their source index.
   */
  public static _IndexGetter inputIndexGetter =  (PetriArc a) -> a.model().destinationIndex();
  public static _IndexGetter outputIndexGetter = (PetriArc a) -> a.model().sourceIndex();
  public static _IndexSetter inputIndexSetter  = (PetriArc a, int index) -> a.model().setDestinationIndex(index);
  public static _IndexSetter outputIndexSetter  = (PetriArc a, int index) -> a.model().setSourceIndex(index);
  
  
  /**
   * Label for the model's condition, placed beside the source arrow; updateTextNode creates it and
   * textOffset positions it.
   */
  protected TextNode _sourceText;
  /**
   * Label for the model's output arc code, placed beside the destination arrow.
   */
  protected TextNode _destinationText;

  public PetriArc(PetriArcModel model, 
                    DiagramNode source,
                    DiagramNode destination) {
    super(model, source, destination);
    setStrokeColour(Color.black);
               
    // A null condition or output code becomes an empty string, because updateTextNode reads
    // text.length(). setPostType runs last and ends in redraw(), replacing the black stroke set
    // above whenever a post type exists.
    setCondition(model.condition() != null ? model.condition(): "");
    setDestinationText(model.outputArcCode() != null ? model.outputArcCode() : "");
    setPostType(model.postType());  }
  
  public void addAsChild(IDiagramCanvas diagram) {
    super.addAsChild(diagram);  
    // Labels are added to the canvas after the arc itself, and each one is skipped while still
    // null.
    if (_sourceText != null) diagram.addChild(_sourceText);
    if (_destinationText != null) diagram.addChild(_destinationText); }
  
  public void removeFromParent() {
    super.removeFromParent();
    
    // need to redraw other arcs to keep multiple arcs
    // in correct place
    source().redrawArcs();
    destination().redrawArcs();
    
    // Both labels exist here because the constructor always creates them through setCondition and
    // setDestinationText.
    _sourceText.removeFromParent();
    _destinationText.removeFromParent(); }
    
// handle drawing from place to transition

  public void redraw() {
    // control node destinations and hidden arcs use the default drawing
    if (destination() instanceof ControllNode || !getVisible()) {
      super.redraw(); return; }
    
    // The right-hand route is used only when the destination starts more than this many pixels
    // past the source's right edge.
    int padding = 40;
    Point2D sc = sourceCenter(); 
    Point2D dc = destinationCenter();
    Point2D sac = sourceArrowCenter();
    Point2D dac = destiantionArrowCenter();
    
    // drawing right
    if ((source().x() + source().width() + padding) < destination().x()) {
      double start = Math.min(sac.getX(), dac.getX());
      double distance = Math.abs(sac.getX() - dac.getX());
      // lineOffset places the vertical segment between the two arrow centres; for example, arrow x
      // values 100 and 300 with offset 0.5 put the bend at x = 200.
      double xc = start + (distance * model().lineOffset());
      
      // The path runs from the source centre out to the source arrow, across to the bend,
      // vertically to the destination's height, to a point one arrow radius right of the
      // destination arrow, and into the destination centre.
      drawArcLine(sc, 
                  sac,
                  new Point(xc, sac.getY()),
                  new Point(xc, dac.getY()),
                  new Point(dac.getX() + destinationArrowRadius(), dac.getY()),
                  dc); }
    
    // otherwise route around, below or above the source
    else {
      // The detour's vertical runs are shifted by the arc's indexes; destination index 1 and
      // source index 2 give 1*7 + 2*11 = 29 pixels.
      double dx = (destinationIndex() * 7) + (sourceIndex() * 11);
      double start, distance;
      
      // When the source centre is above the destination's, the horizontal run starts padding below
      // the source's bottom and moves down toward the destination's top. Otherwise it starts at
      // the source's top and moves up toward the destination's bottom, which is why that distance
      // is negative.
      if (sc.getY() < dc.getY()) {
        start = source().y() + source().height() + padding;
        distance = Math.abs(start - destination().y()); }
      else {
        start = source().y();
        distance = -Math.abs(start - (destination().y() + destination().height())); }
        
      double yc = start + (distance * model().lineOffset());
      
      // The detour leaves rightward past the source arrow, drops or climbs to yc, crosses back to
      // padding left of the destination arrow, then meets that arrow level.
      drawArcLine(sc,  sac,
                  new Point(sac.getX() + dx + padding, sac.getY()),
                  new Point(sac.getX() + dx + padding, yc),
                  new Point(dac.getX() + dx - padding, yc),
                  new Point(dac.getX() + dx - padding, dac.getY()),
                  dac,
                  dc); }
                  
  
    // Both routes draw their arrow heads at the two arrow centres with the same fixed angle. The
    // labels are repositioned afterwards because their offsets are taken from those centres.
    redrawArcArrows(sac,
                    dac,
                    -Math.PI / 2.0);
                    
    if (_sourceText != null) setTextBounds(_sourceText);
    if (_destinationText != null) setTextBounds(_destinationText); }
    
// dashed stroke for arcs between two transitions
  protected Stroke stroke() {
    if (source().type() == ComponentType.transition &&
        destination().type() == ComponentType.transition) {
      return new BasicStroke(2.0f, 
                             BasicStroke.CAP_BUTT,
                             BasicStroke.JOIN_BEVEL,
                             0.0f,
                             new float[] { 8.0f, 8.0f},
                             0.0f); }
    else return super.stroke(); }
    
  
  /**
   * Uses the same dash pattern as stroke(), one unit wider, for the selected stroke.
   */
  protected Stroke selectedStroke() {
    if (source().type() == ComponentType.transition &&
        destination().type() == ComponentType.transition) {
      return new BasicStroke(3.0f, 
                             BasicStroke.CAP_BUTT,
                             BasicStroke.JOIN_BEVEL,
                             0.0f,
                             new float[] { 8.0f, 8.0f},
                             0.0f); }
    else return super.selectedStroke(); }
    
  /**
   * The source arrow sits outside the node's right edge: half the node width plus the arrow radius
   * to the right of the source centre, at the same height.
   */
  public Point2D sourceArrowCenter() {
    return new Point(
            sourceCenter().getX() + (source().width() / 2.0) + sourceArrowRadius(),
            sourceCenter().getY()); }
            
// adjust destination to compensate for
// number of lines coming to external place
  public Point2D destiantionArrowCenter() {
    double dy = 0;
    // Arcs on an external place are spread around its centre. With 3 input arcs the middle is
    // (3-1)/2 = 1, so indexes 0, 1 and 2 get dy of -40, 0 and 40. The division is integer, so with
    // 4 arcs the middle is also 1 and offsets run from -40 to 80.
    if (destination().type().isExternalPetriPlace())
      dy = 40 * (destinationIndex() - 
                    ((destination().inputArcs().size() - 1) / 2));
    
    // The destination arrow mirrors sourceArrowCenter on the destination's left edge.
    return new Point(
            destinationCenter().getX() - (destination().width() / 2.0) - destinationArrowRadius(),
            destinationCenter().getY() + dy); }
             
// petri arcs cannot be reversed
  public boolean canReverse() { return false; }
  
// transitions spread their arcs along the node's height by index
  public Point2D sourceCenter() {
    // The transition's height is split into one slot per output arc, and the arc uses the middle
    // of slot sourceIndex. For example, height 60 with 3 arcs puts index 1 at 60*1.5/3 = 30, the
    // vertical centre. The x sits one pixel inside the right edge.
    if (source() instanceof TransitionNode) {
      double height = source().height();
      List<Arc> outputArcs = source().outputArcs();
      
      double offset = height * (model().sourceIndex() + 0.5) / outputArcs.size();
      
      return new Point(super.sourceCenter().getX() + (source().width() / 2.0) - 1,
                       offset + super.sourceCenter().getY() - (height / 2.0)); }
                       
      else return super.sourceCenter(); }
      
  public Point2D destinationCenter() {
    // Input arcs are slotted the same way by destination index, with x one pixel inside the
    // transition's left edge.
    if (destination() instanceof TransitionNode) {
      double height = destination().height();
      List<Arc> inputArcs = destination().inputArcs();
      
      double offset = height * (model().destinationIndex() + 0.5) / inputArcs.size();
      
      return new Point(super.destinationCenter().getX() - (destination().width() / 2.0) + 1,
                       offset + super.destinationCenter().getY() - (height / 2.0)); }
                       
      else return super.destinationCenter(); }
      
  protected double nodeRadius(DiagramNode node, double dx, double dy) {
    // A transition gets a radius of half its smaller side, whatever dx and dy are.
    if (node instanceof TransitionNode) {
      return Math.min(node.getHeight() / 2.0, node.getWidth() / 2.0); }
    else return super.nodeRadius(node, dx, dy); }
        
        
  public int destinationIndex() { return model().destinationIndex(); } 
  public int sourceIndex() { return model().sourceIndex(); }
  
  public MessagePostType postType() { return model().postType(); }
  
  public void setPostType(MessagePostType postType) {
    // The post type is stored on the model first, then the destination arrow head and stroke
    // colour are derived from it. A null post type falls back to a filled arrow and black, and
    // redraw() makes the change visible at once.
    model().setPostType(postType);
    setDestinationArrowType(
      postType != null ? 
          postType.arrowType()
       : ArrowType.filled);
    setStrokeColour(postType != null ? postType.colour() : Color.black);
    redraw();  }

  public PetriArcModel model() { return (PetriArcModel)super.model(); }
    
  public String condition() { return model().condition(); }
  public void setCondition(String condition) {
    // This keeps the model's condition and the source label in step. The text must not be null,
    // since updateTextNode reads its length.
    model().setCondition(condition);
    setSourceText(condition); }
    
  public void setSourceText(String text) {
    _sourceText = updateTextNode(_sourceText, text);
    setTextBounds(_sourceText); }
    
  public void setDestinationText(String text) {
    // Only the label changes here; the model's output arc code is left as it is.
    _destinationText = updateTextNode(_destinationText, text);
    setTextBounds(_destinationText); }
    
  private TextNode updateTextNode(TextNode textNode, String text) {
    boolean isEmpty = false;
    
    // empty text keeps a blank placeholder but is made fully transparent
    if (text.length() == 0) {
      text = "                 ";
      isEmpty = true; }
    
    // An existing label is reused. Otherwise a new one is made, added to the arc's parent and
    // raised above the arc.
    if (textNode != null)
           textNode.setText(text); 
           
    else { textNode = new TextNode(this, text);
           textNode.setTextPaint(Color.blue);
           parent().addChild(textNode);
           textNode.setPaint(Color.white);
           textNode.raiseAbove(this);
           textNode.setFont(Appearance.diagramElementFont(Appearance.defaultDiagramElementFontSize)); }
    // Transparency 0 hides the blank placeholder, and 1 shows real text.
    textNode.setTransparency(isEmpty ? 0 : 1); 
    return textNode; }
      
  public Point2D textOffset(TextNode textNode) {
    // The source label's centre sits 10 pixels plus half its width right of the source arrow, so
    // its left edge clears the arrow by 10 at any width.
    if (textNode == _sourceText) {
      Point2D sc = sourceArrowCenter();
      double dx = 10 + textNode.getWidth() / 2.0;
      return new Point(sc.getX() + dx, sc.getY()); }
      
    else if (textNode == _destinationText) {
      // The destination label sits left of the destination arrow by 20 pixels plus half of (label
      // width + 1.1 arrow radii).
      Point2D dc = destiantionArrowCenter();
      double dx = -20 - 
                   ((textNode.width() + (destinationArrowRadius() * 1.1)) / 2.0);  
      return new Point(dc.getX() + dx, dc.getY()); }
    else return super.textOffset(textNode); }
      
  public double textAngle() { return 0; }
  
  public Color textColour(TextNode textNode) { return Color.blue; }
  
// index is set when connecting to an external petri place
  public void setDestination(DiagramNode destination) {
    // destination() now returns the new node, so the list holds its input arcs; this arc is
    // filtered out so its own stale index is not counted.
    super.setDestination(destination);
    
    // Appends after the other input arcs: one more than their highest destination index, or 0 when
    // none exist.
    if (destination.type().isExternalPetriPlace())
        model().setDestinationIndex(
          maxArcIndex(Util.filter(destination().inputArcs(), a -> a != this),
                                              inputIndexGetter) + 1); }
                                              
  /**
   * Returns the highest index among the PetriArc entries, or -1 when there are none, so max + 1
   * gives 0 for the first arc; other Arc kinds are skipped.
   */
  public static int maxArcIndex(List<Arc> arcs, _IndexGetter get) {
    int maxIndex = -1;
    for (Arc a : arcs)
      if (a instanceof PetriArc) {
        int index = get.index((PetriArc)a);
        maxIndex = Math.max(maxIndex, index); }
    return maxIndex; }
    
  /**
   * Closes the gap left by the arc that had removedIndex: each PetriArc with a higher index moves
   * down one, so indexes 0, 2, 3 after removing 1 become 0, 1, 2. Lower indexes and other Arc
   * kinds are unchanged.
   */
  public static void repairRemovedIndex(List<Arc> arcs, int removedIndex, _IndexGetter get, _IndexSetter set) {
    for (Arc a : arcs) {
      if (!(a instanceof PetriArc)) continue;
      PetriArc pa = (PetriArc)a;
      if (removedIndex < get.index(pa)) 
        set.index(pa, get.index(pa) - 1); } }
    

             
  /**
   * Reads one of an arc's two indexes, as chosen by the static instances above.
   */
  public interface _IndexGetter {
    public int index(PetriArc a); }
    
  /**
   * Writes the same index that the matching getter reads.
   */
  public interface _IndexSetter {
    public void index(PetriArc a, int index); }
    
}
