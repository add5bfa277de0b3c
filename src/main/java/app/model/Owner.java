/*
 * One final list whose contents change. It keeps insertion order and allows duplicates.
 */
package app.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the reports waiting to be sent: ReportTask adds to the store and ClearTask empties it.
 */
class Owner {
	final List<Reportable> reportStore = new ArrayList<Reportable>();
}
