/*
 * Locates a method in source text from the position of its metadata marker. The marker line ends
 * at the first newline after the start index. The header runs from the next line up to the opening
 * brace, and the body ends at the brace returned by ASTParser.findEndBrace. The instance methods
 * pass the stored start index to static versions that derive every position from metadataEndIndex
 * and bodyStartIndex. The second constructor uses these positions to cut the header and body out
 * of the code.
 */
package ast.metadata;

import ast.parser.ASTParser;

import java.util.Map;

public class ASTMethodMetadata extends ASTMetadata
{
	private String _header, _body;
	private int _startIndex;
	
	public ASTMethodMetadata(Map<String, String> metadata, String header, String body, int startIndex)
	{
		super(metadata);
		
		_header = header;
		_body = body;
		
		_startIndex = startIndex;
	}

	public ASTMethodMetadata(Map<String, String> metadata, int startIndex, String code)
	{
		super(metadata);
		
		_startIndex = startIndex;
		_header = code.substring(headerStartIndex(code), headerEndIndex(code)).trim();
		// The text starts after the opening brace, using its length, stops one character before
		// bodyEndIndex, and is then trimmed.
		_body = code.substring(bodyStartIndex(code) + ASTParser.openBrace().length(), bodyEndIndex(code) - 1).trim();
	}

	public String header()
	{
		return _header;
	}
	
	public void setHeader(String header)
	{
		_header = header;
	}

	public String body()
	{
		return _body;
	}
	
	public void setBody(String body)
	{
		_body = body;
	}
	
	public int startIndex()
	{
		return _startIndex;
	}
	
	public int endIndex (String code)
	{
		// A "begin" tag spans everything up to the line after the matching "end" tag
		if (hasKeyWithValue("tag", "begin"))
		{
			int index = bodyStartIndex(code);
			
			ASTMethodMetadata metadata = null;
			
			do
			{
				// Each pass finds the next "meta!" label and parses it. Incrementing index moves
				// past that label, so it is not matched again. The loop stops at an end tag or
				// when parseMetadata returns null.
				index = code.indexOf(metadataLabel, index);
				
				metadata = ASTParser.parseMetadata(code, index);
				
				++index;
			}
			while (metadata != null && !metadata.hasKeyWithValue("tag", "end"));
			
			return ASTParser.nextLineIndex(index, code);
		}
		
		return bodyEndIndex(code);
	}

	public void setStartIndex(int startIndex)
	{
		_startIndex = startIndex;
	}
	
	public int metadataStartIndex(String code)
	{
		return metadataStartIndex(_startIndex, code);
	}
	
	public int metadataEndIndex (String code)
	{
		return metadataEndIndex(_startIndex, code);
	}
	
	public int headerStartIndex (String code)
	{
		return headerStartIndex(_startIndex, code);
	}

	public int headerEndIndex (String code)
	{
		return headerEndIndex(_startIndex, code);
	}

	public int bodyStartIndex (String code)
	{
		return bodyStartIndex(_startIndex, code);
	}
	
	public int bodyEndIndex(String code)
	{
		return bodyEndIndex(_startIndex, code);
	}
	
	public static int metadataStartIndex (int startIndex, String code)
	{
		return startIndex;
	}
	
	public static int metadataEndIndex (int startIndex, String code)
	{
		// Returns -1 when there is no newline after startIndex, which makes headerStartIndex 0.
		return code.indexOf("\n", startIndex);
	}

	public static int headerStartIndex (int startIndex, String code)
	{
		// For example, a marker at 10 whose newline is at 30 gives a header start of 31.
		return metadataEndIndex(startIndex, code) + 1;
	}

	public static int headerEndIndex (int startIndex, String code)
	{
		// This is one less than the brace position, so a brace at 50 gives 49, and substring(31,
		// 49) ends at character 48.
		return bodyStartIndex(startIndex, code) - 1;
	}

	public static int bodyStartIndex (int startIndex, String code)
	{
		// The search starts after the marker line, so a brace inside the metadata text is never
		// taken as the start of the body.
		return code.indexOf(ASTParser.openBrace(), metadataEndIndex(startIndex, code) + 1);
	}
	
	public static int bodyEndIndex(int startIndex, String code)
	{
		return ASTParser.findEndBrace(bodyStartIndex(startIndex, code), code);
	}
}
