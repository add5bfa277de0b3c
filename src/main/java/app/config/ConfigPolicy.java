/*
 * Interface with no methods; ConfigInfo holds one as its policy.
 */
package app.config;

public interface ConfigPolicy {

}
