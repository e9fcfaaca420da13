package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static standin.Http.*;

/** Part of the stand-in server (see StandInServer): sign-in/up, tokens, verifications, account, profile, services. */
final class Accounts {
    private static final List<String> COMMON = Arrays.asList("123456", "1234567", "12345678", "123456789", "password",
            "senha", "senha123", "qwerty", "abc123", "111111", "000000", "654321", "abcdef", "iloveyou");

    private final StandInServer s;

    Accounts(StandInServer s) { this.s = s; }

    void register() {
        s.on("POST", "partners/auth/jwt/signin", this::signIn);
        s.on("POST", "partners/auth/jwt/renew", this::renew);
        s.on("POST", "partners/auth/google/signin", c -> socialSignIn(c, "google", "id_token"));
        s.on("POST", "partners/auth/facebook/token", c -> socialSignIn(c, "facebook", "access_token"));
        s.on("POST", "partners/auth/google/signin/connect", c -> connect(c, "google", "id_token"));
        s.on("POST", "partners/auth/facebook/token/connect", c -> connect(c, "facebook", "access_token"));
        s.on("POST", "partners/auth/google/disconnect", c -> disconnect(c, "google"));
        s.on("POST", "partners/auth/facebook/disconnect", c -> disconnect(c, "facebook"));
        s.on("POST", "partners/account/signup", this::signUp);
        s.on("PATCH", "partners/account/recovery", this::recoveryCode);
        s.on("PUT", "partners/account/recovery", this::recover);
        s.on("GET", "verifications/partners", this::verifyExistence);
        s.on("POST", "verifications/password", c -> Reply.ok(objOf("score", score(str(c.json(), "password")))));
        s.on("GET", "app/version", c -> Reply.ok(new com.google.gson.JsonPrimitive(s.appVersion)));
        s.on("GET", "services", c -> Reply.ok(StandInServer.list(s.catalogue.values())));
        s.on("GET", "p/:slug", this::publicProfile);

        s.on("GET", "partners/:id/account", c -> Reply.ok(c.me.apiAccount()));
        s.on("GET", "partners/:id/profile", c -> Reply.ok(profile(c.me)));
        s.on("PATCH", "partners/:id/account/activation", this::activationCode);
        s.on("PUT", "partners/:id/account/activation", this::activate);
        s.on("PUT", "partners/:id/account/name", this::changeName);
        s.on("PUT", "partners/:id/account/password", this::changePassword);
        s.on("PATCH", "partners/:id/account/email", c -> changeCode(c, true));
        s.on("PUT", "partners/:id/account/email", c -> confirmChange(c, true));
        s.on("PATCH", "partners/:id/account/phone-number", c -> changeCode(c, false));
        s.on("PUT", "partners/:id/account/phone-number", c -> confirmChange(c, false));
        s.on("POST", "partners/:id/mobile-sessions/deviceToken", c -> {
            c.me.deviceTokens.add(need(c.json(), "deviceToken"));
            return Reply.empty();
        });

        s.on("PUT", "partners/:id/profile/slug", this::updateSlug);
        s.on("PUT", "partners/:id/profile/establishment", this::updateEstablishment);
        s.on("PUT", "partners/:id/profile/address", this::updateAddress);
        s.on("PUT", "partners/:id/profile/socialMedia", this::updateSocialMedia);
        s.on("PUT", "partners/:id/profile/configurations", this::updateConfigurations);
        s.on("PUT", "partners/:id/profile/days", this::updateDays);
        s.on("PUT", "partners/:id/profile/billing/payment", this::updatePaymentMethods);
        s.on("PUT", "partners/:id/profile/portfolio", this::updatePortfolio);
        s.on("PUT", "partners/:id/profile/picture", c -> {
            c.me.pictureUrl = need(c.json(), "pictureUrl");
            return Reply.empty();
        });
        s.on("DELETE", "partners/:id/profile/picture", c -> {
            c.me.pictureUrl = null;
            return Reply.empty();
        });
        s.on("PUT", "partners/:id/profile/onboarding", this::updateOnboarding);

        s.on("GET", "partners/:id/profile/services", this::listServices);
        s.on("POST", "partners/:id/profile/services", c -> Reply.created(saveService(c.me, null, c.json())));
        s.on("PUT", "partners/:id/profile/services/:sid", c -> Reply.ok(saveService(c.me, service(c), c.json())));
        s.on("DELETE", "partners/:id/profile/services/:sid", c -> {
            c.me.services.remove(service(c).get("_id").getAsString());
            return Reply.empty();
        });
    }

