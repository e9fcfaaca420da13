package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

import static standin.Http.*;

/**
 * Stand-in for the app's server, which can't be had: a small in-memory HTTP server (JDK HttpServer + Gson)
 * on 127.0.0.1 that does the work of each endpoint the app calls (accounts, profile, services, requests,
 * clients, reports, postcodes, uploads, billing) so the app can run in tests and on a dev machine.
 * Nothing is persisted; one server instance holds one world.
 *
 * Path prefixes (one port; each is the value of the named Java system property the app reads):
 *   upme.api.baseUrl      = {baseUrl}              the app's API (UpmeApi), incl. absolute /partners/..., /services
 *   upme.pagarme.baseUrl  = {baseUrl}pagarme/1/    card gateway (transactions/card_hash_key, cards)
 *   upme.postmon.baseUrl  = {baseUrl}postmon/v1/   postcodes: cep/{cep}
 *   upme.viacep.baseUrl   = {baseUrl}viacep/ws/    postcodes: {cep}/json
 *   upme.nucloud.baseUrl  = {baseUrl}nucloud/      uploads: {cloudName}/upload/multi; files at nucloud/files/{name}
 *                                                  (an empty cloudName makes the app post to /upload/multi: served too)
 * The public profile page p/{slug} (the profile link) counts a view for the profile-views report.
 *
 * Auth: sign-in/sign-up answer with headers JWT (HS256, claims _id and exp) and refreshToken; every
 * partners/{id}/... call needs "Authorization: JWT <jwt>" for that id, else 401. Codes (activation,
 * recovery, e-mail/phone change) are 4 digits, printed as "[stand-in] code for <dest>: 1234" and readable
 * through lastCode(). Accounts are unpaid: only setPremium(), or a store purchase a test registered with
 * registerStorePurchase(), makes one premium; the card gateway refuses unless setPagarmeApproves(true).
 * Google/Facebook tokens: the token is the account's e-mail (an existing partner id is also accepted);
 * anything else is refused.
 */
public final class StandInServer {
    interface Handler { Reply handle(Ctx c) throws Exception; }

