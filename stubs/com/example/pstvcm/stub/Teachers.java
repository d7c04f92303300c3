package com.example.pstvcm.stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in teacher store (learning-portal.example and backend.example/withdraw.php): earnings come
 * from the sales of the teacher's papers less a 20% commission, the balance from earnings less
 * withdrawals, and the profile from what update_teacher_profile.php saved.
 */
public final class Teachers {

    private static final double COMMISSION = 0.2;

    private final Papers papers;
    private long withdrawn;
    private final Map<String, byte[]> photos = new HashMap<>();
    private JSONObject profile;

    Teachers(Papers papers) {
        this.papers = papers;
    }

    synchronized void reset() {
        try {
            profile = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs", "data.json")),
                    StandardCharsets.UTF_8)).getJSONObject("teacher");
            withdrawn = 0;
            photos.clear();
        } catch (Exception e) {
            throw new IllegalStateException("stubs/data.json", e);
        }
    }

    /** The photo stored under a profile photo address. */
    public synchronized byte[] photo(String url) {
        return photos.get(url);
    }

    /** Each sale of the teacher's papers: [paper, purchase]. */
    private List<JSONObject[]> sales(String teacherId) {
        List<JSONObject[]> sales = new ArrayList<>();
        for (JSONObject purchase : papers.purchases()) {
            JSONObject paper = papers.paper(purchase.optString("paper_id"));
            if (paper != null && paper.optString("teacher_id").equals(teacherId)) {
                sales.add(new JSONObject[]{paper, purchase});
            }
        }
        return sales;
    }

    private static long share(JSONObject paper) {
        return Math.round(Double.parseDouble(paper.optString("price", "0")) * (1 - COMMISSION));
    }

    private long earned(String teacherId, String datePrefix) {
        long total = 0;
        for (JSONObject[] sale : sales(teacherId)) {
            if (sale[1].optString("date").startsWith(datePrefix)) total += share(sale[0]);
        }
        return total;
    }

    private synchronized long balance(String teacherId) {
        return earned(teacherId, "") - withdrawn;
    }

    private JSONObject paperStats(JSONObject paper, String teacherId) throws Exception {
        int sold = 0;
        for (JSONObject[] sale : sales(teacherId)) if (sale[0] == paper) sold++;
        return new JSONObject().put("title", paper.optString("title")).put("views", paper.optString("views", "0"))
                .put("downloads", String.valueOf(sold)).put("sales", String.valueOf(sold))
                .put("earnings", String.valueOf(sold * share(paper)));
    }

    private synchronized String withdraw(StubServer.Call call) throws Exception {
        long amount = Long.parseLong(call.get("amount"));
        if (amount <= 0 || amount > balance(call.get("teacher_id"))) {
            throw new IllegalArgumentException("Amount exceeds the available balance");
        }
        if (!call.get("method").matches("MTN|ORANGE") || call.get("phone").isEmpty()) {
            throw new IllegalArgumentException("Choose MTN or Orange and a phone number");
        }
        withdrawn += amount;
        return new JSONObject().put("success", true).put("message", "Withdrawal requested").toString();
    }

    private synchronized String updateProfile(StubServer.Call call) throws Exception {
        for (String field : new String[]{"name", "email", "phone", "bio", "mtn_number", "orange_number"}) {
            profile.put(field, call.get(field));
        }
        if (!call.get("profile_photo").isEmpty()) {
            String url = "https://learning-portal.example/uploads/teacher_" + (photos.size() + 1) + ".jpg";
            photos.put(url, Base64.getDecoder().decode(call.get("profile_photo")));
            profile.put("profile_photo", url);
        }
        return new JSONObject().put("success", true).put("message", "Profile updated").toString();
    }

    void addRoutes(StubServer server) {
        String portal = "learning-portal.example";
        server.route(portal, "/get_teacher_profile.php", call -> {
            synchronized (this) {
                return profile.toString();
            }
        });
        server.route(portal, "/update_teacher_profile.php", this::updateProfile);
        server.route("backend.example", "/withdraw.php", this::withdraw);
        server.route(portal, "/get_teacher_summary.php", call -> {
            String teacher = call.get("teacher_id");
            String today = java.time.LocalDate.now().toString();
            return new JSONObject().put("total_earnings", String.valueOf(earned(teacher, "")))
                    .put("today_earnings", String.valueOf(earned(teacher, today)))
                    .put("month_earnings", String.valueOf(earned(teacher, today.substring(0, 7))))
                    .put("available_balance", String.valueOf(balance(teacher))).toString();
        });
        server.route(portal, "/get_teacher_earnings.php", call -> {
            JSONArray earnings = new JSONArray();
            for (JSONObject[] sale : sales(call.get("teacher_id"))) {
                long price = Math.round(Double.parseDouble(sale[0].optString("price", "0")));
                earnings.put(new JSONObject().put("title", sale[0].optString("title")).put("amount", String.valueOf(price))
                        .put("commission", String.valueOf(price - share(sale[0])))
                        .put("teacher_amount", String.valueOf(share(sale[0]))).put("date", sale[1].optString("date")));
            }
            return earnings.toString();
        });
        server.route(portal, "/get_top_questions.php", call -> {
            List<JSONObject> stats = new ArrayList<>();
            for (JSONObject paper : papers.papersOf(call.get("teacher_id"))) stats.add(paperStats(paper, call.get("teacher_id")));
            stats.sort((a, b) -> Integer.parseInt(b.optString("sales")) - Integer.parseInt(a.optString("sales")));
            return new JSONArray(stats).toString();
        });
        server.route(portal, "/get_teacher_analytics.php", call -> {
            int views = 0;
            int sales = 0;
            String top = "";
            int best = -1;
            for (JSONObject paper : papers.papersOf(call.get("teacher_id"))) {
                JSONObject stats = paperStats(paper, call.get("teacher_id"));
                views += Integer.parseInt(stats.optString("views"));
                sales += Integer.parseInt(stats.optString("sales"));
                if (Integer.parseInt(stats.optString("sales")) > best) {
                    best = Integer.parseInt(stats.optString("sales"));
                    top = stats.optString("title");
                }
            }
            return new JSONObject().put("views", String.valueOf(views)).put("downloads", String.valueOf(sales))
                    .put("sales", String.valueOf(sales)).put("earnings", String.valueOf(earned(call.get("teacher_id"), "")))
                    .put("top_question", top).toString();
        });
    }
}
