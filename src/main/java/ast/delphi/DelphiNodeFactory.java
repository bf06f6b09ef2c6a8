/*
 * Declares an empty public class with no fields or methods.
 */
package ast.delphi;

public class DelphiNodeFactory
{
}
