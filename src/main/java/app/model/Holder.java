/*
 * Empty package-private class with no members.
 */
package app.model;

class Holder {
}
