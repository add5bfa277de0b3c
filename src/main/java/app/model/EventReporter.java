/*
 * Reportable entry that, when attached, adds itself to the given node's entries.
 */
package app.model;

public class EventReporter extends BaseEntry implements Reportable {

	@Override
	public void attachTo(Node node, String id) {
		node.addEntry(this);
	}

}
