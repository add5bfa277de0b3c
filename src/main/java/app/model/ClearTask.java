/*
 * Queued task that, when run, empties the report store of the owner it was built with.
 */
package app.model;

import app.queue.QueuedTask;

class ClearTask extends QueuedTask {
	
	final Owner owner;
		
	ClearTask(Owner owner)
	{
		super();
		this.owner 		= owner;
	}
	
	@Override
	public void run() {
		owner.reportStore.clear();
	}
}
