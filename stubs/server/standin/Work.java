package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static standin.Http.*;

/** Part of the stand-in server (see StandInServer): requests, clients (guests) and the earnings reports. */
final class Work {
    static final List<String> STATUSES = Arrays.asList("waiting", "rejected", "approved", "expired", "cancelled", "finished", "inProgress");

    private final StandInServer s;

    Work(StandInServer s) { this.s = s; }

    void register() {
        s.on("GET", "partners/:id/requests", this::listRequests);
        s.on("POST", "partners/:id/requests", c -> Reply.created(insertRequest(c.me, c.json(), "approved")));
        s.on("GET", "partners/:id/requests/:rid", c -> Reply.ok(request(c).deepCopy()));
        s.on("PUT", "partners/:id/requests/:rid", this::updateRequest);
        s.on("DELETE", "partners/:id/requests/:rid", c -> {
            c.me.requests.remove(str(request(c), "_id"));
            return Reply.ok(objOf("_id", c.p("rid"), "deleted", true));
        });
        s.on("PUT", "partners/:id/requests/:rid/status/approve", c -> Reply.ok(move(c, "approved", "waiting")));
        s.on("PUT", "partners/:id/requests/:rid/status/progress", c -> Reply.ok(move(c, "inProgress", "approved")));
        s.on("PUT", "partners/:id/requests/:rid/status/reject", c -> cancel(c, "rejected", "waiting"));
        s.on("PUT", "partners/:id/requests/:rid/status/cancel", c -> cancel(c, "cancelled", "waiting", "approved", "inProgress"));
        s.on("PUT", "partners/:id/requests/:rid/status/finish/custom", c -> finish(c, true));
        s.on("PUT", "partners/:id/requests/:rid/status/finish/moip", c -> finish(c, false));
        s.on("PUT", "partners/:id/requests/:rid/status/finish/pagarme", c -> finish(c, false));
        s.on("PUT", "partners/:id/requests/:rid/moip", c -> finish(c, true));
        s.on("PUT", "partners/:id/requests/:rid/pagarme", c -> finish(c, true));

        s.on("GET", "partners/:id/guests", this::listGuests);
        s.on("POST", "partners/:id/guests", c -> Reply.created(saveGuest(c.me, null, c.json())));
        s.on("PUT", "partners/:id/guests/:gid", c -> Reply.ok(saveGuest(c.me, guest(c), c.json())));
        s.on("DELETE", "partners/:id/guests/:gid", c -> Reply.ok(c.me.guests.remove(str(guest(c), "_id"))));
        s.on("POST", "partners/:id/guests/bulk", this::startImport);
        s.on("GET", "partners/:id/guests/bulk/:importId", this::importStatus);

        s.on("GET", "partners/:id/profile/earnings", this::earnings);
        s.on("GET", "partners/:id/profile/earnings/customers", c -> Reply.ok(page(filter(c.me, c.qAll("status"),
                bound(c.q("dateAtFrom"), false), bound(c.q("dateAtTo"), true)), c.qInt("page", 1), c.qInt("limit", 20))));
        s.on("GET", "partners/:id/profile/earnings/services", this::mostOrdered);
        s.on("GET", "partners/:id/profile/earnings/views", this::views);
    }

    // ---- requests

    private JsonObject request(Ctx c) {
        sweep(c.me);
        JsonObject r = c.me.requests.get(c.p("rid"));
        if (r == null) throw notFound("request");
        return r;
    }

    /** Waiting requests whose time has passed expire. */
    private void sweep(Partner p) {
        long now = System.currentTimeMillis();
        for (JsonObject r : p.requests.values()) {
            Long date = dateOf(obj(r, "appointment"), "date");
            if ("waiting".equals(str(r, "status")) && date != null && date < now) {
                r.addProperty("status", "expired");
                r.addProperty("updatedAt", fmt(now));
            }
        }
    }

