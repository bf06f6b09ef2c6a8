package ast.parser.cs;

import ast.parser.ASTClassParser;

public class CSClassParser extends ASTClassParser
{
    @Override
    public void parseHeader(String code)
    {
        // This assumes exactly one space after "class".
        int nameStartIndex = code.indexOf("class") + "class ".length();
        int nameEndIndex = wordEndIndex(nameStartIndex, code);

        // Skips any non-az09 separator, for example " : ", so "class A : B" gives A and B. Without
        // a ":" after the name the superclass name is empty, at the end of the code.
        int superclassNameStartIndex = code.indexOf(":", nameEndIndex) != -1 ? nameEndIndex + 1 : code.length();
        while (superclassNameStartIndex < code.length() && ! is_AZ09(superclassNameStartIndex, code)) { superclassNameStartIndex++; }
        int superclassNameEndIndex = wordEndIndex(superclassNameStartIndex, code);

        _className = code.substring(nameStartIndex, nameEndIndex);
        _superclassName = code.substring(superclassNameStartIndex, superclassNameEndIndex);
        _classNameStartIndex = nameStartIndex;
        _superclassNameStartIndex = superclassNameStartIndex;
    }
}
