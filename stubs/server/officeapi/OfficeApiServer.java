package officeapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the office's web API, which no machine here reaches: serves every
 * /api/services/app/mobile/&lt;Name&gt; the app posts to from office-data.json, filtering and paging
 * by the request body. ContactUs keeps each submission and answers it under result.contactUs.
 * The files host's /files/&lt;name&gt; is served from the files folder beside it.
 */
public class OfficeApiServer {
    static final String PATH = "/api/services/app/mobile/";
    private static String url;
    private static JSONObject data;
    /** What ContactUs received, oldest first. */
    public static final List<JSONObject> contactUs = new CopyOnWriteArrayList<>();

    /** Starts the server once on a free loopback port and points server.url at it. */
    public static synchronized String start() throws IOException, JSONException {
        if (url == null) {
            try (InputStream in = OfficeApiServer.class.getResourceAsStream("/office-data.json")) {
                data = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
            HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext(PATH, OfficeApiServer::handle);
            server.createContext("/files/", OfficeApiServer::file);
            server.start();
            url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        }
        System.setProperty("server.url", url);
        return url;
    }

    static void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String out;
        try {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            JSONObject result = answer(exchange.getRequestURI().getPath().substring(PATH.length()),
                    body.trim().isEmpty() ? new JSONObject() : new JSONObject(body));
            if (result == null) {
                status = 404;
                out = new JSONObject().put("success", false).toString();
            } else {
                out = new JSONObject().put("success", true).put("result", result).toString();
            }
        } catch (JSONException e) {
            status = 400;
            out = "{\"success\":false}";
        }
        byte[] bytes = out.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    /** The files host's /files/&lt;name&gt;: the picture of that name in the files folder beside this server, or 404. */
    static void file(HttpExchange exchange) throws IOException {
        try (InputStream in = OfficeApiServer.class.getResourceAsStream(exchange.getRequestURI().getPath())) {
            if (in == null) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                byte[] bytes = in.readAllBytes();
                exchange.sendResponseHeaders(200, bytes.length);
                exchange.getResponseBody().write(bytes);
            }
        }
        exchange.close();
    }

    static JSONObject answer(String name, JSONObject request) throws JSONException {
        switch (name) {
            case "GetLookups":
                return data.getJSONObject("lookups");
            case "SearchForSchools":
                return new JSONObject().put("aaData", page(schools(request), request.optInt("Start"), request));
            case "GetNews":
                return new JSONObject().put("aaData", page(data.getJSONArray("news"), request.optInt("start"), request));
            case "GetAllUrgentGuidance":
                return new JSONObject().put("urgentGuidances", data.getJSONArray("urgentGuidances"));
            case "ContactUs":
                contactUs.add(request);
                return new JSONObject().put("contactUs", new JSONObject(request.toString()).put("id", contactUs.size()));
            case "GetAllAcademicCalendar":
                return new JSONObject().put("academicCalendars", data.getJSONArray("academicCalendars"));
            case "GetCurrentAcademicCalendar":
                return calendar("current", "true");
            case "GetAcademicCalendarEvents":
                return calendar("id", request.optString("AcademicCalendarId"));
            default:
                return null;
        }
    }

    /** The schools whose name holds SchoolName and whose category, stage and type match each non-empty id. */
    static JSONArray schools(JSONObject request) throws JSONException {
        JSONArray all = data.getJSONArray("schools");
        JSONArray found = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            JSONObject school = all.getJSONObject(i);
            if (school.getString("nameAr").contains(request.optString("SchoolName"))
                    && matches(school, "educationalCategory", request.optString("EducationalCategoryId"))
                    && matches(school, "educationalStage", request.optString("EducationalStageId"))
                    && matches(school, "educationalType", request.optString("EducationalTypeId"))) {
                found.put(school);
            }
        }
        return found;
    }

    static boolean matches(JSONObject school, String key, String id) throws JSONException {
        return id.isEmpty() || school.getJSONObject(key).getString("id").equals(id);
    }

    /** length items from start; all the rest when length is missing. */
    static JSONArray page(JSONArray items, int start, JSONObject request) throws JSONException {
        JSONArray page = new JSONArray();
        int end = Math.min(items.length(), start + request.optInt("length", items.length()));
        for (int i = Math.max(start, 0); i < end; i++) {
            page.put(items.get(i));
        }
        return page;
    }

    /** The calendar whose key has this value, or one with no events. */
    static JSONObject calendar(String key, String value) throws JSONException {
        JSONArray calendars = data.getJSONArray("academicCalendars");
        for (int i = 0; i < calendars.length(); i++) {
            if (calendars.getJSONObject(i).getString(key).equals(value)) {
                return calendars.getJSONObject(i);
            }
        }
        return new JSONObject().put("academicCalendarEvents", new JSONArray());
    }
}
