package com.example.pstvcm.stub;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the server's announcements (media-portal.example/notification.php): the latest
 * announcement is shown to each device until that device acknowledges it (notification2.php).
 */
public final class Notices {

    private String latest = "";
    private final Set<String> acknowledged = new HashSet<>();

    synchronized void reset() {
        latest = "";
        acknowledged.clear();
    }

    /** Publishes an announcement to every device, as the operator of the server would. */
    public synchronized void announce(String message) {
        latest = message;
        acknowledged.clear();
    }

    /** Whether a device has acknowledged the latest announcement. */
    public synchronized boolean acknowledgedBy(String deviceId) {
        return acknowledged.contains(deviceId);
    }

    void addRoutes(StubServer server) {
        server.route("media-portal.example", "/notification.php", call -> {
            synchronized (this) {
                return latest.isEmpty() || acknowledged.contains(call.get("deviceid")) ? "none" : latest;
            }
        });
        server.route("media-portal.example", "/notification2.php", call -> {
            synchronized (this) {
                acknowledged.add(call.get("deviceid"));
            }
            return "ok";
        });
    }
}
