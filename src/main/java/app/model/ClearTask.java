package app.model;

import b.m.a.t;

/**
 * Queued task that empties its owner's report store when run.
 */
class ClearTask extends t {
	
	final Owner owner;
		
	ClearTask(Owner owner)
	{
		super();
		this.owner 		= owner;
	}
	
	@Override
	public void a() {
		owner.reportStore.clear();
	}
}
