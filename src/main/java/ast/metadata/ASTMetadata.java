/*
 * Holds string key/value metadata attached to AST nodes and renders it as one marker text that
 * starts with the "meta!" label. Entries can come from a map, which is used directly as the
 * backing store, from alternating key and value arguments, or from put calls. Lookups read that
 * same map.
 */
package ast.metadata;

import java.util.HashMap;
import java.util.Map;

public class ASTMetadata
{
	public static final String metadataLabel = "meta!";
	
	private Map<String, String> _metadata;
	
	public ASTMetadata()
	{
		_metadata = new HashMap<String, String>();
	}
	
	public ASTMetadata(Map<String, String> metadata)
	{
		// The given map is stored as the same reference, so later changes to it are seen here.
		_metadata = metadata;
	}

	public ASTMetadata(String ... metadata)
	{
		this();
		// Arguments alternate key and value, so ("tag", "begin", "id", "3") stores two entries. An
		// odd count throws ArrayIndexOutOfBoundsException at the last key. A repeated key keeps
		// the later value.
		for (int i = 0; i < metadata.length; i += 2)
		{
			String key = metadata[i];
			String value = metadata[i + 1];
			
			_metadata.put(key, value);
		}
	}
	
	public void put (String key, String value)
	{
		_metadata.put(key, value);
	}
	
	public boolean hasKey (String key)
	{
		return (_metadata.containsKey(key));
	}
	
	public String valueForKey (String key)
	{
		return _metadata.get(key);
	}
	
	public boolean hasKeyWithValue (String key, String value)
	{
		// hasKey is checked first, so a missing key returns false without calling equals.
		return hasKey(key) && _metadata.get(key).equals(value);
	}
	
	public Map<String, String> metadata()
	{
		return _metadata;
	}
	
	public void setMetadata(Map<String, String> metadata)
	{
		_metadata = metadata;
	}
	
	public String toString ()
	{
		// E.g. meta! tag="begin", id="3". Entry order follows the HashMap's iteration order. With
		// no entries only the label is written.
		String metadata = metadataLabel + " ";
			
		for (String key : _metadata.keySet())
		{
			metadata += key + "=\"" + _metadata.get(key) + "\", ";
		}
		
		return _metadata.isEmpty() ? metadataLabel : metadata.substring(0, metadata.length() - 2);
	}
}
