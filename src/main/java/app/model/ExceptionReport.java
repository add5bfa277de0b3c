/*
 * Builds a report stamped with the creation time and a LEGIT status, optionally holding the full
 * stack trace text of a throwable and of each of its causes. Attaching files the report under the
 * node's item whose id matches the given id, creating that item and adding it to the node when
 * none matches.
 */
package app.model;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ExceptionReport extends BaseReport implements Reportable {
	
	public ExceptionReport() {
		setTimeStamp(System.currentTimeMillis());
		setStatus(Status.LEGIT);
	}
	
	/**
	 * Returns null for a null throwable, and also when writing the trace throws; in that case the
	 * error is printed and trace keeps its null value.
	 */
	private String stackTraceToString(Throwable e) { 
	    if (e == null) return null;
	    
	    String trace = null;
	    try 
	    {
	    	StringWriter sw = new StringWriter();
	       	PrintWriter pw 	= new PrintWriter(sw);
	       	
	       	e.printStackTrace(pw);

	       	// Append the trace of every nested cause as well.
	       	Throwable cause = e.getCause();
	       	while(cause!=null)
	       	{
	       		cause.printStackTrace(pw);
	       		cause = cause.getCause();
	       	}
	       	
	       	trace = sw.toString();
	       	pw.close();
	       	sw.close();
	    }
	    catch (Exception ee) 
	    {
	    	ee.printStackTrace();
	    }
	    
	    return trace;
	}
	
	/**
	 * Chains to the no-arg constructor first, so the timestamp and status are set before the
	 * trace.
	 */
	public ExceptionReport(Throwable e) {
		this();
		
		String trace = stackTraceToString(e);
		setStackTrace(trace);
	}
	
	@Override
	public void attachTo(Node node, String id) {
		
		Item item = null;
		
		// Reuse the node's item with the given id, if there is one.
		if ( node.getItemCount()>0 ) {
			for( Item child : node.getItems() ) {
				if ( id.equals(child.getId()) ) {
					item = child;
					break;
				}
			}
		}
		
		if ( item==null ) {
			item = new Item();
			item.setId(id);
			node.addItem(item);
		}
		item.addReport(this);
	}
}
