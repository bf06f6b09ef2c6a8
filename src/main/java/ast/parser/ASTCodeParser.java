/*
 * Scans a source text for metadata labels and collects the method metadata that each label's block
 * describes. A cursor moves past each label it reads, so repeated hasNextMetadata and nextMetadata
 * calls walk the text once from start to end. A block tagged begin is paired with the end block
 * right after it, and the text between them becomes the method body. resetCode must run before any
 * search, since it sets the text, the list and the cursor.
 */
package ast.parser;

import ast.base.ASTContext;
import ast.metadata.ASTMetadata;
import ast.metadata.ASTMethodMetadata;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ASTCodeParser extends ASTParser
{
    private String _code;
    private List<ASTMethodMetadata> _metadata;

    /**
     * The context argument is not kept.
     */
    public ASTCodeParser(ASTContext context)
    {
    }

    public void parse(String code)
    {
        resetCode(code);
        indexMetadata();
    }

    public void resetCode(String code)
    {
        _code = code;
        _metadata = new ArrayList<>();
        resetNextMetadata();
    }

    /**
     * Search cursor, left just past the last label read by each nextMetadata call, so the next
     * hasNextMetadata looks beyond it and the scan keeps advancing.
     */
    int _metadataStartIndex = 0;

    public void resetNextMetadata()
    {
        _metadataStartIndex = 0;
    }

    public boolean hasNextMetadata()
    {
        // Needs _code to be set, through resetCode, parse or setCode, before it is called.
        return -1 != _code.indexOf(ASTMetadata.metadataLabel, _metadataStartIndex);
    }

    public ASTMethodMetadata nextMetadata()
    {
        return parseMetadata(_code, _metadataStartIndex, (metadataStartIndex, metadataEndIndex, metadata) ->
        {
            if (metadataHasKeyWithValue(metadata, "tag", "begin"))
            {
                // A begin with no end block right after it gives null, and the next search
                // starts at the block that follows it.
                _metadataStartIndex = metadataStartIndex;
                if (!hasNextMetadata()) return null;
                return parseMetadata(_code, metadataStartIndex, (nextMetadataStartIndex, nextMetadataEndIndex, nextMetadata) ->
                {
                    if (metadataHasKeyWithValue(nextMetadata, "tag", "end"))
                    {
                        // The body runs from the end of the begin block to the last newline before
                        // the end label, so the line that holds the end label is left out.
                        String body = _code.substring(metadataEndIndex, previousLineEndIndex(nextMetadataStartIndex, _code)).trim();
                        _metadataStartIndex = nextMetadataStartIndex;
                        return new ASTMethodMetadata(metadata, null, body, metadataStartIndex);
                    }
                    return null;
                });
            }
            else
            {
                _metadataStartIndex = metadataStartIndex;
                return new ASTMethodMetadata(metadata, _metadataStartIndex, _code);
            }
        });
    }

    public void replaceHeader(ASTMethodMetadata metadata, String newHeader)
    {
        // Only the first match changes; both headers are taken literally.
        _code = _code.replaceFirst(Pattern.quote(metadata.header()), Matcher.quoteReplacement(newHeader));
        // The metadata takes the new header even when the old one was not found and the text
        // stayed the same.
        metadata.setHeader(newHeader);
    }

    private boolean metadataHasKeyWithValue(Map<String, String> metadata, String key, String value)
    {
        // Gives false when the key is absent; the value must match exactly.
        return metadata.keySet().contains(key) && metadata.get(key).equals(value);
    }

    private String metadataValueForKey(Map<String, String> metadata, String key)
    {
        if (metadata.keySet().contains(key))
        {
            return metadata.get(key);
        }
        // A missing key gives null.
        return null;
    }

    /**
     * Appends to the current list without clearing it, so a second call without resetCode adds the
     * entries again; null results from unpaired begin blocks are skipped.
     */
    public void indexMetadata()
    {
        resetNextMetadata();
        while (hasNextMetadata())
        {
            ASTMethodMetadata metadata = nextMetadata();
            if (metadata != null) _metadata.add(metadata);
        }
    }

    public List<ASTMethodMetadata> metadata()
    {
        // Returns the live list, so changes made through it show in this parser.
        return _metadata;
    }

    public String code()
    {
        return _code;
    }

    public void setCode(String code)
    {
        // Unlike resetCode, this leaves the collected metadata and the cursor as they are.
        _code = code;
    }
}
