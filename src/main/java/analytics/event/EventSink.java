/*
 * Package-private class declared with no members.
 */
package analytics.event;

class EventSink {
}