    JsonObject insertRequest(Partner p, JsonObject b, String defaultStatus) {
        String now = fmt(System.currentTimeMillis());
        String status = str(b, "status") == null ? defaultStatus : str(b, "status");
        if (!STATUSES.contains(status)) throw bad("invalid status " + status);
        JsonObject r = objOf("_id", s.newId(), "status", status, "partnerId", p.id, "partner", p.asRequestPartner(),
                "createdAt", now, "updatedAt", now);
        apply(p, r, b, true);
        if (!has(r, "guest") && !has(r, "customer")) throw bad("guest is required");
        p.requests.put(str(r, "_id"), r);
        return r.deepCopy();
    }

    /** Copies the given parts of a request body (ApiCreateRequest / ApiUpdateRequest / ApiRescheduleRequest) into r. */
    private void apply(Partner p, JsonObject r, JsonObject b, boolean creating) {
        if (has(b, "services") || creating) {
            JsonArray services = arr(b, "services");
            if (services == null || services.size() == 0) throw bad("services must not be empty");
            for (JsonElement e : services) need(e.getAsJsonObject(), "description");
            r.add("services", services.deepCopy());
        }
        if (has(b, "location")) r.add("location", obj(b, "location").deepCopy());
        else if (creating) r.add("location", objOf("type", "establishment"));
        if (has(b, "appointment") || creating) {
            JsonObject a = obj(b, "appointment");
            Long date = dateOf(a, "date"), end = dateOf(a, "endDate");
            if (date == null) throw bad("appointment.date is required");
            if (end != null && end < date) throw bad("appointment.endDate is before date");
            JsonObject old = obj(r, "appointment");
            String tz = str(a, "timezone") != null ? str(a, "timezone") : str(old, "timezone");
            r.add("appointment", objOf("date", fmt(date), "endDate", end == null ? null : fmt(end), "timezone", tz));
        }
        if (has(b, "configurations")) r.add("configurations", obj(b, "configurations").deepCopy());
        else if (creating) r.add("configurations", obj(p.configurations, "requests").deepCopy());
        if (has(b, "payment")) r.add("payment", obj(b, "payment").deepCopy());
        if (has(b, "customer")) r.add("customer", obj(b, "customer").deepCopy());
        if (has(b, "guest")) {
            JsonElement g = b.get("guest");
            String gid = g.isJsonPrimitive() ? g.getAsString() : str(g.getAsJsonObject(), "_id");
            JsonObject stored = gid == null ? null : p.guests.get(gid);
            if (stored == null && (g.isJsonPrimitive() || gid != null)) throw bad("guest " + gid + " not found");
            r.add("guest", stored != null ? stored.deepCopy() : g.deepCopy());
        }
        JsonArray discounts = arr(obj(b, "amount"), "discounts");
        if (discounts == null) discounts = arr(obj(r, "amount"), "discounts");
        recompute(r, discounts == null ? new JsonArray() : discounts.deepCopy());
    }

    /** subtotal = services' prices (offer price when on sale) + transport fees at the client's home; total = subtotal - discounts. */
    private static void recompute(JsonObject r, JsonArray discounts) {
        boolean domicile = "domicile".equals(str(obj(r, "location"), "type"));
        int subtotal = 0, off = 0;
        for (JsonElement e : arr(r, "services")) {
            JsonObject a = obj(e.getAsJsonObject(), "amount");
            subtotal += (num(a, "offersFee") > 0 ? num(a, "offersFee") : num(a, "serviceFee")) + (domicile ? num(a, "transportFee") : 0);
        }
        for (JsonElement d : discounts) off += num(d.getAsJsonObject(), "total");
        r.add("amount", objOf("discounts", discounts, "subtotal", subtotal, "total", subtotal - off));
    }

    private Reply updateRequest(Ctx c) {
        JsonObject r = request(c);
        if (Arrays.asList("cancelled", "rejected", "expired").contains(str(r, "status")))
            throw bad("a " + str(r, "status") + " request can't be changed");
        JsonObject copy = r.deepCopy();
        apply(c.me, copy, c.json(), false);
        copy.addProperty("updatedAt", fmt(System.currentTimeMillis()));
        c.me.requests.put(str(r, "_id"), copy);
        return Reply.ok(copy.deepCopy());
    }