    private static final class Route {
        final String method;
        final String[] parts;
        final Handler handler;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.parts = pattern.split("/");
            this.handler = handler;
        }
    }

    private final List<Route> routes = new ArrayList<>();
    private HttpServer http;
    private ExecutorService executor;
    private final byte[] secret = new byte[32];
    private final SecureRandom random = new SecureRandom();
    private final AtomicLong seq = new AtomicLong();
    private final long idBase = new SecureRandom().nextLong() & 0xffffffffffL;
    long jwtLifetimeSeconds = 3600;

    // ---- world state (guarded by this)
    final Map<String, Partner> partners = new LinkedHashMap<>();
    final Map<String, String> refreshTokens = new HashMap<>();
    final Map<String, String> codes = new HashMap<>();
    final Map<String, JsonObject> catalogue = new LinkedHashMap<>();
    final Map<String, Object[]> storePurchases = new HashMap<>();   // token -> {productId, expiresAt, usedBy}
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, JsonObject> postcodes = new LinkedHashMap<>();
    boolean pagarmeApproves;
    double appVersion = 194;

    private final Accounts accounts = new Accounts(this);
    private final Work work = new Work(this);
    private final Outside outside = new Outside(this);

    private StandInServer() {
        random.nextBytes(secret);
        seed();
        accounts.register();
        work.register();
        outside.register();
    }

    // =====================================================================================
    // Lifecycle

    /** Starts a server on 127.0.0.1:port (0 = any free port). */
    public static StandInServer start(int port) throws IOException {
        StandInServer s = new StandInServer();
        s.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        s.executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        });
        s.http.setExecutor(s.executor);
        s.http.createContext("/", s::serve);
        s.http.start();
        return s;
    }

    public int port() { return http.getAddress().getPort(); }

    public String baseUrl() { return "http://127.0.0.1:" + port() + "/"; }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8088);
        System.out.println("[stand-in] server at " + s.baseUrl());
        new CountDownLatch(1).await();
    }

    // =====================================================================================
    // Calls for tests (the only way to change what no endpoint may change)

    /** Last 4-digit code "sent" to this e-mail or phone number (any formatting), or null. */
    public synchronized String lastCode(String emailOrPhone) { return codes.get(destKey(emailOrPhone)); }

    /** Id of the account with this e-mail, or null. */
    public synchronized String partnerId(String email) {
        Partner p = byEmail(email);
        return p == null ? null : p.id;
    }

    /** Gives the account a Google Play subscription active until expiresAtMillis (in the past = expired). */
    public synchronized void setPremium(String partnerId, String productId, long expiresAtMillis) {
        Partner p = partner(partnerId);
        long now = System.currentTimeMillis();
        p.subscription = objOf("gateway", "google", "google", objOf("productId", productId,
                "transactionId", "GPA.stand-in-" + seq.incrementAndGet(), "purchaseDate", fmt(Math.min(now, expiresAtMillis)),
                "expirationDate", fmt(expiresAtMillis), "status", 1));
    }

    /** The push device tokens the partner's app sent. */
    public synchronized java.util.Set<String> deviceTokens(String partnerId) { return new java.util.LinkedHashSet<>(partner(partnerId).deviceTokens); }

    /** Back to unpaid. */
    public synchronized void clearPremium(String partnerId) { partner(partnerId).subscription = null; }

    /** Makes a store purchase token valid for the receipts endpoint (30 days). */
    public void registerStorePurchase(String purchaseToken, String productId) {
        registerStorePurchase(purchaseToken, productId, System.currentTimeMillis() + 30L * 24 * 3600 * 1000);
    }

    public synchronized void registerStorePurchase(String purchaseToken, String productId, long expiresAtMillis) {
        storePurchases.put(purchaseToken, new Object[]{productId, expiresAtMillis, null});
    }

    /** Lets the card gateway (cards, pagarme buy/update) accept; it refuses by default. */
    public synchronized void setPagarmeApproves(boolean approves) { pagarmeApproves = approves; }

    /** The number GET app/version answers (the app offers an update above its own 194). */
    public synchronized void setAppVersion(double version) { appVersion = version; }

    /** Sets account.status, e.g. "banned", "pending", "approved". */
    public synchronized void setAccountStatus(String partnerId, String status) { partner(partnerId).status = status; }

    /** Lifetime of newly issued JWTs. */
    public synchronized void setJwtLifetimeSeconds(long seconds) { jwtLifetimeSeconds = seconds; }

    /** Counts one view of the partner's public profile at the given time (GET p/{slug} does the same). */
    public synchronized void recordProfileView(String partnerId, long atMillis) { partner(partnerId).views.add(atMillis); }

    /**
     * Adds a request as a customer would make it (RequestSend JSON; status defaults to "waiting");
     * returns its id.
     */
    public synchronized String addRequest(String partnerId, String requestJson) {
        return work.insertRequest(partner(partnerId), JsonParser.parseString(requestJson).getAsJsonObject(), "waiting").get("_id").getAsString();
    }

    /** Adds or replaces a postcode both postcode services answer for. */
    public synchronized void putPostcode(String cep, String uf, String city, String district, String street) {
        postcodes.put(digits(cep), objOf("uf", uf, "city", city, "district", district, "street", street));
    }

    /** Forgets every account and upload (catalogue and postcodes back to the seed). */
    public synchronized void reset() {
        partners.clear(); refreshTokens.clear(); codes.clear(); catalogue.clear(); storePurchases.clear();
        files.clear(); postcodes.clear(); pagarmeApproves = false; appVersion = 194; jwtLifetimeSeconds = 3600;
        seed();
    }

    private void seed() {
        for (String t : new String[]{"Corte de cabelo", "Barba", "Escova", "Manicure", "Pedicure", "Maquiagem", "Depilação", "Massagem"})
            addCatalogue(null, t, null);
        putPostcode("01001000", "SP", "São Paulo", "Sé", "Praça da Sé");
        putPostcode("01310100", "SP", "São Paulo", "Bela Vista", "Avenida Paulista");
        putPostcode("20010000", "RJ", "Rio de Janeiro", "Centro", "Rua Primeiro de Março");
        putPostcode("30130010", "MG", "Belo Horizonte", "Centro", "Praça Sete de Setembro");
        putPostcode("80010010", "PR", "Curitiba", "Centro", "Rua XV de Novembro");
    }

    // =====================================================================================
    // Shared helpers for the route classes

    JsonObject addCatalogue(String id, String title, String pictureUrl) {
        JsonObject s = objOf("_id", id != null ? id : newId(), "title", title, "pictureUrl", pictureUrl, "status", "approved");
        catalogue.put(s.get("_id").getAsString(), s);
        return s;
    }

    String newId() { return String.format("%08x%016x", System.currentTimeMillis() / 1000, idBase + seq.incrementAndGet()); }

    String newCode() { return String.format("%04d", random.nextInt(10000)); }

    static String destKey(String dest) {
        if (dest == null) return "";
        return dest.contains("@") ? dest.trim().toLowerCase() : digits(dest);
    }

    /** "Sends" a code by SMS or e-mail: prints it and keeps it for lastCode(). */
    void send(String dest, String code) {
        codes.put(destKey(dest), code);
        System.out.println("[stand-in] code for " + dest + ": " + code);
    }

    Partner partner(String id) {
        Partner p = partners.get(id);
        if (p == null) throw new IllegalArgumentException("no partner " + id);
        return p;
    }

    Partner byEmail(String email) {
        for (Partner p : partners.values()) if (p.email != null && email != null && p.email.equalsIgnoreCase(email.trim())) return p;
        return null;
    }

    Partner byPhone(String phone) {
        String d = digits(phone);
        for (Partner p : partners.values()) if (!d.isEmpty() && d.equals(digits(p.phone))) return p;
        return null;
    }

    Partner bySlug(String slug) {
        for (Partner p : partners.values()) if (slug != null && slug.equals(p.slug)) return p;
        return null;
    }

    /** Slug from a name: folded, dashed, made unique with a number when taken by someone else. */
    String uniqueSlug(String text, Partner owner) {
        String base = slugBase(text), s = base;
        for (int i = 2; bySlug(s) != null && bySlug(s) != owner; i++) s = base + "-" + i;
        return s;
    }

    static String slugBase(String text) {
        String base = fold(text).replaceAll("[^a-z0-9]+", "-").replaceAll("^-+|-+$", "");
        return base.length() < 3 ? (base + "-perfil").replaceAll("^-", "") : base;
    }

    // ---- JWT (HS256)

    private static String b64(byte[] b) { return Base64.getUrlEncoder().withoutPadding().encodeToString(b); }

    private byte[] sign(String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secret, "HmacSHA256"));
            return mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    String jwt(String partnerId) {
        long now = System.currentTimeMillis() / 1000;
        String head = b64("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8));
        String body = b64(GSON.toJson(objOf("_id", partnerId, "iat", now, "exp", now + jwtLifetimeSeconds)).getBytes(StandardCharsets.UTF_8));
        return head + "." + body + "." + b64(sign(head + "." + body));
    }

    /** The _id of a correctly signed token (and unexpired, unless ignoreExpiry), else null. */
    String verifyJwt(String token, boolean ignoreExpiry) {
        if (token == null) return null;
        String[] parts = token.trim().split("\\.");
        if (parts.length != 3) return null;
        try {
            if (!MessageDigest.isEqual(b64(sign(parts[0] + "." + parts[1])).getBytes(StandardCharsets.UTF_8),
                    parts[2].getBytes(StandardCharsets.UTF_8))) return null;
            JsonObject claims = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8)).getAsJsonObject();
            if (!ignoreExpiry && claims.get("exp").getAsLong() <= System.currentTimeMillis() / 1000) return null;
            return str(claims, "_id");
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Adds fresh JWT + refreshToken headers for the partner. */
    Reply withTokens(Reply r, Partner p) {
        String refresh = UUID.randomUUID().toString();
        refreshTokens.put(refresh, p.id);
        return r.header("JWT", jwt(p.id)).header("refreshToken", refresh);
    }

    /** The partner of a valid "Authorization: JWT <token>" header, else 401. */
    Partner authed(Ctx c) {
        List<String> values = c.headers.get("Authorization");
        if (values != null) for (String v : values) {
            String t = v.trim();
            for (String prefix : new String[]{"JWT ", "Bearer "}) if (t.startsWith(prefix)) t = t.substring(prefix.length()).trim();
            String id = verifyJwt(t, false);
            if (id != null && partners.containsKey(id)) return partners.get(id);
        }
        throw err(401, "AUT-001", "missing or invalid JWT");
    }

    // =====================================================================================
    // Router

    void on(String method, String pattern, Handler h) { routes.add(new Route(method, pattern, h)); }

    private void serve(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            byte[] body = ex.getRequestBody().readAllBytes();
            List<String> seg = new ArrayList<>();
            for (String s : ex.getRequestURI().getRawPath().split("/")) if (!s.isEmpty()) seg.add(decode(s));
            Ctx c = new Ctx(ex.getRequestMethod().toUpperCase(), seg, parseQuery(ex.getRequestURI().getRawQuery()), ex.getRequestHeaders(), body);
            synchronized (this) {
                reply = dispatch(c);
            }
        } catch (HttpError e) {
            reply = Reply.json(e.status, e.body());
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.json(500, err(500, "SRV-001", String.valueOf(e)).body());
        }
        for (Map.Entry<String, String> h : reply.headers.entrySet()) ex.getResponseHeaders().add(h.getKey(), h.getValue());
        if (reply.body == null) {
            ex.sendResponseHeaders(reply.status, -1);
        } else {
            ex.getResponseHeaders().set("Content-Type", reply.contentType);
            ex.sendResponseHeaders(reply.status, reply.body.length);
            try (OutputStream os = ex.getResponseBody()) { os.write(reply.body); }
        }
        ex.close();
    }

    private Reply dispatch(Ctx c) throws Exception {
        for (Route r : routes) {
            if (!r.method.equals(c.method) || r.parts.length != c.seg.size()) continue;
            c.params.clear();
            boolean match = true;
            for (int i = 0; i < r.parts.length && match; i++) {
                if (r.parts[i].startsWith(":")) c.params.put(r.parts[i].substring(1), c.seg.get(i));
                else match = r.parts[i].equals(c.seg.get(i));
            }
            if (!match) continue;
            if (r.parts.length > 1 && r.parts[0].equals("partners") && r.parts[1].equals(":id")) {
                c.me = authed(c);
                if (!c.me.id.equals(c.p("id"))) throw err(401, "AUT-001", "token does not belong to this partner");
            }
            return r.handler.handle(c);
        }
        throw notFound(c.method + " /" + String.join("/", c.seg));
    }

    static JsonArray list(Iterable<JsonObject> items) {
        JsonArray a = new JsonArray();
        for (JsonObject o : items) a.add(o.deepCopy());
        return a;
    }
}