    private JsonObject profile(Partner p) { return p.apiProfile(s.baseUrl()); }

    /** zxcvbn-like 0..4: length and character classes; common or one-letter passwords are 0. */
    static int score(String pw) {
        if (pw == null || pw.length() < 6 || COMMON.contains(pw.toLowerCase()) || pw.chars().distinct().count() <= 2) return 0;
        int classes = 0;
        for (String re : new String[]{".*[a-z].*", ".*[A-Z].*", ".*[0-9].*", ".*[^a-zA-Z0-9].*"}) if (pw.matches(re)) classes++;
        int score = classes - 1 + (pw.length() >= 8 ? 1 : 0) + (pw.length() >= 12 ? 1 : 0);
        return Math.max(0, Math.min(4, score));
    }

    private static void strongEnough(String pw) {
        if (score(pw) < 2) throw err(400, "AUT-003", "password too weak");
    }

    // ---- sign-in / sign-up / tokens

    private Reply signIn(Ctx c) {
        JsonObject b = c.json();
        String login = str(b, "email") != null ? str(b, "email") : str(b, "login");
        if (login == null || str(b, "password") == null) throw bad("email and password are required");
        Partner p = s.byEmail(login) != null ? s.byEmail(login) : s.byPhone(login);
        if (p == null) throw err(404, "AUT-002", "account not found");
        if (!p.checkPassword(str(b, "password"))) throw err(401, "AUT-001", "wrong password");
        if (c.q("deviceToken") != null) p.deviceTokens.add(c.q("deviceToken"));
        return s.withTokens(Reply.ok(p.apiAccount()), p);
    }

    private Reply renew(Ctx c) {
        JsonObject b = c.json();
        String owner = s.refreshTokens.get(str(b, "refreshToken"));
        String jwt = str(b, "jwt");
        if (owner == null || !s.partners.containsKey(owner) || (jwt != null && !owner.equals(s.verifyJwt(jwt, true))))
            throw err(401, "AUT-004", "refresh token not valid");
        return Reply.empty().header("JWT", s.jwt(owner));
    }

    private Reply signUp(Ctx c) {
        JsonObject b = c.json();
        String name = need(b, "name"), email = need(b, "email"), password = need(b, "password"), phone = need(b, "phoneNumber");
        String establishment = str(b, "establishmentName") == null ? null : str(b, "establishmentName").trim();
        if (!isEmail(email)) throw bad("invalid email");
        if (!isPhone(phone)) throw bad("invalid phoneNumber");
        strongEnough(password);
        if (s.byEmail(email) != null) throw err(422, "AUT-006", "email already in use");
        if (s.byPhone(phone) != null) throw err(422, "AUT-006", "phoneNumber already in use");
        Partner p = new Partner(s.newId());
        if (establishment != null && !establishment.isEmpty()) {
            p.slug = StandInServer.slugBase(establishment);
            if (s.bySlug(p.slug) != null) throw err(422, "AUT-006", "establishment name already in use");
        } else {
            p.slug = s.uniqueSlug(name, p);
        }
        p.name = name;
        p.email = email.trim();
        p.phone = phone.trim();
        p.establishmentName = establishment;
        p.setPassword(password);
        if (c.q("deviceToken") != null) p.deviceTokens.add(c.q("deviceToken"));
        s.partners.put(p.id, p);
        p.activationCode = s.newCode();
        s.send("email".equals(c.q("transport")) ? p.email : p.phone, p.activationCode);
        return s.withTokens(Reply.created(p.apiAccount()), p);
    }

