/*
 * Static text-scanning helpers shared by the parsers: reading comma-separated key=value metadata
 * found after a label, matching braces, and finding word, line and prefix bounds by index.
 * parseMetadata(code, start, metaParser) finds the next label, parses the block after it, hands
 * its bounds and map to a MetaParser callback, and returns whatever that callback builds.
 */
package ast.parser;

import ast.metadata.ASTMetadata;
import ast.metadata.ASTMethodMetadata;

import java.util.HashMap;
import java.util.Map;

import util.Util;

public class ASTParser
{
    static public String openBrace() { return "{"; }
    static public String closeBrace() { return "}"; }

    /**
     * Each comma-separated piece must hold an "="; without one, substring(0, -1) throws. A later
     * duplicate key overwrites an earlier one.
     */
    static public Map<String, String> parseMetadata(String metadata)
    {
        Map<String, String> result = new HashMap<>();
        String[] keyValStrings = metadata.split(",");
        for (String keyVal : keyValStrings)
        {
            int split = keyVal.indexOf("=");
            String key = Util.az09_SpaceOnly(keyVal.substring(0, split));
            // The value stops one character short of the piece's end, so for tag="begin" the raw
            // value before filtering is "begin with only its opening quote.
            String value = Util.az09_SpaceOnly(keyVal.substring(split + 1, keyVal.length()-1));
            result.put(key, value);
        }
        return result;
    }

    static public ASTMethodMetadata parseMetadata(String code, int startIndex, MetaParser metaParser)
    {
        // Callers must first confirm that a label exists, as hasNextMetadata does; with none,
        // indexOf's -1 plus the label length gives a start that points to no label.
        int metadataStartIndex = code.indexOf(ASTMetadata.metadataLabel, startIndex) + ASTMetadata.metadataLabel.length();
        int metadataEndIndex = ASTMethodMetadata.metadataEndIndex(metadataStartIndex, code);
        String metadataString = code.substring(metadataStartIndex, metadataEndIndex).trim();
        Map<String, String> metadata = parseMetadata(metadataString);

        // The start passed on lies just past the label, so a caller that stores it as its next
        // search start moves beyond this label.
        return metaParser.parseMetadata(metadataStartIndex, metadataEndIndex, metadata);
    }

    static public ASTMethodMetadata parseMetadata(String code, int startIndex)
    {
        return parseMetadata(code, startIndex, (metadataStartIndex, metadataEndIndex, metadata) ->
        {
            return new ASTMethodMetadata(metadata, null, null, metadataStartIndex);
        });
    }

    /**
     * Every brace character counts, including ones inside strings or comments. For "{a{b}c}" from
     * 0: the inner open raises the start count to 2, the closes at 4 and 6 raise the end count to
     * 2, and 6 is returned.
     */
    public static int findEndBrace(int openBraceIndex, String code)
    {
        int startCount = 1;
        int endCount = 0;
        int startIndex = openBraceIndex + 1;
        int endIndex = openBraceIndex + 1;

        while (startCount != endCount)
        {
            int sIndex = code.indexOf(ASTParser.openBrace(), startIndex);
            int eIndex = code.indexOf(ASTParser.closeBrace(), endIndex);

            // Whichever brace comes first is consumed; an open brace only wins when one exists
            // before the next close.
            if (sIndex < eIndex && sIndex != -1)
            {
                startCount++;
                startIndex = sIndex + 1;
            }
            else
            {
                endCount++;
                endIndex = eIndex + 1;
            }
        }
        return endIndex - 1;
    }

    /**
     * Returns the first index at or after startIndex whose character fails Util.is_az09, or the
     * text length.
     */
    public static int wordEndIndex(int startIndex, String code)
    {
        int index = startIndex;
        while (index < code.length() && is_AZ09(index, code)) { index++; }
        return index;
    }

    public static boolean is_AZ09(int index, String code)
    {
        return Util.is_az09(code.charAt(index));
    }

    public static int nextLineIndex(int startIndex, String code)
    {
        int index = startIndex;
        while (index < code.length() && code.charAt(index) != '\n') { index++; }
        // Gives the index just after the next newline, or length + 1 when no newline follows.
        return index + 1;
    }

    public static int previousLineEndIndex(int startIndex, String code)
    {
        int index = startIndex;
        while (0 < index && code.charAt(index) != '\n') { index--; }
        // Walks back to a newline at or before startIndex and returns its index; with none, it
        // returns 0.
        return index;
    }

    /**
     * Callback that turns a metadata block's bounds and parsed map into a result, which may be
     * null.
     */
    public interface MetaParser
    {
        ASTMethodMetadata parseMetadata(int metadataStartIndex, int metadataEndIndex, Map<String, String> metadata);
    }

    public String parsePrefixPattern(String pattern, String text, String[] terminatorList)
    {
        // The pattern must contain a "?"; only the text before it is matched. For pattern
        // "name=?", text "x name= foo; bar" and terminator ";", the result is "foo".
        String prefix = pattern.substring(0, pattern.indexOf("?"));
        int startIndex = text.indexOf(prefix);
        if (startIndex == -1)
        {
            return null;
        }
        startIndex += prefix.length();

        int endIndex = Integer.MAX_VALUE;
        for (String terminator : terminatorList)
        {
            int index = text.indexOf(terminator, startIndex);
            if (index != -1 && index < endIndex)
            {
                endIndex = index;
            }
        }
        // With no terminator after the prefix, the value runs to the end of the text.
        if (endIndex == Integer.MAX_VALUE)
        {
            endIndex = text.length();
        }
        return text.substring(startIndex, endIndex).trim();
    }

}
