/*
 * Keeps registered device fields and a paid-device set in memory. The /userreg.php route registers
 * a device on POST and answers any other method with that device's status.
 */
package com.example.pstvcm.stub;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** Stand-in store of registered devices and their subscription (videohub.example/userreg.php). */
final class Devices {

    private final Map<String, Map<String, String>> registered = new HashMap<>();
    private final Set<String> paid = new HashSet<>();

    synchronized void reset() {
        registered.clear();
        paid.clear();
    }

    synchronized void register(String deviceId, Map<String, String> fields) {
        registered.put(deviceId, fields);
    }

    synchronized Map<String, String> registration(String deviceId) {
        return registered.get(deviceId);
    }

    synchronized void markPaid(String deviceId) {
        paid.add(deviceId);
    }

    synchronized String status(String deviceId) {
        if (!registered.containsKey(deviceId)) return "NOT_REGISTERED";
        return paid.contains(deviceId) ? "PAID" : "UNPAID";
    }

    void addRoutes(StubServer server) {
        server.route("videohub.example", "/userreg.php", call -> {
            JSONObject answer = new JSONObject();
            String deviceId = call.get("deviceid");
            if (!deviceId.matches("[A-Za-z0-9_-]+")) {
                return answer.put("success", false).put("message", "Invalid device id.").toString();
            }
            if (call.method.equals("POST")) {
                for (String field : new String[]{"fullnames", "username", "email", "contact", "password"}) {
                    if (call.get(field).isEmpty()) {
                        return answer.put("success", false).put("message", "Missing " + field + ".").toString();
                    }
                }
                register(deviceId, call.params);
                return answer.put("success", true).put("message", "Device registered.").toString();
            }
            return answer.put("success", true).put("status", status(deviceId)).toString();
        });
    }
}
