/*
 * Serves postcode lookups, file uploads, card tokens, subscriptions and stored cards from the
 * server's in-memory state: register binds each route to a handler, and the handlers read and
 * write the server's maps and the calling partner's record. One RSA key pair is made on the first
 * key request, and card creation accepts only hashes tagged with a key id already handed out. Card
 * creation and subscription purchases succeed only while the server's pagarmeApproves flag is set.
 * Store receipts pass only for tokens the server registered, and each token binds to the first
 * partner who uses it.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import javax.crypto.Cipher;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static standin.Http.*;

/**
 * Part of the stand-in server (see StandInServer): postcodes (Postmon, ViaCEP), uploads (NuCloud),
 * the card gateway (Pagar.me), subscriptions and stored credit cards.
 */
final class Outside {
    private static final long DAY = 24L * 3600 * 1000;
    /** Subscription plans: id, amount (cents), days, name, trial days. */
    private static final Object[][] PLANS = {{1001, 2990, 30, "Plano Premium Mensal", 7}, {1002, 29900, 365, "Plano Premium Anual", 7}};

    private final StandInServer s;
    private KeyPair cardKeys;
    private int hashKeyIds;

    Outside(StandInServer s) { this.s = s; }

    void register() {
        s.on("GET", "postmon/v1/cep/:cep", this::postmon);
        s.on("GET", "viacep/ws/:cep/json", this::viacep);
        s.on("POST", "nucloud/:cloud/upload/multi", this::upload);
        s.on("POST", "nucloud/upload/multi", this::upload);
        s.on("POST", "upload/multi", this::upload);
        s.on("GET", "nucloud/files/:name", this::file);
        s.on("GET", "pagarme/1/transactions/card_hash_key", this::cardHashKey);
        s.on("POST", "pagarme/1/cards", this::createCard);

        s.on("GET", "partners/subscriptions/plans/pagarme", c -> {
            JsonArray plans = new JsonArray();
            for (Object[] p : PLANS) plans.add(plan(p));
            return Reply.ok(objOf("gatewayPagarme", plans));
        });
        s.on("POST", "partners/:id/account/subscriptions/pagarme/buy", c -> pagarmeSubscribe(c, false));
        s.on("PUT", "partners/:id/account/subscriptions/pagarme/buy", c -> pagarmeSubscribe(c, true));
        s.on("PUT", "partners/:id/account/subscriptions/:code/pagarme/cancel", this::pagarmeCancel);
        s.on("POST", "partners/:id/account/subscriptions/iap/receipts", this::validateReceipt);

        s.on("GET", "partners/:id/profile/creditCards", c -> Reply.ok(c.me.creditCards.deepCopy()));
        s.on("POST", "partners/:id/profile/creditCards", this::addCreditCard);
        s.on("DELETE", "partners/:id/profile/creditCards/:cid", this::deleteCreditCard);
    }

    // ---- postcodes

    private JsonObject postcode(Ctx c) { return s.postcodes.get(digits(c.p("cep"))); }

    private Reply postmon(Ctx c) {
        JsonObject a = postcode(c);
        if (a == null) return Reply.json(404, new JsonObject());
        return Reply.ok(objOf("bairro", str(a, "district"), "cidade", str(a, "city"), "logradouro", str(a, "street"),
                "estado", str(a, "uf"), "cep", digits(c.p("cep"))));
    }

    private Reply viacep(Ctx c) {
        if (!c.p("cep").matches("\\d{5}-?\\d{3}")) return Reply.json(400, objOf("erro", true));
        JsonObject a = postcode(c);
        if (a == null) return Reply.json(404, objOf("erro", true));
        String d = digits(c.p("cep"));
        return Reply.ok(objOf("cep", d.substring(0, 5) + "-" + d.substring(5), "logradouro", str(a, "street"), "complemento", "",
                "bairro", str(a, "district"), "localidade", str(a, "city"), "uf", str(a, "uf")));
    }

    // ---- uploads

