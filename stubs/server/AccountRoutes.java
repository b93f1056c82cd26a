// Stand-in for the app's server: client tokens, identities (sign-up, login, password reset) and accounts.
package stubs.server;

import com.fasterxml.jackson.databind.JsonNode;
import stubs.server.Http.ApiError;
import stubs.server.Http.Resp;
import stubs.server.Http.Router;
import stubs.server.Store.Account;
import stubs.server.Store.Identity;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

final class AccountRoutes {

    static final long ACCESS_TTL = 3600;

    private AccountRoutes() {}

    static void register(Router r, Store s, String redirectUri) {
        String c = "/contracts/{contract}";

        // ------------------------------------------------------------ client tokens (auth_url)
        r.add("POST", "/auth/clients/{environment}/refresh-tokens", req -> {
            JsonNode body = req.json();
            // The body is CreateClientRefreshToken(auth_code, auth_key): the key signs this client's tokens.
            String key = firstText(body, "key", "authKey", "secret", "clientSecret");
            if (key == null) key = secondText(body);
            // Any body is accepted here, since no auth code is checked in this stub; when no key
            // field is found, the second value in the body is used, and failing that the store's
            // default key.
            String refresh = UUID.randomUUID().toString();
            s.refreshTokenKeys.put(refresh, key == null ? Store.DEFAULT_KEY : key);
            Map<String, Object> out = accessToken(s, refresh, req.var("environment"));
            out.put("refreshToken", refresh);
            out.put("refresh_token", refresh);
            return out;
        });
        r.add("POST", "/auth/access-tokens", req -> {
            String refresh = firstText(req.json(), "refreshToken", "refresh_token");
            if (refresh == null || !s.refreshTokenKeys.containsKey(refresh)) {
                throw new ApiError(401, "auth.exception.invalid.refresh.token", "Unknown refresh token");
            }
            return accessToken(s, refresh, "client");
        });

        // ------------------------------------------------------------ identities
        r.add("POST", c + "/identities", req -> {
            JsonNode body = req.json();
            String email = text(body, "email");
            String password = text(body, "password");
            if (email == null || password == null) throw Http.badRequest("identities.exception.bad.request", "email and password are required");
            if (s.identities.containsKey(email.toLowerCase())) {
                throw new ApiError(409, "identities.exception.already.exists", "An identity exists for " + email);
            }
            Identity i = new Identity();
            i.email = email;
            i.password = password;
            i.type = text(body, "type");
            i.context = text(body, "context");
            i.accountId = UUID.randomUUID();
            i.verifyToken = token();
            s.identities.put(email.toLowerCase(), i);
            Account a = new Account();
            a.id = i.accountId;
            a.email = email;
            s.accounts.put(a.id, a);
            mail(s, email, "ACCOUNT_VERIFICATION", i.verifyToken);
            return Resp.json(201, user(i));
        });
        r.add("GET", c + "/identities/{email}", req -> user(s.identity(req.var("email"))));
        r.add("PATCH", c + "/identities/{email}", req -> {
            Identity i = s.identity(req.var("email"));
            JsonNode body = req.json();
            String password = text(body, "password");
            if (password != null) i.password = password;
            String email = text(body, "email");
            if (email != null && !email.equalsIgnoreCase(i.email)) {
                if (s.identities.containsKey(email.toLowerCase())) {
                    throw new ApiError(409, "identities.exception.already.exists", "An identity exists for " + email);
                }
                s.identities.remove(i.email.toLowerCase());
                i.email = email;
                s.identities.put(email.toLowerCase(), i);
                Account a = s.accounts.get(i.accountId);
                if (a != null) a.email = email;
            }
            return user(i);
        });
        r.add("DELETE", c + "/identities/{email}", req -> {
            Identity i = s.identity(req.var("email"));
            s.identities.remove(i.email.toLowerCase());
            deleteAccount(s, i.accountId);
            return null;
        });
        r.add("POST", c + "/identities/{email}/password-reset", req -> {
            Identity i = s.identity(req.var("email"));
            // The app asks with no password (UpdateUser(email, null, "")): it sets the new one after the link logs it in.
            i.pendingPassword = text(req.json(), "password");
            i.resetToken = token();
            mail(s, i.email, "PASSWORD_RESET", i.resetToken);
            return null;
        });
        r.add("GET", c + "/identities/{email}/password-reset/verify", req -> {
            Identity i = s.identity(req.var("email"));
            if (i.resetToken == null || !i.resetToken.equals(req.q("token"))) {
                return loginError(redirectUri, 400, "identities.exception.bad.token");
            }
            if (i.pendingPassword != null) i.password = i.pendingPassword;
            i.pendingPassword = null;
            i.resetToken = null;
            i.verified = true;
            i.failedAttempts = 0;
            return login(s, redirectUri, i, "RESET_PASSWORD");
        });
        r.add("GET", c + "/identities/{email}/verify", req -> {
            Identity i = s.identity(req.var("email"));
            if (i.verifyToken == null || !i.verifyToken.equals(req.q("token"))) {
                return loginError(redirectUri, 400, "identities.exception.bad.token");
            }
            i.verified = true;
            i.verifyToken = null;
            return login(s, redirectUri, i, "VERIFY");
        });
        r.add("POST", c + "/identities/{email}/login", req -> {
            Identity i = s.identities.get(req.var("email").toLowerCase());
            String password = req.formValue("password");
            if (i == null || password == null || !password.equals(i.password)) {
                if (i != null) i.failedAttempts++;
                return loginError(redirectUri, 401, "identities.exception.bad.logon");
            }
            if (!i.verified) return loginError(redirectUri, 403, "identities.exception.not.verified");
            i.failedAttempts = 0;
            return login(s, redirectUri, i, "LOGIN");
        });
        r.add("POST", c + "/identities/token", req -> {
            String refresh = req.formValue("refresh_token");
            String email = refresh == null ? null : s.identityRefreshTokens.get(refresh);
            if (email == null || !s.identities.containsKey(email)) {
                return Resp.redirect(redirectUri + "openid_connect_error");
            }
            return login(s, redirectUri, s.identities.get(email), "REFRESH");
        });

        // ------------------------------------------------------------ accounts
        r.add("GET", c + "/accounts", req -> {
            String email = req.q("email");
            if (email == null) throw Http.badRequest("accounts.exception.generic", "email is required");
            return account(s, s.account(s.identity(email).accountId));
        });
        r.add("GET", c + "/accounts/{accountId}", req -> account(s, s.account(req.uuid("accountId"))));
        r.add("DELETE", c + "/accounts/{accountId}", req -> {
            Account a = s.account(req.uuid("accountId"));
            s.identities.values().removeIf(i -> a.id.equals(i.accountId));
            deleteAccount(s, a.id);
            return null;
        });
        r.add("PUT", c + "/accounts/{accountId}", req -> {
            Account a = s.account(req.uuid("accountId"));
            JsonNode b = req.json();
            a.sex = textOr(b, "sex", a.sex);
            a.firstName = textOr(b, "firstName", a.firstName);
            a.lastName = textOr(b, "lastName", a.lastName);
            a.personalIdentifier = textOr(b, "personalIdentifier", a.personalIdentifier);
            a.birthDate = textOr(b, "birthDate", a.birthDate);
            a.phoneNumber = textOr(b, "phoneNumber", a.phoneNumber);
            a.completed = a.firstName != null && a.lastName != null;
            return account(s, a);
        });
        r.add("PATCH", c + "/accounts/{accountId}", req -> {
            Account a = s.account(req.uuid("accountId"));
            JsonNode b = req.json();
            a.sex = patched(b, "sex", a.sex);
            a.firstName = patched(b, "firstName", a.firstName);
            a.lastName = patched(b, "lastName", a.lastName);
            a.personalIdentifier = patched(b, "personalIdentifier", a.personalIdentifier);
            a.birthDate = patched(b, "birthDate", a.birthDate);
            a.phoneNumber = patched(b, "phoneNumber", a.phoneNumber);
            a.email = patched(b, "email", a.email);
            JsonNode address = b.get("address");
            if (address != null && address.isObject()) {
                a.addressName = patched(address, "name", a.addressName);
                a.addressComplement = patched(address, "complement", a.addressComplement);
            }
            a.city = patched(b, "city", a.city);
            a.zipCode = patched(b, "zipCode", a.zipCode);
            a.country = patched(b, "country", a.country);
            a.optInSystem = patched(b, "optInSystem", a.optInSystem);
            a.optInPartner = patched(b, "optInPartner", a.optInPartner);
            return account(s, a);
        });
        r.add("GET", c + "/accounts/{accountId}/alerts", req -> alerts(s, s.account(req.uuid("accountId"))));
        r.add("GET", c + "/accounts/{accountId}/payment-infos", req -> {
            Account a = s.account(req.uuid("accountId"));
            if (a.payment == null) throw Http.notFound("Payment infos");
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("id", a.payment.id);
            out.put("paymentValid", a.payment.valid);
            out.put("paymentMethod", a.payment.method);
            out.put("cardNumber", a.payment.cardNumber);
            out.put("cardExpirationDate", a.payment.cardExpirationDate);
            out.put("iban", null);
            return out;
        });
        r.add("GET", c + "/accounts/{accountId}/cgaus", req -> {
            Account a = s.account(req.uuid("accountId"));
            // Only the bike-sharing terms flag comes from the account; the other two flags are
            // always false in this stub.
            return Map.of("vlsCgauValidated", a.vlsCgau, "vldCgauValidated", false, "parkingCgauValidated", false);
        });
        r.add("GET", c + "/accounts/{accountId}/eligible-offers", req -> {
            s.account(req.uuid("accountId"));
            String group = req.q("offerGroupId");
            List<Map<String, Object>> out = new ArrayList<>();
            // Every offer in the store counts as eligible here and carries no eligibility details;
            // only the optional offerGroupId filter narrows the list.
            for (Store.Offer o : s.offers.values()) {
                if (group == null || String.valueOf(o.groupId).equals(group)) {
                    Map<String, Object> e = new LinkedHashMap<>();
                    e.put("offerId", o.id);
                    e.put("eligibilityDetails", null);
                    out.add(e);
                }
            }
            return out;
        });

        // ------------------------------------------------------------ devices (push tokens)
        r.add("POST", c + "/accounts/{accountId}/devices", req -> {
            Account a = s.account(req.uuid("accountId"));
            Map<String, Object> device = device(req.json());
            a.devices.put(String.valueOf(device.get("deviceToken")), device);
            return Resp.json(201, device);
        });
        r.add("DELETE", c + "/accounts/{accountId}/devices", req -> {
            Account a = s.account(req.uuid("accountId"));
            Map<String, Object> device = device(req.json());
            Map<String, Object> removed = a.devices.remove(String.valueOf(device.get("deviceToken")));
            if (removed == null) throw Http.notFound("Device");
            return removed;
        });

        // ------------------------------------------------------------ station bookmarks
        r.add("POST", c + "/accounts/{accountId}/stationbookmarks/{stationId}", req -> {
            Account a = s.account(req.uuid("accountId"));
            long station = s.station(req.number("stationId")).number;
            if (!a.stations.contains(station)) a.stations.add(station);
            return null;
        });
        r.add("DELETE", c + "/accounts/{accountId}/stationbookmarks/{stationId}", req -> {
            Account a = s.account(req.uuid("accountId"));
            a.stations.remove(Long.valueOf(req.number("stationId")));
            return null;
        });

        // ------------------------------------------------------------ complaint mail
        r.add("POST", c + "/accounts/{accountId}/mail", req -> {
            Account a = s.account(req.uuid("accountId"));
            Map<String, String> parts = req.multipart();
            if (parts.get("complaintType") == null || parts.get("message") == null) {
                throw Http.badRequest("mail.exception.bad.request", "complaintType and message are required");
            }
            Map<String, Object> mail = new LinkedHashMap<>(parts);
            mail.put("to", "support");
            mail.put("from", a.email);
            mail.put("date", new Date());
            s.mails.add(mail);
            return null;
        });

        // ------------------------------------------------------------ rewards
        r.add("GET", c + "/accounts/{accountId}/rewards", req -> reward(s.account(req.uuid("accountId"))));
        r.add("PATCH", c + "/accounts/{accountId}/rewards", req -> {
            Account a = s.account(req.uuid("accountId"));
            JsonNode auto = req.json().get("autoSpend");
            if (auto != null) a.rewardAutoSpend = auto.asBoolean();
            return reward(a);
        });
        r.add("POST", c + "/accounts/{accountId}/rewards/consume/promocode", req -> {
            Account a = s.account(req.uuid("accountId"));
            // In this stub the promo code always costs a fixed 100 rewards and always points at
            // offer 1 and badge 1, whatever offers the account has.
            int cost = 100;
            if (a.rewardBalance < cost) {
                throw new ApiError(400, "rewards.exception.insufficient.balance", "Not enough rewards");
            }
            a.rewardBalance -= cost;
            String code = "RW" + token().substring(0, 6).toUpperCase();
            s.promoCodes.put(code, "1");
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("promoCode", code);
            out.put("offerId", 1);
            out.put("badgeId", 1);
            out.put("badgeType", "OWNER");
            out.put("rewardsSpent", cost);
            return out;
        });
        r.add("GET", c + "/rewards/configurations", req -> List.of(
                rewardConfiguration(1, "TRIP_BONUS", "RULE", 10),
                rewardConfiguration(2, "PROMOCODE", "VALUATION", 100),
                rewardConfiguration(3, "BIKE_BOOKING", "VALUATION", 10)));
    }

