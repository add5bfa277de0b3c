/*
 * Declares stored-setting key names alongside a policy, a listener and a last config time, all
 * private.
 */
package app.config;

public class ConfigInfo {
	/* config key */
    private final String lastConfigTimeKey = "last_config_time";
    private final String reportPolicyKey = "report_policy";
    private final String onlineConfigKey = "online_config";

    private ConfigPolicy policy = null;
    private ConfigListener listener = null;
    private long lastConfigTime = 0l;

}
