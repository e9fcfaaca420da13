package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/** Part of the stand-in server (see StandInServer): request/reply types, JSON and date helpers. */
final class Http {
    static final Gson GSON = new Gson();
    /** The date format of the app's Gson (numeric zone offset). */
    static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";

    private Http() {}

    /** One incoming call: path captures, query (keys decoded, repeated keys kept), headers, body. */
    static final class Ctx {
        final String method;
        final List<String> seg;
        final Map<String, String> params = new HashMap<>();
        final Map<String, List<String>> query;
        final Headers headers;
        final byte[] body;
        Partner me;

        Ctx(String method, List<String> seg, Map<String, List<String>> query, Headers headers, byte[] body) {
            this.method = method;
            this.seg = seg;
            this.query = query;
            this.headers = headers;
            this.body = body;
        }

        String p(String name) { return params.get(name); }

        String q(String key) {
            List<String> v = query.get(key);
            return v == null || v.isEmpty() ? null : v.get(0);
        }

        /** All values of a key, repeated or comma-joined. */
        List<String> qAll(String key) {
            List<String> out = new ArrayList<>();
            for (String v : query.getOrDefault(key, Collections.emptyList()))
                for (String s : v.split(",")) if (!s.trim().isEmpty()) out.add(s.trim());
            return out;
        }

        int qInt(String key, int def) {
            String v = q(key);
            try { return v == null || v.isEmpty() ? def : Integer.parseInt(v.trim()); }
            catch (NumberFormatException e) { throw bad("invalid " + key); }
        }

        JsonElement jsonAny() {
            try { return JsonParser.parseString(new String(body, StandardCharsets.UTF_8)); }
            catch (RuntimeException e) { throw bad("body is not JSON"); }
        }

        JsonObject json() {
            JsonElement e = jsonAny();
            if (!e.isJsonObject()) throw bad("body must be a JSON object");
            return e.getAsJsonObject();
        }

        String header(String name) { return headers.getFirst(name); }
    }

    static final class Reply {
        final int status;
        final byte[] body;
        final String contentType;
        final Map<String, String> headers = new LinkedHashMap<>();

        Reply(int status, byte[] body, String contentType) {
            this.status = status;
            this.body = body;
            this.contentType = contentType;
        }

        static Reply json(int status, JsonElement body) {
            return new Reply(status, GSON.toJson(body).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
        }

        static Reply ok(JsonElement body) { return json(200, body); }

        static Reply created(JsonElement body) { return json(201, body); }

        static Reply empty() { return new Reply(204, null, null); }

        Reply header(String k, String v) { headers.put(k, v); return this; }
    }

    /** An error answer with the app's ApiError body {errorCode, description}. */
    static final class HttpError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        final String code;

        HttpError(int status, String code, String description) {
            super(description);
            this.status = status;
            this.code = code;
        }

        JsonObject body() {
            JsonObject o = new JsonObject();
            o.addProperty("errorCode", code);
            o.addProperty("description", getMessage());
            return o;
        }
    }

    static HttpError err(int status, String code, String description) { return new HttpError(status, code, description); }

    static HttpError bad(String description) { return err(400, "REQ-001", description); }

    static HttpError notFound(String what) { return err(404, "NOT-FOUND", what + " not found"); }

    // ---- query/path decoding

    static String decode(String s) {
        // URLDecoder turns '+' into a space, but this keeps it as a literal plus. parseQuery does
        // not do this, so a '+' in a query value still becomes a space.
        return URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8);
    }

    static Map<String, List<String>> parseQuery(String raw) {
        Map<String, List<String>> out = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return out;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8);
            String v = i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8);
            out.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }
        return out;
    }

    // ---- JSON access

    static String str(JsonObject o, String k) {
        if (o == null) return null;
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? null : e.getAsString();
    }

    static String need(JsonObject o, String k) {
        String v = str(o, k);
        if (v == null || v.trim().isEmpty()) throw bad(k + " is required");
        return v.trim();
    }

    static JsonObject obj(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    static JsonArray arr(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : null;
    }

    static int num(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        // Gson's getAsDouble throws on a string that is not a number, an object or an array. Here
        // all of those give 0 instead.
        try { return e == null || e.isJsonNull() ? 0 : (int) Math.round(e.getAsDouble()); }
        catch (RuntimeException x) { return 0; }
    }

    static boolean flag(JsonObject o, String k, boolean def) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? def : e.getAsBoolean();
    }

    static boolean has(JsonObject o, String k) {
        return o != null && o.has(k) && !o.get(k).isJsonNull();
    }

    static JsonObject objOf(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            String k = (String) kv[i];
            Object v = kv[i + 1];
            if (v == null) continue;
            if (v instanceof JsonElement) o.add(k, (JsonElement) v);
            else if (v instanceof Number) o.addProperty(k, (Number) v);
            else if (v instanceof Boolean) o.addProperty(k, (Boolean) v);
            else o.addProperty(k, v.toString());
        }
        return o;
    }

    static JsonObject page(List<? extends JsonElement> all, int page, int limit) {
        if (page < 1) page = 1;
        if (limit < 1) limit = Math.max(1, all.size());
        JsonArray results = new JsonArray();
        for (int i = (page - 1) * limit; i < all.size() && i < page * limit; i++) results.add(all.get(i));
        return objOf("page", page, "pagesTotal", (all.size() + limit - 1) / limit, "count", all.size(), "results", results);
    }

    // ---- dates

    static String fmt(long millis) {
        return new SimpleDateFormat(DATE_FORMAT, Locale.US).format(new Date(millis));
    }

    /** Parses the app's formats: numeric offset, ISO with Z / +hh:mm (UTC when Z), or a bare yyyy-MM-dd (local). */
    static Long parseDate(String s) {
        if (s == null || s.trim().isEmpty()) return null;
        s = s.trim();
        String[] patterns = {DATE_FORMAT, "yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ssXXX", "yyyy-MM-dd'T'HH:mm:ssZ"};
        for (String p : patterns) {
            try {
                SimpleDateFormat f = new SimpleDateFormat(p, Locale.US);
                f.setLenient(false);
                f.setTimeZone(TimeZone.getTimeZone("UTC"));
                return f.parse(s).getTime();
            } catch (ParseException ignored) { }
        }
        try {
            return LocalDate.parse(s).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** A query bound: a bare day means its start (from) or its end (to). */
    static Long bound(String s, boolean end) {
        Long t = parseDate(s);
        if (s != null && t == null) throw bad("invalid date " + s);
        if (t != null && end && s.trim().length() == 10) t += 24L * 3600 * 1000 - 1;
        return t;
    }

    static Long dateOf(JsonObject o, String k) { return parseDate(str(o, k)); }

    /** Rewrites a date member in the server's own format; drops it when it can't be read. */
    static void normDate(JsonObject o, String k) {
        if (o == null) return;
        Long t = dateOf(o, k);
        o.remove(k);
        if (t != null) o.addProperty(k, fmt(t));
    }

    static LocalDate day(long millis) {
        return java.time.Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    // ---- text

    static String digits(String s) { return s == null ? "" : s.replaceAll("\\D", ""); }

    static String fold(String s) {
        if (s == null) return "";
        return java.text.Normalizer.normalize(s, java.text.Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT);
    }

    static boolean isEmail(String s) { return s != null && s.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"); }

    static boolean isPhone(String s) {
        int n = digits(s).length();
        return s != null && s.matches("[+0-9 ()\\-]+") && n >= 10 && n <= 13;
    }
}