    // ---------------------------------------------------------------------------- helpers

    private static Map<String, Object> accessToken(Store s, String refresh, String subject) {
        String key = s.refreshTokenKeys.get(refresh);
        String jwt = Jwt.sign(key, subject, ACCESS_TTL, Map.of());
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("accessToken", jwt);
        out.put("access_token", jwt);
        out.put("token_type", "Bearer");
        out.put("expires_in", ACCESS_TTL);
        return out;
    }

    /** Answers a login with a redirect to the app's redirect uri carrying the tokens. */
    private static Resp login(Store s, String redirectUri, Identity i, String action) {
        String idToken = Jwt.sign(Store.DEFAULT_KEY, i.email, ACCESS_TTL, Map.of("accountId", i.accountId.toString()));
        String refresh = token();
        s.identityRefreshTokens.put(refresh, i.email.toLowerCase());
        Map<String, String> params = new LinkedHashMap<>();
        params.put("action", action);
        params.put("context", i.context == null ? "" : i.context);
        params.put("idToken", idToken);
        params.put("refreshToken", refresh);
        params.put("access_token", idToken);
        params.put("refresh_token", refresh);
        params.put("expires_in", String.valueOf(ACCESS_TTL));
        return Resp.redirect(redirectUri + "openid_connect_login?" + query(params));
    }

