package app.model;

/**
 * Something that can be kept in an Owner's report store.
 */
interface Reportable {
}
