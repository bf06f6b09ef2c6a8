package ast.parser.java;

import ast.parser.ASTClassParser;

public class JavaClassParser extends ASTClassParser
{
    @Override
    public void parseHeader(String code)
    {
        // Both the name and the superclass are read after the first "class" and "extends", each
        // followed by a single space. "class A extends B {" gives A and B; without "extends" the
        // superclass name is empty, at the end of the code.
        int nameStartIndex = code.indexOf("class") + "class ".length();
        int nameEndIndex = wordEndIndex(nameStartIndex, code);

        int superclassNameStartIndex = code.contains("extends") ? code.indexOf("extends") + "extends ".length() : code.length();
        int superclassNameEndIndex = wordEndIndex(superclassNameStartIndex, code);

        _className = code.substring(nameStartIndex, nameEndIndex);
        _superclassName = code.substring(superclassNameStartIndex, superclassNameEndIndex);
        _classNameStartIndex = nameStartIndex;
        _superclassNameStartIndex = superclassNameStartIndex;
    }
}