    private static Resp loginError(String redirectUri, int status, String code) {
        return Resp.redirect(redirectUri + "openid_connect_login?" + query(Map.of("error", String.valueOf(status), "error_description", code)));
    }

    private static String query(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (sb.length() > 0) sb.append('&');
            sb.append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8));
        }
        return sb.toString();
    }

    static Map<String, Object> user(Identity i) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("email", i.email);
        out.put("isEmailVerified", i.verified);
        out.put("failedAttempts", i.failedAttempts);
        return out;
    }

    static Map<String, Object> account(Store s, Account a) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("id", a.id);
        out.put("email", a.email);
        out.put("firstName", a.firstName);
        out.put("lastName", a.lastName);
        out.put("personalIdentifier", a.personalIdentifier);
        out.put("sex", a.sex);
        out.put("birthDate", a.birthDate);
        out.put("phoneNumber", a.phoneNumber);
        out.put("completion", a.completed ? 1.0 : 0.5);
        Map<String, Object> address = new LinkedHashMap<>();
        address.put("name", a.addressName);
        address.put("complement", a.addressComplement);
        out.put("address", address);
        out.put("city", a.city);
        out.put("zipCode", a.zipCode);
        out.put("country", a.country);
        out.put("stations", a.stations);
        out.put("optInSystem", a.optInSystem);
        out.put("optInPartner", a.optInPartner);
        out.put("isLocked", a.locked);
        out.put("paymentInfosId", a.payment == null ? null : a.payment.id.toString());
        return out;
    }

    private static List<Map<String, Object>> alerts(Store s, Account a) {
        List<Map<String, Object>> out = new ArrayList<>();
        if (a.payment == null || !a.payment.valid) out.add(alert("INVALID_CB", false, null));
        boolean current = false;
        long soon = System.currentTimeMillis() + TimeUnit.DAYS.toMillis(7);
        for (Store.Subscription sub : s.subscriptions) {
            if (!sub.accountId.equals(a.id) || !s.isCurrent(sub)) continue;
            current = true;
            if ("LT".equals(sub.type) && sub.end.getTime() < soon) {
                out.add(alert("EXPIRING_SUBSCRIPTION", false, sub.id));
            }
        }
        if (!current) out.add(alert("NO_VALID_SUBSCRIPTIONS", false, null));
        for (Store.Transaction t : s.transactions) {
            if (t.accountId.equals(a.id) && "REJECTED".equals(t.status)) {
                out.add(alert("PAYMENT_REJECTED", true, t.subscriptionId));
                break;
            }
        }
        return out;
    }

    private static Map<String, Object> alert(String value, boolean blocking, UUID subscriptionId) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("value", value);
        out.put("isBlockingStatus", blocking);
        out.put("subscriptionId", subscriptionId);
        return out;
    }

    private static Map<String, Object> device(JsonNode body) {
        String token = text(body, "deviceToken");
        if (token == null) throw Http.badRequest("messages.exception.bad.request", "deviceToken is required");
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("deviceToken", token);
        out.put("platform", textOr(body, "platform", "ANDROID"));
        return out;
    }

    private static Map<String, Object> reward(Account a) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("contractName", Store.CONTRACT);
        out.put("accountId", a.id);
        out.put("balance", a.rewardBalance);
        out.put("autoSpend", a.rewardAutoSpend);
        return out;
    }

    private static Map<String, Object> rewardConfiguration(long id, String name, String type, int reward) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("id", UUID.nameUUIDFromBytes(("reward-configuration-" + id).getBytes()));
        out.put("contractName", Store.CONTRACT);
        out.put("name", name);
        out.put("type", type);
        out.put("i18nKey", "rewards." + name.toLowerCase());
        out.put("enable", true);
        out.put("reward", reward);
        return out;
    }

    private static void deleteAccount(Store s, UUID accountId) {
        s.accounts.remove(accountId);
        s.bookings.removeIf(b -> accountId.equals(b.accountId));
        s.subscriptions.removeIf(sub -> accountId.equals(sub.accountId));
    }

    /**
     * Nothing is delivered in this stub: the mail is only added to the store's mail list, and
     * lastToken reads tokens back from there.
     */
    private static void mail(Store s, String to, String kind, String token) {
        Map<String, Object> mail = new LinkedHashMap<>();
        mail.put("to", to);
        mail.put("kind", kind);
        mail.put("token", token);
        mail.put("date", new Date());
        s.mails.add(mail);
    }

    static String token() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    static String text(JsonNode node, String field) {
        JsonNode v = node == null ? null : node.get(field);
        return v == null || v.isNull() ? null : v.asText();
    }

    /** A PATCH changes only the fields it gives a value; the app sends the others as null. */
    private static String patched(JsonNode node, String field, String fallback) {
        JsonNode v = node.get(field);
        return v == null || v.isNull() ? fallback : v.asText();
    }

    static String textOr(JsonNode node, String field, String fallback) {
        JsonNode v = node.get(field);
        return v == null ? fallback : (v.isNull() ? null : v.asText());
    }

    private static String secondText(JsonNode node) {
        Iterator<JsonNode> values = node.elements();
        if (values.hasNext()) values.next();
        JsonNode second = values.hasNext() ? values.next() : null;
        return second != null && second.isTextual() ? second.asText() : null;
    }

    private static String firstText(JsonNode node, String... fields) {
        for (String f : fields) {
            String v = text(node, f);
            if (v != null) return v;
        }
        return null;
    }

    /** Last token mailed to email of the given kind (ACCOUNT_VERIFICATION or PASSWORD_RESET). */
    static String lastToken(Store s, String email, String kind) {
        String token = null;
        for (Map<String, Object> m : s.mails) {
            if (email.equalsIgnoreCase(String.valueOf(m.get("to"))) && kind.equals(m.get("kind"))) {
                token = String.valueOf(m.get("token"));
            }
        }
        return token;
    }
}
