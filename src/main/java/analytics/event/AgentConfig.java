/*
 * Process-wide static settings; debug switches every AgentLog method on.
 */
package analytics.event;

public abstract class AgentConfig {
    public static String version = "2";
    
    /** whether to print logs */
    public static boolean debug = false;
    
    public static String channel = null;
}
