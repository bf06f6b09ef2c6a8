/*
 * Shapes an ArcArrow can take; with none, Arc builds no arrow.
 */
package diagram.arcs;

public enum ArrowType {
	empty,
	partial,
	filled,
	doubleArrow,
	multi,
	none
}