    private Reply verifyExistence(Ctx c) {
        String email = c.q("email"), phone = c.q("phoneNumber"), cpf = c.q("cpf"), slug = c.q("slug");
        if (email == null && phone == null && cpf == null && slug == null) throw bad("nothing to verify");
        if (email != null && !isEmail(email)) throw bad("invalid email");
        if (phone != null && !isPhone(phone)) throw bad("invalid phoneNumber");
        if (slug != null && !validSlug(slug)) throw bad("invalid slug");
        boolean taken = (email != null && s.byEmail(email) != null) || (phone != null && s.byPhone(phone) != null)
                || (slug != null && s.bySlug(slug) != null);
        if (cpf != null) for (Partner p : s.partners.values()) taken |= !digits(cpf).isEmpty() && digits(cpf).equals(digits(p.cpf));
        if (taken) throw err(422, "AUT-006", "already registered");
        throw err(404, "NOT-FOUND", "not registered");
    }

    // ---- Google / Facebook (the token is the account's e-mail)

    private JsonObject socialLink(String kind, String email, String displayName) {
        String id;
        try {
            byte[] h = MessageDigest.getInstance("SHA-1").digest((kind + ":" + email.toLowerCase()).getBytes(StandardCharsets.UTF_8));
            id = String.format("%040x", new java.math.BigInteger(1, h)).substring(0, 21);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return objOf("id", id, "displayName", displayName, "email", email);
    }

    private static JsonObject linked(Partner p, String kind) { return kind.equals("google") ? p.google : p.facebook; }

    private static void link(Partner p, String kind, JsonObject value) {
        if (kind.equals("google")) p.google = value; else p.facebook = value;
    }

    /**
     * The token stands for an e-mail or a partner id; Google's id_token is a signed JWT and
     * Facebook's access_token an opaque string, and neither is checked with those services here.
     */
    private String socialEmail(JsonObject b, String key) {
        String token = str(b, key);
        if (token != null && s.partners.containsKey(token)) return s.partners.get(token).email;
        if (!isEmail(token)) throw err(401, "AUT-001", key + " not accepted");
        return token.trim();
    }

    private Reply socialSignIn(Ctx c, String kind, String key) {
        String email = socialEmail(c.json(), key);
        Partner found = null;
        for (Partner p : s.partners.values())
            if (linked(p, kind) != null && email.equalsIgnoreCase(str(linked(p, kind), "email"))) found = p;
        if (found == null) found = s.byEmail(email);
        if (found == null) {
            found = new Partner(s.newId());
            found.name = email.substring(0, email.indexOf('@'));
            found.email = email;
            found.active = true;
            found.slug = s.uniqueSlug(found.name, found);
            s.partners.put(found.id, found);
        }
        if (linked(found, kind) == null) link(found, kind, socialLink(kind, email, found.name));
        if (c.q("deviceToken") != null) found.deviceTokens.add(c.q("deviceToken"));
        return s.withTokens(Reply.ok(found.apiAccount()), found);
    }

    private Reply connect(Ctx c, String kind, String key) {
        Partner me = s.authed(c);
        String email = socialEmail(c.json(), key);
        for (Partner p : s.partners.values())
            if (p != me && linked(p, kind) != null && email.equalsIgnoreCase(str(linked(p, kind), "email")))
                throw err(403, "AUT-007", kind + " account connected to another partner");
        link(me, kind, socialLink(kind, email, me.name));
        return Reply.ok(me.apiAccount());
    }

    private Reply disconnect(Ctx c, String kind) {
        Partner me = s.authed(c);
        link(me, kind, null);
        return Reply.ok(me.apiAccount());
    }

    // ---- codes: activation, recovery, e-mail/phone change

    private String transportDest(Partner p, String transport) {
        String dest = "email".equals(transport) ? p.email : p.phone;
        if (dest == null) throw bad("no " + (transport == null ? "sms" : transport) + " destination on the account");
        return dest;
    }

    private static void checkCode(String expected, JsonObject b) {
        String token = str(b, "token");
        if (expected == null || token == null || !expected.equals(token.trim())) throw err(403, "AUT-005", "invalid code");
    }

    private Reply activationCode(Ctx c) {
        c.me.activationCode = s.newCode();
        s.send(transportDest(c.me, c.q("transport")), c.me.activationCode);
        return Reply.empty();
    }

    private Reply activate(Ctx c) {
        checkCode(c.me.activationCode, c.json());
        c.me.activationCode = null;
        c.me.active = true;
        if ("new".equals(c.me.status)) c.me.status = "approved";
        return Reply.ok(c.me.apiAccount());
    }

    private Partner recoveryOwner(JsonObject b) {
        String key = need(b, "recoveryKey");
        Partner p = s.byEmail(key) != null ? s.byEmail(key) : s.byPhone(key);
        if (p == null) throw notFound("account");
        return p;
    }

    private Reply recoveryCode(Ctx c) {
        Partner p = recoveryOwner(c.json());
        p.recoveryCode = s.newCode();
        s.send(transportDest(p, c.q("transport")), p.recoveryCode);
        return Reply.empty();
    }

    private Reply recover(Ctx c) {
        JsonObject b = c.json();
        Partner p = recoveryOwner(b);
        checkCode(p.recoveryCode, b);
        strongEnough(str(b, "newPassword"));
        p.setPassword(str(b, "newPassword"));
        p.recoveryCode = null;
        return Reply.empty();
    }

    private Reply changeCode(Ctx c, boolean email) {
        JsonObject b = c.json();
        if (!c.me.checkPassword(str(b, "password"))) throw err(401, "AUT-001", "wrong password");
        String value = need(b, email ? "newEmail" : "newNumber");
        if (email ? !isEmail(value) : !isPhone(value)) throw bad("invalid " + (email ? "email" : "phone number"));
        Partner other = email ? s.byEmail(value) : s.byPhone(value);
        if (other != null && other != c.me) throw err(422, "AUT-006", "already in use");
        String code = s.newCode();
        if (email) { c.me.newEmail = value; c.me.emailCode = code; } else { c.me.newPhone = value; c.me.phoneCode = code; }
        s.send(value, code);
        return Reply.empty();
    }

    private Reply confirmChange(Ctx c, boolean email) {
        Partner me = c.me;
        checkCode(email ? me.emailCode : me.phoneCode, c.json());
        String value = email ? me.newEmail : me.newPhone;
        Partner other = email ? s.byEmail(value) : s.byPhone(value);
        if (other != null && other != me) throw err(422, "AUT-006", "already in use");
        if (email) { me.email = value; me.emailCode = null; } else { me.phone = value; me.phoneCode = null; }
        return Reply.ok(me.apiAccount());
    }

    private Reply changeName(Ctx c) {
        c.me.name = need(c.json(), "name");
        if (!"true".equalsIgnoreCase(c.q("noChangeLink"))) c.me.slug = s.uniqueSlug(c.me.name, c.me);
        JsonObject r = c.me.apiAccount();
        r.add("profile", objOf("slug", c.me.slug, "link", c.me.link(s.baseUrl())));
        return Reply.ok(r);
    }

    private Reply changePassword(Ctx c) {
        JsonObject b = c.json();
        String current = str(b, "password") != null ? str(b, "password")
                : str(b, "currentPassword") != null ? str(b, "currentPassword") : str(b, "oldPassword");
        if (!c.me.checkPassword(current)) throw err(401, "AUT-001", "wrong password");
        strongEnough(str(b, "newPassword"));
        c.me.setPassword(str(b, "newPassword"));
        return Reply.ok(c.me.apiAccount());
    }

    // ---- profile

    static boolean validSlug(String slug) { return slug.length() >= 3 && slug.matches("[a-z0-9]+(-[a-z0-9]+)*"); }

    private Reply updateSlug(Ctx c) {
        String slug = need(c.json(), "slug");
        if (!validSlug(slug)) throw bad("invalid slug");
        Partner owner = s.bySlug(slug);
        if (owner != null && owner != c.me) throw err(422, "AUT-006", "slug already in use");
        c.me.slug = slug;
        return Reply.ok(profile(c.me));
    }

    private Reply updateEstablishment(Ctx c) {
        c.me.establishmentName = need(c.json(), "establishmentName");
        if (!"true".equalsIgnoreCase(c.q("noChangeLink"))) c.me.slug = s.uniqueSlug(c.me.establishmentName, c.me);
        return Reply.ok(profile(c.me));
    }

    private Reply updateAddress(Ctx c) {
        JsonObject b = c.json();
        JsonObject a = new JsonObject();
        for (String k : new String[]{"cep", "uf", "city", "area", "addressLine1", "addressLine2", "streetNumber", "geolocation"})
            a.addProperty(k, str(b, k) == null ? "" : str(b, k).trim());
        if (digits(str(a, "cep")).length() != 8) throw bad("invalid cep");
        c.me.address = a;
        return Reply.ok(profile(c.me));
    }

    private Reply updateSocialMedia(Ctx c) {
        JsonObject b = c.json();
        for (String k : new String[]{"facebookUser", "instaUser", "tiktokUser"}) {
            if (!b.has(k)) continue;
            String v = str(b, k);
            if (v == null || v.trim().isEmpty()) c.me.socialMedia.remove(k); else c.me.socialMedia.addProperty(k, v.trim());
        }
        return Reply.empty();
    }

    private Reply updateConfigurations(Ctx c) {
        JsonObject b = c.json();
        for (String k : new String[]{"notifications", "sms", "email", "schedules", "requests"})
            if (obj(b, k) != null) c.me.configurations.add(k, obj(b, k).deepCopy());
        return Reply.ok(c.me.configurations.deepCopy());
    }

    private Reply updateDays(Ctx c) {
        JsonArray in = arr(c.json(), "days");
        if (in == null) throw bad("days is required");
        Map<String, JsonObject> out = new LinkedHashMap<>();
        for (JsonElement e : in) {
            JsonObject d = e.getAsJsonObject().deepCopy();
            String label = need(d, "label");
            if (!label.equals("custom") && !Arrays.asList(Partner.DAYS).contains(label)) throw bad("invalid label " + label);
            normDate(d, "specificDate");
            if (label.equals("custom") && !has(d, "specificDate")) throw bad("custom day needs specificDate");
            JsonArray range = arr(d, "range") == null ? new JsonArray() : arr(d, "range");
            for (JsonElement r : range) {
                int start = num(r.getAsJsonObject(), "start"), end = num(r.getAsJsonObject(), "end");
                if (start < 0 || end > 86400 || start >= end) throw bad("invalid work interval " + r);
            }
            d.add("range", range);
            d.remove("roomId");
            d.remove("partnerId");
            out.put(has(d, "specificDate") ? "date:" + day(dateOf(d, "specificDate")) : label, d);
        }
        c.me.days = StandInServer.list(out.values());
        return Reply.ok(c.me.days.deepCopy());
    }

    private Reply updatePaymentMethods(Ctx c) {
        JsonObject b = c.json();
        JsonObject custom = obj(b, "custom") == null ? new JsonObject() : obj(b, "custom");
        JsonObject brands = obj(custom, "brands") == null ? new JsonObject() : obj(custom, "brands");
        JsonObject outBrands = new JsonObject();
        for (String brand : Partner.BRANDS) outBrands.addProperty(brand, flag(brands, brand, false));
        c.me.paymentMethods = objOf("pagarme", flag(b, "pagarme", false), "custom",
                objOf("cash", flag(custom, "cash", true), "pix", flag(custom, "pix", false), "brands", outBrands));
        return Reply.ok(profile(c.me));
    }

    private Reply updatePortfolio(Ctx c) {
        JsonArray pictures = arr(c.json(), "portfolioPictures");
        if (pictures == null) throw bad("portfolioPictures is required");
        JsonArray out = new JsonArray();
        for (JsonElement e : pictures) {
            JsonObject p = e.getAsJsonObject();
            out.add(objOf("url", need(p, "url"), "title", str(p, "title") == null ? "" : str(p, "title"),
                    "desc", str(p, "desc") == null ? "" : str(p, "desc")));
        }
        c.me.portfolio = out;
        return Reply.ok(profile(c.me));
    }

    private Reply updateOnboarding(Ctx c) {
        JsonObject status = obj(c.json(), "onboardingStatus");
        if (status == null) throw bad("onboardingStatus is required");
        for (String k : c.me.onboarding.keySet().toArray(new String[0]))
            if (has(status, k)) c.me.onboarding.addProperty(k, status.get(k).getAsBoolean());
        return Reply.ok(profile(c.me));
    }

    private Reply publicProfile(Ctx c) {
        Partner p = s.bySlug(c.p("slug"));
        if (p == null) throw notFound("profile");
        p.views.add(System.currentTimeMillis());
        JsonArray services = new JsonArray();
        for (JsonObject sv : p.services.values()) if (flag(sv, "isVisible", true)) services.add(sv.deepCopy());
        return Reply.ok(objOf("_id", p.id, "name", p.name, "establishmentName", p.establishmentName, "slug", p.slug,
                "pictureUrl", p.pictureUrl, "portfolioPictures", p.portfolio.deepCopy(), "services", services));
    }

    // ---- services

    private JsonObject service(Ctx c) {
        JsonObject sv = c.me.services.get(c.p("sid"));
        if (sv == null) throw notFound("service");
        return sv;
    }

    private Reply listServices(Ctx c) {
        List<JsonObject> all = new ArrayList<>(c.me.services.values());
        Comparator<JsonObject> byUpdate = Comparator.comparing(o -> dateOf(o, "updatedAt"));
        all.sort("asc".equals(c.q("sortBy[updatedAt]")) ? byUpdate : byUpdate.reversed());
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject sv : all) {
            JsonArray items = new JsonArray();
            for (JsonElement u : arr(sv, "service"))
                items.add(objOf("service", u.deepCopy(), "description", str(sv, "description"), "duration", num(sv, "duration"),
                        "type", str(sv, "type"), "audience", str(sv, "audience"), "isVisible", flag(sv, "isVisible", true),
                        "amount", obj(sv, "amount").deepCopy()));
            out.add(objOf("_id", str(sv, "_id"), "services", items));
        }
        return Reply.ok(page(out, c.qInt("page", 1), c.qInt("limit", 20)));
    }

