/*
 * Interface with no methods; ConfigInfo holds one as its listener.
 */
package app.config;

public interface ConfigListener {
}