    private Reply upload(Ctx c) {
        Object[] part = multipart(c.body, c.header("Content-Type")).get("file");
        if (part == null || ((byte[]) part[1]).length == 0) throw bad("multipart part 'file' is required");
        String original = part[0] == null ? "" : (String) part[0];
        int dot = original.lastIndexOf('.');
        String ext = dot >= 0 ? original.substring(dot).replaceAll("[^A-Za-z0-9.]", "") : "";
        String name = "f" + s.newId() + ext.toLowerCase();
        s.files.put(name, (byte[]) part[1]);
        return Reply.ok(objOf("url", s.baseUrl() + "nucloud/files/" + name));
    }

    private Reply file(Ctx c) {
        byte[] data = s.files.get(c.p("name"));
        if (data == null) throw notFound("file");
        String type = URLConnection.guessContentTypeFromName(c.p("name"));
        return new Reply(200, data, type == null ? "application/octet-stream" : type);
    }

    /** name -> {filename, bytes} of a multipart/form-data body. */
    static Map<String, Object[]> multipart(byte[] body, String contentType) {
        Map<String, Object[]> out = new HashMap<>();
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType == null ? "" : contentType);
        if (!bm.find()) return out;
        byte[] delim = ("\r\n--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, Arrays.copyOfRange(delim, 2, delim.length), 0);
        while (pos >= 0) {
            int start = pos + delim.length - 2;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = headerEnd < 0 ? -1 : indexOf(body, delim, headerEnd + 4);
            if (next < 0) break;
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            Matcher name = Pattern.compile("\\bname=\"([^\"]*)\"").matcher(headers);
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            if (name.find()) out.put(name.group(1), new Object[]{file.find() ? file.group(1) : null, Arrays.copyOfRange(body, headerEnd + 4, next)});
            pos = next + 2;
        }
        return out;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---- card gateway (Pagar.me): refuses unless a test said otherwise

    private static Reply pagarmeError(int status, String type, String parameter, String message) {
        JsonArray errors = new JsonArray();
        errors.add(objOf("type", type, "parameter_name", parameter, "message", message));
        return Reply.json(status, objOf("errors", errors, "method", "post"));
    }

    private Reply cardHashKey(Ctx c) throws Exception {
        String key = c.q("encryption_key");
        if (key == null || key.trim().isEmpty()) return pagarmeError(401, "invalid_parameter", "encryption_key", "encryption_key is required");
        if (cardKeys == null) {
            KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
            g.initialize(2048);
            cardKeys = g.generateKeyPair();
        }
        String pem = "-----BEGIN PUBLIC KEY-----\n" + Base64.getMimeEncoder(64, "\n".getBytes(StandardCharsets.US_ASCII))
                .encodeToString(cardKeys.getPublic().getEncoded()) + "\n-----END PUBLIC KEY-----";
        return Reply.ok(objOf("id", ++hashKeyIds, "public_key", pem, "ip", "127.0.0.1", "date_created", fmt(System.currentTimeMillis())));
    }

    /** card_hash = "<key id>_<base64 RSA(card_number=..&card_holder_name=..&card_expiration_date=MMYY&card_cvv=..)>" */
    private Reply createCard(Ctx c) {
        JsonObject b = c.json();
        if (!s.pagarmeApproves) return pagarmeError(400, "action_forbidden", null, "card refused");
        Map<String, String> card = new HashMap<>();
        try {
            String hash = need(b, "card_hash");
            int id = Integer.parseInt(hash.substring(0, hash.indexOf('_')));
            if (cardKeys == null || id < 1 || id > hashKeyIds) throw new IllegalArgumentException();
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.DECRYPT_MODE, cardKeys.getPrivate());
            String query = new String(rsa.doFinal(Base64.getDecoder().decode(hash.substring(hash.indexOf('_') + 1))), StandardCharsets.UTF_8);
            card.putAll(Http.parseQuery(query).entrySet().stream().collect(
                    java.util.stream.Collectors.toMap(Map.Entry::getKey, e -> e.getValue().get(0))));
        } catch (Exception e) {
            return pagarmeError(400, "invalid_parameter", "card_hash", "card_hash could not be read");
        }
        String number = digits(card.get("card_number")), exp = digits(card.get("card_expiration_date"));
        if (!luhn(number)) return pagarmeError(400, "invalid_parameter", "card_number", "invalid card number");
        if (exp.length() != 4 || Integer.parseInt(exp.substring(0, 2)) < 1 || Integer.parseInt(exp.substring(0, 2)) > 12)
            return pagarmeError(400, "invalid_parameter", "card_expiration_date", "invalid expiration date");
        String now = fmt(System.currentTimeMillis());
        String fingerprint;
        try {
            fingerprint = Base64.getUrlEncoder().withoutPadding().encodeToString(MessageDigest.getInstance("SHA-256")
                    .digest(number.getBytes(StandardCharsets.US_ASCII))).substring(0, 24);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return Reply.ok(objOf("id", "card_" + s.newId(), "date_created", now, "date_updated", now, "brand", brand(number),
                "holder_name", card.get("card_holder_name"), "first_digits", number.substring(0, 6),
                "last_digits", number.substring(number.length() - 4), "expiration_date", exp, "country", "BRAZIL",
                "fingerprint", fingerprint));
    }

    static boolean luhn(String n) {
        if (n.length() < 12 || n.length() > 19) return false;
        int sum = 0;
        for (int i = 0; i < n.length(); i++) {
            int d = n.charAt(n.length() - 1 - i) - '0';
            if (i % 2 == 1 && (d *= 2) > 9) d -= 9;
            sum += d;
        }
        return sum % 10 == 0;
    }

    static String brand(String n) {
        if (n.matches("(606282|3841).*")) return "hipercard";
        if (n.matches("(4011|4312|4389|4514|4576|5041|5066|5067|509|6277|6362|6363|650|6516|6550).*")) return "elo";
        if (n.matches("3[47].*")) return "amex";
        if (n.matches("(6011|65).*")) return "discover";
        if (n.matches("35.*")) return "jcb";
        if (n.matches("50.*")) return "aura";
        if (n.matches("(5[1-5]|2[2-7]).*")) return "mastercard";
        if (n.startsWith("4")) return "visa";
        return "unknown";
    }

    // ---- subscriptions

    private static JsonObject plan(Object[] p) {
        return objOf("id", p[0], "subId", p[0], "amount", p[1], "days", p[2], "name", p[3], "trial_days", p[4],
                "date_created", fmt(1577836800000L));
    }

    private Reply pagarmeSubscribe(Ctx c, boolean update) {
        JsonObject b = c.json();
        JsonObject current = obj(c.me.subscription, "pagarme");
        if (update && current == null) throw notFound("pagarme subscription");
        String planCode = str(b, "planCode") != null ? str(b, "planCode") : str(obj(current, "plan"), "id");
        Object[] plan = null;
        for (Object[] p : PLANS) if (String.valueOf(p[0]).equals(planCode)) plan = p;
        if (plan == null) throw bad("unknown plan " + planCode);
        // an update without method or card keeps the current ones
        String method = str(b, "paymentMethod") != null ? str(b, "paymentMethod") : update ? str(current, "paymentMethod") : "credit_card";
        if (!method.equals("credit_card") && !method.equals("boleto")) throw bad("invalid paymentMethod");
        JsonObject card = obj(b, "creditCard");
        String cardId = str(card, "id") != null ? str(card, "id") : str(card, "_id") != null ? str(card, "_id") : str(card, "card_id");
        boolean keepsCard = update && method.equals(str(current, "paymentMethod")) && (cardId == null || cardId.isEmpty());
        if (method.equals("credit_card") && !keepsCard) {
            boolean known = false;
            for (JsonElement e : c.me.creditCards)
                known |= cardId != null && (cardId.equals(str(e.getAsJsonObject(), "_id")) || cardId.equals(str(e.getAsJsonObject(), "pagarmeId")));
            if (!known) throw err(400, "SUB-008", "invalid credit card");
        }
        if (!s.pagarmeApproves) throw err(400, "SUB-010", "payment refused by the card gateway");
        long now = System.currentTimeMillis(), exp = now + (int) plan[2] * DAY;
        // Every boleto subscription gets the same fixed barcode, unlike a real gateway, which
        // issues one per charge.
        JsonObject boleto = method.equals("boleto") ? objOf("boletoBarcode", "23790.00000 00000.000000 00000.000000 0 00000000000000",
                "boletoUrl", s.baseUrl() + "pagarme/boleto/" + s.newId(), "boletoExpirationDate", fmt(now + 3 * DAY)) : null;
        c.me.subscription = objOf("gateway", "pagarme", "pagarme", objOf(
                "id", current != null ? str(current, "id") : "sub_" + s.newId(),
                "status", method.equals("boleto") ? "pending_payment" : "paid",
                "nextInvoiceDate", fmt(exp), "expirationDate", fmt(exp), "boleto", boleto, "paymentMethod", method,
                "plan", objOf("id", String.valueOf(plan[0]), "subId", String.valueOf(plan[1])), "subscriber", objOf("id", c.me.id)));
        return Reply.ok(c.me.apiAccount());
    }

    private Reply pagarmeCancel(Ctx c) {
        JsonObject current = obj(c.me.subscription, "pagarme");
        if (current == null || !c.p("code").equals(str(current, "id"))) throw notFound("subscription");
        current.addProperty("status", "canceled");
        return Reply.ok(c.me.apiAccount());
    }

    /** A purchase token is valid only if a test registered it (registerStorePurchase) and no one else used it. */
    private Reply validateReceipt(Ctx c) {
        JsonObject receipt = obj(c.json(), "receipt");
        String token = str(receipt, "purchaseToken");
        Object[] purchase = token == null ? null : s.storePurchases.get(token);
        if (purchase == null || !purchase[0].equals(str(receipt, "productId")) || (purchase[2] != null && !purchase[2].equals(c.me.id)))
            throw err(400, "SUB-001", "purchase token not valid");
        long expires = (long) purchase[1], now = System.currentTimeMillis();
        if (expires <= now) throw err(400, "SUB-002", "purchase expired");
        purchase[2] = c.me.id;
        c.me.subscription = objOf("gateway", "google", "google", objOf("productId", purchase[0],
                "transactionId", "GPA." + token.hashCode(), "purchaseDate", fmt(now), "expirationDate", fmt(expires), "status", 1));
        return Reply.ok(c.me.apiAccount());
    }

    // ---- stored credit cards

    private Reply addCreditCard(Ctx c) {
        JsonObject b = c.json();
        String last = need(b, "lastDigits");
        if (!last.matches("\\d{4}")) throw bad("lastDigits must be 4 digits");
        boolean isDefault = flag(b, "isDefault", false) || c.me.creditCards.size() == 0;
        if (isDefault) for (JsonElement e : c.me.creditCards) e.getAsJsonObject().addProperty("isDefault", false);
        String brand = need(b, "brand");
        c.me.creditCards.add(objOf("_id", s.newId(), "nickname", str(b, "nickname") == null ? brand : str(b, "nickname"),
                "pagarmeId", need(b, "pagarmeId"), "brand", brand, "lastDigits", last, "isDefault", isDefault));
        return Reply.ok(c.me.apiProfile(s.baseUrl()));
    }

    private Reply deleteCreditCard(Ctx c) {
        JsonArray kept = new JsonArray();
        boolean found = false, lostDefault = false;
        for (JsonElement e : c.me.creditCards) {
            if (c.p("cid").equals(str(e.getAsJsonObject(), "_id"))) {
                found = true;
                lostDefault = flag(e.getAsJsonObject(), "isDefault", false);
            } else kept.add(e);
        }
        if (!found) throw notFound("credit card");
        if (lostDefault && kept.size() > 0) kept.get(0).getAsJsonObject().addProperty("isDefault", true);
        c.me.creditCards = kept;
        return Reply.ok(c.me.apiProfile(s.baseUrl()));
    }
}