    private JsonObject saveService(Partner me, JsonObject existing, JsonObject b) {
        JsonArray chosen = arr(b, "services");
        if (chosen == null || chosen.size() == 0) throw bad("services must not be empty");
        JsonArray upme = new JsonArray();
        for (JsonElement e : chosen) {
            JsonObject ch = e.getAsJsonObject();
            String id = str(ch, "id") != null ? str(ch, "id") : str(ch, "_id");
            JsonObject known = id != null ? s.catalogue.get(id) : null;
            if (known == null && id == null)
                for (JsonObject u : s.catalogue.values()) if (fold(str(u, "title")).equals(fold(need(ch, "title")).trim())) known = u;
            JsonObject picked = (known != null ? known : s.addCatalogue(id, need(ch, "title"), str(ch, "pictureUrl"))).deepCopy();
            if (id != null && str(ch, "title") != null) { // this partner's own name and picture for it
                picked.addProperty("title", str(ch, "title"));
                picked.addProperty("pictureUrl", str(ch, "pictureUrl"));
            }
            upme.add(picked);
        }
        int duration = num(b, "duration");
        if (duration <= 0) throw bad("duration must be positive");
        String audience = str(b, "audience") == null ? "both" : str(b, "audience");
        if (!Arrays.asList("male", "female", "both").contains(audience)) throw bad("invalid audience");
        JsonObject amount = obj(b, "amount");
        int fee = num(amount, "serviceFee"), transport = num(amount, "transportFee"), offers = num(amount, "offersFee");
        if (fee < 0 || transport < 0 || offers < 0) throw bad("amounts must not be negative");
        String now = fmt(System.currentTimeMillis());
        String id = existing == null ? s.newId() : str(existing, "_id");
        JsonObject sv = objOf("_id", id, "description", need(b, "description"), "duration", duration,
                "type", str(b, "type") == null ? "both" : str(b, "type"), "audience", audience,
                "isVisible", flag(b, "isVisible", true), "service", upme,
                "amount", objOf("serviceFee", fee, "transportFee", transport, "offersFee", offers),
                "createdAt", existing == null ? now : str(existing, "createdAt"), "updatedAt", now);
        me.services.put(id, sv);
        return sv.deepCopy();
    }
}
