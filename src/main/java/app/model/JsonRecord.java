/*
 * Builds a record from JSON array text whose element 0 is the content string and element 1 the
 * integer timestamp.
 */
package app.model;

import org.json.JSONArray;

public class JsonRecord extends BaseRecord {
	
	public JsonRecord(String content) throws Exception 
	{
		JSONArray msgArray = new JSONArray(content);
		
		parseArray(msgArray);
	}

	private void parseArray(JSONArray msgArray) throws Exception
	{
		
		int index = -1;
		
		setContent( msgArray.getString( ++index ) );
		
		setTimeStamp( msgArray.getInt( ++index ) );
		
	}
	
	
}
