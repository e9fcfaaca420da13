/*
 * Holds one partner's account and profile as plain fields and JSON trees, which the constructor
 * seeds with defaults: every card brand off, cash on, and time ranges only on weekdays. Passwords
 * are stored as a SHA-256 of a random 12-byte salt and the password, checked with
 * MessageDigest.isEqual. account, profile and their api wrappers pass the JSON fields through
 * deepCopy, so a caller that edits a reply does not change the stored record.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static standin.Http.objOf;

/** Part of the stand-in server (see StandInServer): one professional's account, profile and data. */
final class Partner {
    static final String[] DAYS = {"sunday", "monday", "tuesday", "wednesday", "thursday", "friday", "saturday"};
    static final String[] BRANDS = {"visa", "mastercard", "hipercard", "amex", "elo", "discover", "aura", "jcb"};

    final String id;
    final long createdAt = System.currentTimeMillis();
    String name, email, phone, cpf, establishmentName, slug, pictureUrl, audience = "both";
    String status = "new";
    boolean active;
    private String salt, pwHash;
    JsonObject subscription, google, facebook, address, paymentMethods, socialMedia = new JsonObject(), configurations, onboarding;
    JsonArray portfolio = new JsonArray(), days = new JsonArray(), creditCards = new JsonArray();
    final Set<String> deviceTokens = new LinkedHashSet<>();
    String activationCode, recoveryCode, emailCode, newEmail, phoneCode, newPhone;
    final Map<String, JsonObject> services = new LinkedHashMap<>();
    final Map<String, JsonObject> requests = new LinkedHashMap<>();
    final Map<String, JsonObject> guests = new LinkedHashMap<>();
    final Map<String, Import> imports = new LinkedHashMap<>();
    final List<Long> views = new ArrayList<>();

    /** A contacts import: done after a couple of status polls. */
    static final class Import {
        final JsonArray guests;
        int polls;
        String status = "processing";

        Import(JsonArray guests) { this.guests = guests; }
    }

    Partner(String id) {
        this.id = id;
        JsonObject brands = new JsonObject();
        for (String b : BRANDS) brands.addProperty(b, false);
        paymentMethods = objOf("pagarme", false, "custom", objOf("cash", true, "pix", false, "brands", brands));
        JsonObject sub = objOf("requests", true, "accounts", true, "others", true);
        configurations = objOf(
                "notifications", sub.deepCopy(), "sms", sub.deepCopy(), "email", sub,
                "schedules", objOf("isAutomaticApprove", false,
                        "minimumDeadline", objOf("value", 30, "unit", "minutes"),
                        "maximumDeadline", objOf("value", 3, "unit", "months"),
                        "limit", objOf("value", 1, "unit", "hours")),
                "requests", objOf("sendNotifications", objOf("sms", false, "email", false, "push", false),
                        "notifications", new JsonObject(), "shutdownAutomatic", false,
                        "shutdown", objOf("value", 2, "unit", "hours"), "sendWhatsapp", false,
                        "askForPaymentMethod", true, "paymentMethod", "cash"));
        onboarding = new JsonObject();
        for (String k : new String[]{"service", "request", "portfolioPicture", "days", "paymentMethod", "address", "shareSite"})
            onboarding.addProperty(k, false);
        for (String d : DAYS) {
            JsonArray range = new JsonArray();
            if (!d.equals("sunday") && !d.equals("saturday")) range.add(objOf("start", 28800, "end", 64800));
            days.add(objOf("label", d, "range", range));
        }
    }

    void setPassword(String password) {
        byte[] s = new byte[12];
        new SecureRandom().nextBytes(s);
        salt = Base64.getEncoder().encodeToString(s);
        pwHash = hash(salt, password);
    }

    boolean checkPassword(String password) {
        return pwHash != null && password != null && MessageDigest.isEqual(
                pwHash.getBytes(StandardCharsets.UTF_8), hash(salt, password).getBytes(StandardCharsets.UTF_8));
    }

    private static String hash(String salt, String password) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            return Base64.getEncoder().encodeToString(md.digest((salt + ":" + password).getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static JsonElement copy(JsonElement e) { return e == null ? null : e.deepCopy(); }

    JsonObject account() {
        return objOf("name", name, "email", email, "phoneNumber", phone, "cpf", cpf, "subscription", copy(subscription),
                "status", status, "isActive", active, "google", copy(google), "facebook", copy(facebook));
    }

    /** ApiProfessionalAccount */
    JsonObject apiAccount() { return objOf("_id", id, "account", account(), "status", status); }

    JsonObject link(String baseUrl) {
        return slug == null ? null : objOf("shortUrl", baseUrl + "p/" + slug, "reference", slug);
    }

    JsonObject profile(String baseUrl) {
        return objOf("address", copy(address), "portfolioPictures", copy(portfolio), "audience", audience,
                "billing", objOf("paymentMethods", copy(paymentMethods)), "pictureUrl", pictureUrl,
                "establishmentName", establishmentName, "socialMedia", copy(socialMedia),
                "configurations", copy(configurations), "slug", slug, "link", link(baseUrl),
                "days", copy(days), "creditCards", copy(creditCards), "onboardingStatus", copy(onboarding));
    }

    /** ApiProfessionalProfile */
    JsonObject apiProfile(String baseUrl) { return objOf("_id", id, "status", status, "profile", profile(baseUrl)); }

    /** The partner as embedded in a request (RequestSendProfessional). */
    JsonObject asRequestPartner() {
        JsonArray addresses = new JsonArray();
        if (address != null) addresses.add(address.deepCopy());
        return objOf("_id", id, "profile", objOf("pictureUrl", pictureUrl, "addresses", addresses));
    }
}