    private JsonObject moveTo(Ctx c, String to, String... from) {
        JsonObject r = request(c);
        if (!Arrays.asList(from).contains(str(r, "status")))
            throw bad("can't go from " + str(r, "status") + " to " + to);
        r.addProperty("status", to);
        r.addProperty("updatedAt", fmt(System.currentTimeMillis()));
        return r;
    }

    private JsonObject move(Ctx c, String to, String... from) { return moveTo(c, to, from).deepCopy(); }

    private Reply cancel(Ctx c, String to, String... from) {
        JsonObject cancellation = obj(c.json(), "cancellation");
        if (cancellation == null) throw bad("cancellation is required");
        JsonObject r = moveTo(c, to, from);
        r.add("cancellation", cancellation.deepCopy());
        return Reply.ok(r.deepCopy());
    }

    private Reply finish(Ctx c, boolean withChanges) {
        JsonObject b = withChanges ? c.json() : null;
        if (withChanges && (arr(b, "services") == null || arr(b, "services").size() == 0)) throw bad("services must not be empty");
        JsonObject r = moveTo(c, "finished", "approved", "inProgress");
        if (withChanges) {
            r.add("services", arr(b, "services").deepCopy());
            if (has(b, "payment")) r.add("payment", obj(b, "payment").deepCopy());
            recompute(r, arr(b, "discounts") == null ? new JsonArray() : arr(b, "discounts").deepCopy());
        }
        r.addProperty("finishedAt", fmt(System.currentTimeMillis()));
        return Reply.ok(r.deepCopy());
    }

