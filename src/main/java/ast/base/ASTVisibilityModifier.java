/*
 * Access levels for members; named statements default to Public, properties to Private.
 */
package ast.base;

public enum ASTVisibilityModifier {
	Private,
	Package,
	Protected,
	Public
}
