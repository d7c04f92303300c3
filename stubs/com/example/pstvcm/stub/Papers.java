package com.example.pstvcm.stub;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in store of question papers and their purchases (upload_question.php, get_questions.php,
 * get_purchased_questions.php), seeded from stubs/data.json. Uploads belong to teacher 1, the one
 * teacher the app knows. A purchase is billing: only a test's own call records one.
 */
public final class Papers {

    private final List<JSONObject> papers = new ArrayList<>();
    private final List<JSONObject> purchases = new ArrayList<>();
    private final Map<String, byte[]> files = new HashMap<>();

    synchronized void reset() {
        try {
            JSONArray seed = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs", "data.json")),
                    StandardCharsets.UTF_8)).getJSONArray("papers");
            papers.clear();
            for (int i = 0; i < seed.length(); i++) papers.add(seed.getJSONObject(i));
            purchases.clear();
            files.clear();
        } catch (Exception e) {
            throw new IllegalStateException("stubs/data.json", e);
        }
    }

    /** Records that a student bought a paper on a day (yyyy-MM-dd). */
    public synchronized void recordPurchase(String studentId, String paperId, String date) throws Exception {
        purchases.add(new JSONObject().put("student_id", studentId).put("paper_id", paperId).put("date", date));
    }

    /** The paper with that title, or null. */
    public synchronized JSONObject withTitle(String title) {
        for (JSONObject paper : papers) {
            if (paper.optString("title").equals(title)) return paper;
        }
        return null;
    }

    synchronized JSONObject paper(String id) {
        for (JSONObject paper : papers) {
            if (paper.optString("id").equals(id)) return paper;
        }
        return null;
    }

    synchronized List<JSONObject> papersOf(String teacherId) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject paper : papers) {
            if (paper.optString("teacher_id").equals(teacherId)) found.add(paper);
        }
        return found;
    }

    synchronized List<JSONObject> papers() {
        return new ArrayList<>(papers);
    }

    synchronized List<JSONObject> purchases() {
        return new ArrayList<>(purchases);
    }

    private synchronized String upload(StubServer.Call call) throws Exception {
        JSONObject paper = new JSONObject().put("id", String.valueOf(papers.size() + 1)).put("teacher_id", "1").put("views", "0");
        for (String field : new String[]{"title", "subject", "class", "exam", "year", "school", "price", "description"}) {
            paper.put(field, call.get(field));
        }
        for (String field : new String[]{"title", "subject", "class", "exam", "price"}) {
            if (call.get(field).isEmpty()) throw new IllegalArgumentException("Missing " + field);
        }
        for (String part : new String[]{"cover", "question_pdf", "answer_pdf"}) {
            byte[] file = call.files.get(part);
            if (file == null || file.length == 0) throw new IllegalArgumentException("Missing " + part);
            String url = "https://backend.example/uploads/paper" + paper.getString("id") + "_" + part;
            files.put(url, file);
            paper.put(part, url);
        }
        papers.add(paper);
        return new JSONObject().put("success", true).put("message", "Question uploaded").toString();
    }

    private synchronized String purchased(String studentId) throws Exception {
        JSONArray found = new JSONArray();
        for (JSONObject purchase : purchases) {
            JSONObject paper = paper(purchase.optString("paper_id"));
            if (!purchase.optString("student_id").equals(studentId) || paper == null) continue;
            found.put(new JSONObject().put("id", paper.optString("id")).put("title", paper.optString("title"))
                    .put("subject", paper.optString("subject")).put("cover_image", paper.optString("cover"))
                    .put("question_pdf", paper.optString("question_pdf")).put("answer_pdf", paper.optString("answer_pdf"))
                    .put("purchased_at", purchase.optString("date")));
        }
        return found.toString();
    }

    void addRoutes(StubServer server) {
        server.route("backend.example", "/upload_question.php", this::upload);
        server.route("videohub.example", "/get_questions.php", call -> call.get("teacher_id").isEmpty()
                ? new JSONArray(papers()).toString() : new JSONArray(papersOf(call.get("teacher_id"))).toString());
        server.route("videohub.example", "/get_purchased_questions.php", call -> purchased(call.get("student_id")));
    }
}