    private List<JsonObject> filter(Partner p, List<String> statuses, Long from, Long to) {
        sweep(p);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject r : p.requests.values()) {
            Long date = dateOf(obj(r, "appointment"), "date");
            if (!statuses.isEmpty() && !statuses.contains(str(r, "status"))) continue;
            if ((from != null && date < from) || (to != null && date > to)) continue;
            out.add(r.deepCopy());
        }
        return out;
    }

    private Reply listRequests(Ctx c) {
        List<JsonObject> all = filter(c.me, c.qAll("status"), bound(c.q("dateAtFrom"), false), bound(c.q("dateAtTo"), true));
        String key = "createdAt", order = "desc";
        for (String k : new String[]{"date", "finishedAt", "createdAt", "updatedAt"})
            if (c.q("sortBy[" + k + "]") != null) { key = k; order = c.q("sortBy[" + k + "]"); }
        final String field = key;
        Comparator<JsonObject> cmp = Comparator.comparing(
                r -> field.equals("date") ? dateOf(obj(r, "appointment"), "date") : dateOf(r, field),
                Comparator.nullsFirst(Comparator.naturalOrder()));
        all.sort("asc".equals(order) ? cmp : cmp.reversed());
        return Reply.ok(page(all, c.qInt("page", 1), c.qInt("limit", 20)));
    }

    // ---- guests (the partner's clients)

    private JsonObject guest(Ctx c) {
        JsonObject g = c.me.guests.get(c.p("gid"));
        if (g == null) throw notFound("guest");
        return g;
    }

    private static JsonObject guestAccount(JsonObject b) {
        String name = need(b, "name"), phone = str(b, "phoneNumber"), email = str(b, "email");
        if (phone != null && !phone.trim().isEmpty() && !isPhone(phone)) throw bad("invalid phoneNumber");
        if (email != null && !email.trim().isEmpty() && !isEmail(email)) throw bad("invalid email");
        return objOf("name", name, "phoneNumber", phone == null || phone.trim().isEmpty() ? null : phone.trim(),
                "email", email == null || email.trim().isEmpty() ? null : email.trim());
    }

    private JsonObject saveGuest(Partner p, JsonObject existing, JsonObject b) {
        JsonObject g = existing != null ? existing : objOf("_id", s.newId(), "createdAt", fmt(System.currentTimeMillis()));
        g.add("account", guestAccount(b));
        p.guests.put(str(g, "_id"), g);
        for (JsonObject r : p.requests.values())
            if (str(g, "_id").equals(str(obj(r, "guest"), "_id"))) r.add("guest", g.deepCopy());
        return g.deepCopy();
    }

    private Reply listGuests(Ctx c) {
        String search = c.q("search");
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject g : c.me.guests.values()) {
            JsonObject a = obj(g, "account");
            if (search != null && !search.trim().isEmpty()) {
                String f = fold(search.trim()), d = digits(search);
                boolean hit = fold(str(a, "name")).contains(f) || fold(str(a, "email")).contains(f)
                        || (!d.isEmpty() && digits(str(a, "phoneNumber")).contains(d));
                if (!hit) continue;
            }
            all.add(g.deepCopy());
        }
        String byName = c.q("sortBy[name]");
        if (byName != null) {
            Comparator<JsonObject> cmp = Comparator.comparing(g -> fold(str(obj(g, "account"), "name")));
            all.sort("desc".equals(byName) ? cmp.reversed() : cmp);
        } else {
            all.sort(Comparator.comparing((JsonObject g) -> dateOf(g, "createdAt")).reversed());
        }
        return Reply.ok(page(all, c.qInt("page", 1), c.qInt("limit", 50)));
    }

    private Reply startImport(Ctx c) {
        JsonElement body = c.jsonAny();
        if (!body.isJsonArray()) throw bad("a list of guests is expected");
        for (JsonElement e : body.getAsJsonArray()) guestAccount(e.getAsJsonObject());
        String id = s.newId();
        c.me.imports.put(id, new Partner.Import(body.getAsJsonArray()));
        return Reply.created(objOf("status", "processing", "_id", id));
    }

    /** The import runs on the second poll: contacts whose phone (or, without phone, name) is already a client are skipped. */
    private Reply importStatus(Ctx c) {
        Partner.Import imp = c.me.imports.get(c.p("importId"));
        if (imp == null) throw notFound("import");
        if (imp.status.equals("processing") && ++imp.polls >= 2) {
            Set<String> known = new HashSet<>();
            for (JsonObject g : c.me.guests.values()) known.add(guestKey(obj(g, "account")));
            for (JsonElement e : imp.guests) {
                JsonObject a = guestAccount(e.getAsJsonObject());
                if (known.add(guestKey(a))) saveGuest(c.me, null, a);
            }
            imp.status = "finished";
        }
        return Reply.ok(objOf("status", imp.status, "_id", c.p("importId")));
    }

    private static String guestKey(JsonObject account) {
        String d = digits(str(account, "phoneNumber"));
        return d.isEmpty() ? "name:" + fold(str(account, "name")).trim() : "phone:" + d;
    }

    // ---- reports

    /** Payment way of a request: cash, pix, card or undefined. */
    private static String way(JsonObject r) {
        JsonObject pay = obj(r, "payment");
        String m = str(obj(pay, "custom"), "method") != null ? str(obj(pay, "custom"), "method") : str(pay, "method");
        if (m == null) return "undefined";
        m = m.toLowerCase();
        if (m.equals("cash") || m.equals("pix")) return m;
        if (Arrays.asList(Partner.BRANDS).contains(m) || m.contains("moip") || m.contains("pagarme") || m.contains("card")) return "card";
        return "undefined";
    }

    private static int fee(JsonObject r) {
        JsonObject upme = obj(obj(r, "payment"), "upme");
        if (upme == null || !has(upme, "fee")) return 0;
        double fee = upme.get("fee").getAsDouble();
        String type = str(upme, "feeType");
        return (int) Math.round(type != null && type.startsWith("percent") ? num(obj(r, "amount"), "total") * fee / 100 : fee);
    }

    private Reply earnings(Ctx c) {
        Long from = bound(c.q("startDate"), false), to = bound(c.q("endDate"), true);
        if (from == null || to == null) throw bad("startDate and endDate are required");
        LocalDate first = day(from), last = day(to);
        if (last.isBefore(first) || ChronoUnit.DAYS.between(first, last) > 366) throw bad("invalid date range");
        List<String> statuses = c.qAll("status");
        Map<LocalDate, List<JsonObject>> byDay = new LinkedHashMap<>();
        for (JsonObject r : filter(c.me, new ArrayList<>(), from, to))
            byDay.computeIfAbsent(day(dateOf(obj(r, "appointment"), "date")), d -> new ArrayList<>()).add(r);
        JsonArray out = new JsonArray();
        for (LocalDate d = first; !d.isAfter(last); d = d.plusDays(1)) {
            Map<String, Integer> totals = new LinkedHashMap<>();
            for (String w : new String[]{"cash", "pix", "card", "undefined"}) totals.put(w, 0);
            JsonObject results = new JsonObject();
            for (String st : STATUSES) results.add(st, objOf("amount", 0, "requests", 0));
            int count = 0, fees = 0;
            for (JsonObject r : byDay.getOrDefault(d, new ArrayList<>())) {
                int total = num(obj(r, "amount"), "total");
                JsonObject q = obj(results, str(r, "status"));
                if (q != null) {
                    q.addProperty("amount", num(q, "amount") + total);
                    q.addProperty("requests", num(q, "requests") + 1);
                }
                if (!statuses.isEmpty() && !statuses.contains(str(r, "status"))) continue;
                count++;
                fees += fee(r);
                totals.merge(way(r), total, Integer::sum);
            }
            out.add(objOf("date", fmt(d.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()), "sumFees", fees,
                    "totalRequests", count, "totalCash", totals.get("cash"), "totalPix", totals.get("pix"),
                    "totalCard", totals.get("card"), "totalUndefined", totals.get("undefined"), "results", results));
        }
        return Reply.ok(out);
    }

    /** Services of the period's requests (not cancelled, rejected or expired), most ordered first. */
    private Reply mostOrdered(Ctx c) {
        Map<String, JsonObject> groups = new LinkedHashMap<>();
        List<String> counted = Arrays.asList("waiting", "approved", "inProgress", "finished");
        for (JsonObject r : filter(c.me, counted, bound(c.q("startDate"), false), bound(c.q("endDate"), true))) {
            for (JsonElement e : arr(r, "services")) {
                JsonObject sv = e.getAsJsonObject();
                String key = str(sv, "relatedPartnerServiceId") != null ? str(sv, "relatedPartnerServiceId") : "d:" + fold(str(sv, "description"));
                JsonObject a = obj(sv, "amount");
                JsonObject g = groups.computeIfAbsent(key, k -> objOf("total", 0));
                g.addProperty("total", num(g, "total") + 1);
                g.addProperty("description", str(sv, "description"));
                g.addProperty("duration", num(sv, "duration"));
                g.add("amount", objOf("serviceFee", num(a, "serviceFee"), "transportFee", num(a, "transportFee"), "offersFee", num(a, "offersFee")));
            }
        }
        List<JsonObject> all = new ArrayList<>(groups.values());
        all.sort(Comparator.comparing((JsonObject g) -> num(g, "total")).reversed());
        return Reply.ok(page(all, c.qInt("page", 1), c.qInt("limit", Math.max(1, all.size()))));
    }

    private Reply views(Ctx c) {
        Long from = bound(c.q("startDate"), false), to = bound(c.q("endDate"), true);
        int n = 0;
        for (long t : c.me.views) if ((from == null || t >= from) && (to == null || t <= to)) n++;
        return Reply.ok(objOf("date", objOf("startDate", from == null ? null : fmt(from), "endDate", to == null ? null : fmt(to)), "views", n));
    }
}
