package com.example.pstvcm.stub;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the mobile-money operator behind news-app.example/moalafinal: it records each
 * payment request and answers its status as still waiting. Only a test's own call settles one.
 */
public final class Payments {

    /** One payment request as the app sent it. */
    public static final class Payment {
        public final String partnerId, device, plan, amount, operator, phone;
        String status = "pending";

        Payment(StubServer.Call call) {
            partnerId = call.get("partnerId");
            device = call.get("matricule");
            plan = call.get("paymentPlan");
            amount = call.get("amount");
            operator = call.get("channel");
            phone = call.get("phoneNumber");
        }
    }

    private final Map<String, Payment> byPartnerId = new HashMap<>();
    private final List<Payment> requests = new ArrayList<>();
    private final Devices devices;

    Payments(Devices devices) {
        this.devices = devices;
    }

    synchronized void reset() {
        byPartnerId.clear();
        requests.clear();
    }

    /** The payment requests received, oldest first. */
    public synchronized List<Payment> requests() {
        return new ArrayList<>(requests);
    }

    /** Settles a payment as the operator would: paid makes its device PAID, else it failed. */
    public synchronized void settle(String partnerId, boolean paid) {
        Payment payment = byPartnerId.get(partnerId);
        payment.status = paid ? "success" : "failed";
        if (paid) devices.markPaid(payment.device);
    }

    void addRoutes(StubServer server) {
        server.route("news-app.example", "/moalafinal/ajaxss.php", call -> {
            Payment payment = new Payment(call);
            if (payment.partnerId.isEmpty() || payment.phone.isEmpty()) {
                throw new IllegalArgumentException("partnerId and phoneNumber are required");
            }
            synchronized (this) {
                byPartnerId.put(payment.partnerId, payment);
                requests.add(payment);
            }
            return "Payment request sent";
        });
        server.route("news-app.example", "/moalafinal/check_statuss.php", call -> {
            synchronized (this) {
                Payment payment = byPartnerId.get(call.get("partnerId"));
                return payment == null ? "unknown" : payment.status;
            }
        });
    }
}
