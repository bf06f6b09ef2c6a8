/*
 * Holds the class name, the superclass name and their start offsets that a subclass's parseHeader
 * fills in from header text; the getters read them back afterwards.
 */
package ast.parser;

public abstract class ASTClassParser extends ASTParser
{
    protected String _className;
    protected String _superclassName;
    protected int _classNameStartIndex;
    protected int _superclassNameStartIndex;

    abstract public void parseHeader(String code);

    public String className() { return _className; }
    public String superclassName() { return _superclassName; }

    public int classNameStartIndex() { return _classNameStartIndex; }
    public int superclassNameStartIndex() { return _superclassNameStartIndex; }
}
