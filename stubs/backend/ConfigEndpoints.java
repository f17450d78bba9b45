// Part of the stand-in backend server (see BackendServer): the app config the splash screen loads,
// on the paths of the three config clients of app/api/ApiService2 (config, app/config,
// default/config; with or without a key). api_host and ws_host point at this server, as the
// request reached it (ws_host on the port of its websocket end, WsHub).
package backend;

import java.util.LinkedHashMap;
import java.util.Map;

public class ConfigEndpoints {

    /**
     * The release the server offers, as a version code (the app compares it with its versionCode
     * 20 and shows it with a dot before the last digit: "20" is 2.0); with its apk and notes.
     */
    public String newVersion = "20";
    public String newApkUrl = "";
    public String updateLog = "";
    public String forceUpdate = "0";
    public String notice = "";
    /** Membership prices (ConfigMemberInfoBean), by period. */
    public final Map<String, String> prices = new LinkedHashMap<>();

    public ConfigEndpoints() {
        prices.put("month1", "30");
        prices.put("month2", "58");
        prices.put("month3", "85");
        prices.put("month6", "160");
        prices.put("year1", "300");
        prices.put("year2", "580");
        prices.put("year3", "850");
        prices.put("year6", "1100");
        prices.put("forever", "1200");
    }

    BackendServer server;

    public void register(BackendServer server) {
        this.server = server;
        for (String path : new String[]{"/config", "/app/config", "/default/config"}) {
            server.routes.put(path, this::config);
        }
    }

    Map<String, Object> config(BackendServer.Request request) {
        Map<String, Object> config = new LinkedHashMap<>();
        config.put("api_host", "http://" + request.host);
        config.put("ws_host", "ws://" + request.host.replaceAll(":\\d+$", "") + ":" + server.ws.port());
        config.put("new_version", newVersion);
        config.put("force_update", forceUpdate);
        config.put("new_apk_url", newApkUrl);
        config.put("update_log", updateLog);
        config.put("notice", notice);
        config.put("price", prices);
        return config;
    }
}
