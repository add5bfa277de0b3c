package app.model;

import b.m.a.t;

/**
 * Queued task that adds the report to its owner's store when run.
 */
class ReportTask extends t {
	
	final Owner owner;
	final Reportable callback;
		
	ReportTask(Owner owner, Reportable callback)
	{
		super();
		this.owner 		= owner;
		this.callback 	= callback;
	}
	
	@Override
	public void a() {
		owner.reportStore.add(callback);
	}
}
