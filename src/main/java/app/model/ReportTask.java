/*
 * Queued task that, when run, adds the reportable it was built with to its owner's report store.
 */
package app.model;

import app.queue.QueuedTask;

class ReportTask extends QueuedTask {
	
	final Owner owner;
	final Reportable callback;
		
	ReportTask(Owner owner, Reportable callback)
	{
		super();
		this.owner 		= owner;
		this.callback 	= callback;
	}
	
	@Override
	public void run() {
		owner.reportStore.add(callback);
	}
}
