// Stand-in for the app's server: offers, subscriptions, processes (checkout), transactions, statistics and the card page stand-in.
package stubs.server;

import com.fasterxml.jackson.databind.JsonNode;
import stubs.server.Http.ApiError;
import stubs.server.Http.Req;
import stubs.server.Http.Resp;
import stubs.server.Http.Router;
import stubs.server.Store.Account;
import stubs.server.Store.Execution;
import stubs.server.Store.Offer;
import stubs.server.Store.Subscription;
import stubs.server.Store.Transaction;
import stubs.server.Store.Trip;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

final class OfferRoutes {

    private OfferRoutes() {}

    static void register(Router r, Store s) {
        String c = "/contracts/{contract}";
        String acc = c + "/accounts/{accountId}";

        // ------------------------------------------------------------ offers
        r.add("GET", c + "/offers", req -> {
            String group = req.q("groupId");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Offer o : s.offers.values()) {
                if (group == null || group.equals(String.valueOf(o.groupId))) out.add(offer(s, o));
            }
            return out;
        });
        r.add("GET", c + "/offers/{offerId}", req -> offer(s, s.offer(req.number("offerId"))));
        r.add("GET", c + "/offers/groups", req -> List.of(
                group(s, 1, "Short passes", "Passes for a day or a week", 1),
                group(s, 2, "Subscriptions", "Yearly subscription", 2),
                group(s, 3, "Bike parks", "A place for your bike in the secured parks", 3),
                group(s, 4, "Reduced fares", "Passes on proof of your status", 4),
                group(s, 20, "Own card", "Subscriptions on your own transport card", 5),
                group(s, 21, "Equipment", "Passes with equipment delivered", 6)));
        r.add("GET", c + "/offers/{offerId}/supplements", req -> {
            Offer o = s.offer(req.number("offerId"));
            List<Map<String, Object>> out = new ArrayList<>();
            for (Store.Supplement sup : o.supplements) out.add(supplement(o, sup, out.size() + 1));
            return out;
        });
        r.add("GET", c + "/offers/{offerId}/supplements/{supplementId}/items", req -> {
            Store.Supplement sup = supplementOf(s.offer(req.number("offerId")), req.uuid("supplementId"));
            List<Map<String, Object>> out = new ArrayList<>();
            for (Store.Item i : sup.items.values()) out.add(item(i));
            return out;
        });
        r.add("GET", c + "/offers/{offerId}/options", req -> {
            Offer o = s.offer(req.number("offerId"));
            List<Map<String, Object>> out = new ArrayList<>();
            for (Store.Option d : o.options) if (req.q("type") == null || req.q("type").equals(d.type)) out.add(option(d));
            return out;
        });
        r.add("POST", c + "/offers/{offerId}/package", req -> pack(s, s.offer(req.number("offerId")), req.json(), null));
        r.add("POST", c + "/offers/{offerId}/badges/{badgeId}/package", req -> {
            Offer o = s.offer(req.number("offerId"));
            return pack(s, o, req.json(), badgeOf(s, o, req.number("badgeId")));
        });
        r.add("GET", acc + "/offers", req -> {
            s.account(req.uuid("accountId"));
            return new ArrayList<>(s.offers.keySet());
        });
        r.add("GET", acc + "/subscriptions/{subscriptionId}/renewal-offers", req -> {
            Subscription sub = s.subscription(req.uuid("subscriptionId"));
            List<Long> manual = new ArrayList<>();
            List<Long> auto = new ArrayList<>();
            for (Offer o : s.offers.values()) {
                if (!o.type.equals(sub.type)) continue;
                manual.add(o.id);
                if ("LT".equals(o.type)) auto.add(o.id);
            }
            return Map.of("manualOffers", manual, "autoOffers", auto);
        });
        r.add("GET", c + "/campaigns/{id}", req -> {
            if (req.number("id") != 1) throw Http.notFound("Campaign");
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", 1);
            m.put("name", "Welcome");
            m.put("type", "GENERIC");
            m.put("promotionType", "PERCENTAGE");
            m.put("promoCode", Map.of("id", 1, "value", "WELCOME", "status", "FREE", "type", "NEW"));
            m.put("discount", 50);
            m.put("validityStart", new Date(0));
            m.put("validityEnd", null);
            m.put("offersIds", new ArrayList<>(s.offers.keySet()));
            return m;
        });
        r.add("GET", c + "/badges/{badgeId}", req -> {
            Store.Badge b = s.badges.get(req.number("badgeId"));
            if (b == null) throw Http.notFound("Badge");
            return badge(b);
        });
        r.add("GET", c + "/badges/{badgeId}/image", req -> document("badge.png", "image/png", ContentRoutes.PIXEL));
        r.add("GET", c + "/items/{itemId}/logo", req -> document("item.png", "image/png", ContentRoutes.PIXEL));
        r.add("GET", c + "/proofs/{proofId}/model", req -> document("proof.pdf", "application/pdf", pdf("Proof model")));
        r.add("GET", c + "/bike-models", req -> List.of());
        r.add("GET", c + "/cgaus/{type}/valid", req -> {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("version", "1.0");
            m.put("type", req.var("type"));
            m.put("amendmentLevel", "MINOR");
            m.put("validityStart", new Date(0));
            m.put("validityEnd", null);
            m.put("isValid", true);
            m.put("documentId", UUID.nameUUIDFromBytes(("terms-1.0.pdf").getBytes(StandardCharsets.UTF_8)));
            return m;
        });
        r.add("GET", c + "/cgaus/{type}/{version}/document", req ->
                document("terms-" + req.var("version") + ".pdf", "application/pdf", pdf("Terms of use " + req.var("version"))));

        // ------------------------------------------------------------ subscriptions
        r.add("GET", acc + "/subscriptions", req -> {
            UUID accountId = s.account(req.uuid("accountId")).id;
            List<String> periods = req.qAll("periods");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Subscription sub : s.subscriptions) {
                if (sub.accountId.equals(accountId) && (periods.isEmpty() || periods.contains(period(s, sub)))) {
                    out.add(subscription(s, sub));
                }
            }
            return out;
        });
        r.add("GET", acc + "/subscriptions/{id}", req -> subscription(s, own(s, req)));
        r.add("PUT", acc + "/subscriptions/{id}", req -> {
            Subscription sub = own(s, req);
            JsonNode auto = req.json().get("autoRenewal");
            if (auto != null) {
                if (auto.asBoolean() && !"LT".equals(sub.type)) {
                    throw new ApiError(400, "subscriptions.exception.renewal", "Only subscriptions renew automatically");
                }
                sub.autoRenewal = auto.asBoolean();
            }
            return subscription(s, sub);
        });
        r.add("GET", acc + "/subscriptions/{id}/statuses", req -> {
            Subscription sub = own(s, req);
            List<Map<String, Object>> out = new ArrayList<>();
            if ("PAST".equals(period(s, sub))) out.add(Map.of("value", "EXPIRED", "locking", true));
            if ("FUTURE".equals(period(s, sub))) out.add(Map.of("value", "NOT_VALID_YET", "locking", true));
            return out;
        });
        r.add("POST", c + "/subscriptions/{subscriptionId}/via", req -> {
            Subscription sub = s.subscription(req.uuid("subscriptionId"));
            return s.isCurrent(sub) ? "OK" : "NOK";
        });
        r.add("GET", acc + "/subscriptions/{subscriptionId}/periods/{periodId}/report", req -> {
            Subscription sub = s.subscription(req.uuid("subscriptionId"));
            if (!sub.periodId.equals(req.uuid("periodId"))) throw Http.notFound("Period");
            return document("report.pdf", "application/pdf", pdf("Subscription " + sub.displayRef + ": "
                    + tripsOf(s, sub).size() + " trips"));
        });

        // ------------------------------------------------------------ processes
        r.add("POST", acc + "/processes", req -> {
            Account a = s.account(req.uuid("accountId"));
            JsonNode body = req.json();
            Execution e = new Execution();
            e.id = s.nextExecutionId++;
            e.type = AccountRoutes.text(body, "type");
            e.accountId = a.id;
            body.path("parameters").fields().forEachRemaining(f -> e.parameters.put(f.getKey(), Http.typed(f.getValue())));
            s.executions.put(e.id, e);
            run(s, e, a, req.qAll("results"));
            return execution(e);
        });
        r.add("POST", acc + "/processes/{processId}/confirm", req -> {
            Account a = s.account(req.uuid("accountId"));
            Execution e = s.executions.get(req.number("processId"));
            if (e == null || !e.accountId.equals(a.id)) throw Http.notFound("Process");
            if (e.toResume) {
                e.toResume = false;
                e.end = new Date();
                if (StubServer.paymentsAccepted()) {
                    registerCard(a);
                } else {
                    e.inError = true;
                    e.errorCode = "payment.exception";
                }
            }
            return execution(e);
        });
        r.add("GET", "/payment/3ds", req -> Resp.text(200, "text/html;charset=UTF-8",
                "<html><body><p>Card check done.</p></body></html>"));
        r.add("GET", "/payment/card", OfferRoutes::cardPage);
        r.add("POST", "/payment/card", OfferRoutes::cardPage);

        // ------------------------------------------------------------ transactions
        r.add("GET", acc + "/transactions", req -> {
            UUID accountId = s.account(req.uuid("accountId")).id;
            List<Map<String, Object>> out = new ArrayList<>();
            for (Transaction t : s.transactions) if (t.accountId.equals(accountId)) out.add(transaction(t));
            return out;
        });
        r.add("GET", acc + "/transactions/{transactionId}", req -> transaction(ownTransaction(s, req)));
        r.add("GET", acc + "/transactions/{transactionId}/bill", req -> {
            Transaction t = ownTransaction(s, req);
            return new Resp(200, "application/pdf", pdf("Bill " + t.id + ": " + t.amount / 100.0 + " EUR, " + t.status));
        });
        r.add("GET", acc + "/balance", req -> {
            UUID accountId = s.account(req.uuid("accountId")).id;
            long due = 0;
            for (Transaction t : s.transactions) {
                if (t.accountId.equals(accountId) && ("TO_DO".equals(t.status) || "REJECTED".equals(t.status))) due += t.amount;
            }
            return Map.of("due", due, "dueToControl", 0, "credit", 0);
        });

        // ------------------------------------------------------------ statistics
        r.add("GET", acc + "/statistics", req -> {
            UUID accountId = s.account(req.uuid("accountId")).id;
            LocalDate from = LocalDate.parse(req.q("from"));
            LocalDate to = LocalDate.parse(req.q("to"));
            String periodicity = req.q("period") == null ? "WEEK" : req.q("period");
            List<String> types = req.qAll("types");
            if (types.isEmpty()) types = List.of("TRIPS_COUNTS", "TRIPS_DURATIONS");
            List<Map<String, Object>> out = new ArrayList<>();
            for (String type : types) out.add(statistics(s, accountId, from, to, periodicity, type));
            return out;
        });
    }

    // ---------------------------------------------------------------------------- processes

    private static void run(Store s, Execution e, Account a, List<String> results) {
        String type = e.type == null ? "" : e.type;
        switch (type) {
            case "REGISTER_CB" -> {
                if (results.contains("html3DS")) {
                    e.toResume = true;
                    e.results.put("html3DS", "<html><body onload=\"document.forms[0].submit()\">"
                            + "<form method=\"get\" action=\"http://127.0.0.1:" + StubServer.PORT + "/payment/3ds\">"
                            + "<input type=\"hidden\" name=\"executionId\" value=\"" + e.id + "\"/>"
                            + "<noscript><button>Continue</button></noscript></form></body></html>");
                    return;
                }
                if (StubServer.paymentsAccepted()) registerCard(a);
                else fail(e, "payment.exception");
            }
            case "INVOICE_TRANSACTION" -> {
                Transaction t = s.transaction(UUID.fromString(e.parameters.get("transactionId")));
                if (StubServer.paymentsAccepted()) {
                    t.status = "PAID";
                    t.regulationId = UUID.randomUUID();
                    e.results.put("transactionId", t.id.toString());
                } else {
                    t.status = "REJECTED";
                    fail(e, "payment.exception");
                }
            }
            case "CREATE_BIKE_DEFECT" -> {
                String bike = e.parameters.get("bikeNumber");
                if (bike != null) s.bikeByNumber(Long.parseLong(bike)).status = "MAINTENANCE";
            }
            case "ACCOUNT_UNSUBSCRIBE" -> {
                for (Subscription sub : s.subscriptions) {
                    if (sub.accountId.equals(a.id) && s.isCurrent(sub)) {
                        sub.end = new Date();
                        sub.autoRenewal = false;
                    }
                }
            }
            case "CREATE_CAB" -> {
                // the regularization of a rejected transaction, named by its regulationId
                String regulation = e.parameters.get("transactionId");
                for (Transaction t : s.transactions) {
                    if (!a.id.equals(t.accountId) || !String.valueOf(t.regulationId).equals(regulation)) continue;
                    if (!StubServer.paymentsAccepted()) fail(e, "payment.exception");
                    else t.status = "PAID";
                }
                e.results.put("reference", "REQ-" + e.id);
            }
            case "CHANGE_BADGE" -> {
                Subscription sub = s.subscription(UUID.fromString(e.parameters.get("subscriptionId")));
                String badge = e.parameters.get("badgeId");
                if (!sub.accountId.equals(a.id)) throw Http.notFound("Subscription");
                if (badge == null || !s.offer(sub.offerId).badgeIds.contains(Long.parseLong(badge))) {
                    fail(e, "processes.exception.badge.invalid");
                } else {
                    sub.badgeId = Long.parseLong(badge);
                    e.results.put("reference", "REQ-" + e.id);
                }
            }
            default -> {
                if (type.contains("SUBSCRIPTION")) subscribe(s, e, a);
                else fail(e, "processes.exception.unknown.type");
            }
        }
        e.end = new Date();
    }

    /** Buys the offer: a transaction is always made; the subscription only when it is paid. */
    private static void subscribe(Store s, Execution e, Account a) {
        String offerId = e.parameters.get("offerId");
        if (offerId == null) {
            fail(e, "processes.exception.missing.offer");
            return;
        }
        Offer o = s.offer(Long.parseLong(offerId));
        String proofs = String.valueOf(e.parameters.get("proofIds"));
        if (s.documents.keySet().stream().filter(d -> proofs.contains(d.toString())).count() < o.proofs.size()) {
            fail(e, "processes.exception.missing.proofs");
            return;
        }
        if ("PARK".equals(o.type) && s.parks.stream().noneMatch(p -> p.id.toString().equals(e.parameters.get("parkingId")))) {
            fail(e, "processes.exception.missing.parking");
            return;
        }
        String badgeId = e.parameters.get("badgeId");
        Store.Badge badge = badgeId == null ? s.badges.get(o.badgeIds.get(0)) : s.badges.get(Long.parseLong(badgeId));
        if (badge == null || !o.badgeIds.contains(badge.id)) {
            fail(e, "offers.exception.badge.invalid");
            return;
        }
        JsonNode supplements = Http.json(e.parameters.getOrDefault("supplements", "[]"));
        JsonNode optionIds = Http.json(e.parameters.getOrDefault("optionIds", "[]"));
        long price = Math.max(0, finalPrice(s, o, e.parameters.get("promocode")) - badge.reduction
                + extras(o, optionIds, supplements));
        Transaction t = new Transaction();
        t.accountId = a.id;
        t.offerId = o.id;
        t.amount = price;
        t.nature = "SUBSCRIPTION";
        t.info = "SUBSCRIPTION";
        s.transactions.add(t);
        e.results.put("transactionId", t.id.toString());
        if (price > 0 && !StubServer.paymentsAccepted()) {
            t.status = "REJECTED";
            t.regulationId = UUID.randomUUID();
            fail(e, "payment.exception");
            return;
        }
        t.status = "PAID";
        Subscription sub = new Subscription();
        sub.accountId = a.id;
        sub.offerId = o.id;
        sub.type = o.type;
        String start = e.parameters.get("startDate");
        sub.start = start == null ? new Date() : new Date(Long.parseLong(start));
        sub.end = new Date(sub.start.getTime() + TimeUnit.DAYS.toMillis(o.days));
        sub.autoRenewal = "LT".equals(o.type) && Boolean.parseBoolean(e.parameters.get("tacitResubscription"));
        sub.badgeId = badge.id;
        sub.parkingId = e.parameters.get("parkingId");
        sub.externalRef = 1000 + s.subscriptions.size() + 1;
        sub.displayRef = "VLN-" + sub.externalRef;
        s.subscriptions.add(sub);
        t.subscriptionId = sub.id;
        e.results.put("subscriptionId", sub.id.toString());
    }

    private static void fail(Execution e, String code) {
        e.inError = true;
        e.errorCode = code;
    }

    private static void registerCard(Account a) {
        Store.PaymentInfos p = a.payment == null ? new Store.PaymentInfos() : a.payment;
        p.valid = true;
        p.method = "CB";
        p.cardNumber = "XXXXXXXXXXXX1111";
        p.cardExpirationDate = LocalDate.now(ZoneOffset.UTC).plusYears(3).withDayOfMonth(1).toString();
        a.payment = p;
    }

    /**
     * The card page stand-in: no card is taken; it sends the browser on to the accept url when
     * payments are accepted, else to the exception url, with the redirect parameters of a card form.
     */
    private static Object cardPage(Req req) {
        Map<String, List<String>> params = new LinkedHashMap<>(req.query);
        if (req.contentType.startsWith("application/x-www-form-urlencoded")) params.putAll(req.form());
        String accept = null;
        String exception = null;
        String alias = null;
        for (Map.Entry<String, List<String>> p : params.entrySet()) {
            String key = p.getKey().toLowerCase();
            if (key.endsWith("accepturl")) accept = p.getValue().get(0);
            if (key.endsWith("exceptionurl")) exception = p.getValue().get(0);
            if (key.endsWith("aliasid")) alias = p.getValue().get(0);
        }
        boolean accepted = StubServer.paymentsAccepted();
        String target = accepted ? accept : exception;
        if (target == null) throw Http.badRequest("payment.exception.bad.request", "accept and exception urls are required");
        Map<String, String> answer = new LinkedHashMap<>();
        answer.put("Alias.AliasId", alias == null ? UUID.randomUUID().toString() : alias);
        answer.put("Alias.OrderId", String.valueOf(System.currentTimeMillis()));
        answer.put("Alias.Status", accepted ? "0" : "1");
        answer.put("Alias.NCError", accepted ? "0" : "50001111");
        answer.put("Alias.StorePermanently", "Y");
        if (accepted) {
            answer.put("Card.Brand", "VISA");
            answer.put("Card.CardNumber", "XXXXXXXXXXXX1111");
            answer.put("Card.ExpiryDate", "1229");
        }
        StringBuilder url = new StringBuilder(target).append(target.contains("?") ? '&' : '?');
        boolean first = true;
        for (Map.Entry<String, String> a : answer.entrySet()) {
            if (!first) url.append('&');
            first = false;
            url.append(a.getKey()).append('=').append(URLEncoder.encode(a.getValue(), StandardCharsets.UTF_8));
        }
        String href = url.toString().replace("&", "&amp;").replace("\"", "&quot;");
        return Resp.text(200, "text/html;charset=UTF-8", "<html><head><meta http-equiv=\"refresh\" content=\"0;url=" + href
                + "\"/></head><body><p>Card payment stand-in.</p><a href=\"" + href + "\">Continue</a></body></html>");
    }

    private static Map<String, Object> execution(Execution e) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("executionId", e.id);
        m.put("type", e.type);
        m.put("inError", e.inError);
        m.put("errorCode", e.errorCode);
        m.put("toResume", e.toResume);
        m.put("startTime", e.start);
        m.put("endTime", e.end);
        m.put("results", e.results);
        return m;
    }

    // ---------------------------------------------------------------------------- offers

    private static long finalPrice(Store s, Offer o, String promocode) {
        return promocode != null && s.promoCodes.containsKey(promocode.toUpperCase()) ? o.price / 2 : o.price;
    }

    /** The package of the offer with its options or supplement items, less the promo code's and the badge's reductions. */
    private static Map<String, Object> pack(Store s, Offer o, JsonNode body, Store.Badge badge) {
        String promocode = AccountRoutes.text(body, "promocode");
        if (promocode != null && !s.promoCodes.containsKey(promocode.toUpperCase())) {
            throw new ApiError(400, "offers.exception.promocode.invalid", "Unknown promo code " + promocode);
        }
        long price = finalPrice(s, o, promocode);
        long extras = extras(o, body.path("optionIds"), body.path("supplements"));
        long total = Math.max(0, price - (badge == null ? 0 : badge.reduction) + extras);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("campaignId", price < o.price ? 1 : null);
        m.put("campaignType", price < o.price ? "GENERIC" : null);
        m.put("offerId", o.id);
        m.put("subtypeKiwiId", o.id);
        m.put("initialPrice", o.price + extras);
        m.put("reductionAmount", o.price + extras - total);
        m.put("finalPrice", total);
        m.put("subscriptionEndDate", new Date(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(o.days)));
        m.put("paymentMethods", List.of("CB"));
        return m;
    }

    private static Map<String, Object> offer(Store s, Offer o) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", o.id);
        m.put("title", o.title);
        m.put("description", o.description);
        m.put("shortDescription", o.title);
        m.put("price", o.price);
        m.put("type", o.type);
        m.put("validityStart", new Date(0));
        m.put("validityEnd", null);
        List<Map<String, Object>> badges = new ArrayList<>();
        if (!"PARK".equals(o.type)) for (long id : o.badgeIds) badges.add(badge(s.badges.get(id))); // parks open for the account
        m.put("badges", badges);
        m.put("hasCampaigns", true);
        m.put("platforms", List.of("MOBILE", "WEB"));
        m.put("paymentFrequency", "IMMEDIATE");
        List<Map<String, Object>> proofs = new ArrayList<>();
        for (String name : o.proofs) {
            long id = o.id * 100 + proofs.size() + 1;
            proofs.add(Map.of("id", id, "contract", Store.CONTRACT, "name", name, "tacitRenewal", false,
                    "ageMax", 0, "ageMin", 0, "blocking", true, "modelId", UUID.nameUUIDFromBytes(("proof-" + id).getBytes(StandardCharsets.UTF_8))));
        }
        m.put("proofs", proofs);
        boolean lt = "LT".equals(o.type);
        Map<String, Object> renewal = new LinkedHashMap<>();
        renewal.put("isAuto", lt);
        renewal.put("isManual", true);
        renewal.put("defaultIsAuto", lt);
        renewal.put("defaultIsManual", !lt);
        renewal.put("earlyPeriod", lt ? 30 : 0);
        renewal.put("manualOffers", List.of());
        renewal.put("autoOffers", List.of());
        m.put("renewal", renewal);
        m.put("nbTickets", 0);
        m.put("relatedOffers", o.related.isEmpty() ? null : o.related.stream().map(id -> offer(s, s.offer(id))).toList());
        m.put("invoicingLag", 0);
        m.put("eligibilityDetails", null);
        m.put("groupId", o.groupId);
        return m;
    }

    private static Map<String, Object> group(Store s, long id, String title, String description, int position) {
        List<Long> ids = new ArrayList<>();
        for (Offer o : s.offers.values()) if (o.groupId == id) ids.add(o.id);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", id);
        m.put("contract", Store.CONTRACT);
        m.put("title", title);
        m.put("description", description);
        m.put("platforms", List.of("MOBILE", "WEB"));
        m.put("offerIds", ids);
        m.put("position", position);
        return m;
    }

    /** The price of the chosen delivery options (optionIds) and supplement items ({id, items}) of the offer. */
    private static long extras(Offer o, JsonNode optionIds, JsonNode supplements) {
        long extras = 0;
        for (JsonNode id : optionIds) {
            Store.Option d = o.options.stream().filter(x -> x.id == id.asLong()).findFirst()
                    .orElseThrow(() -> Http.notFound("Option " + id.asLong()));
            extras += d.amount;
        }
        for (JsonNode chosen : supplements) {
            Store.Supplement sup = supplementOf(o, UUID.fromString(chosen.path("id").asText()));
            for (JsonNode id : chosen.path("items")) {
                Store.Item i = sup.items.get(UUID.fromString(id.asText()));
                if (i == null) throw Http.notFound("Item " + id.asText());
                extras += i.price;
            }
        }
        return extras;
    }

    private static Store.Supplement supplementOf(Offer o, UUID id) {
        for (Store.Supplement sup : o.supplements) if (sup.id.equals(id)) return sup;
        throw Http.notFound("Supplement " + id);
    }

    private static Store.Badge badgeOf(Store s, Offer o, long id) {
        if (!o.badgeIds.contains(id)) throw Http.notFound("Badge " + id);
        return s.badges.get(id);
    }

    private static Map<String, Object> supplement(Offer o, Store.Supplement sup, int order) {
        List<Map<String, Object>> deliveries = new ArrayList<>();
        for (String type : List.of("HOME", "SHOP")) {
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("type", type);
            d.put("order", deliveries.size() + 1);
            d.put("price", 0);
            d.put("optionGhost", null);
            deliveries.add(d);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", sup.id);
        m.put("offer", o.id);
        m.put("contract", Store.CONTRACT);
        m.put("order", order);
        m.put("label", sup.label);
        m.put("description", sup.description);
        m.put("paymentPlace", "ONLINE");
        m.put("paymentFrequency", "ONESHOT");
        m.put("count", "ONE");
        m.put("items", new ArrayList<>(sup.items.keySet()));
        m.put("deliveries", deliveries);
        return m;
    }

    private static Map<String, Object> item(Store.Item i) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", i.id);
        m.put("label", i.label);
        m.put("description", i.label + " delivered with the pass");
        m.put("basePrice", i.price);
        m.put("validityStart", new Date(0));
        m.put("validityEnd", null);
        m.put("externalLink", null);
        m.put("tags", null);
        return m;
    }

    private static Map<String, Object> option(Store.Option d) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", d.id);
        m.put("name", d.name);
        m.put("description", d.description);
        m.put("type", d.type);
        m.put("subType", d.subType);
        m.put("amount", d.amount);
        m.put("paymentPlace", "ONLINE");
        m.put("paymentFrequency", "IMMEDIATE");
        m.put("validityStart", new Date(0));
        m.put("validityEnd", null);
        return m;
    }

    private static Map<String, Object> badge(Store.Badge b) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", b.id);
        m.put("name", b.name);
        m.put("description", b.description);
        m.put("type", b.type);
        m.put("paymentMethods", List.of("CB"));
        m.put("validityStart", new Date(0));
        m.put("validityEnd", null);
        m.put("ratePlanId", null);
        m.put("amountReedit", 0);
        m.put("isControlledPlugIn", false);
        m.put("badgeOrder", b.id == 1 ? 1 : 2);
        m.put("canBeOrdered", false);
        return m;
    }

    // ---------------------------------------------------------------------------- subscriptions

    private static Subscription own(Store s, Req req) {
        UUID accountId = s.account(req.uuid("accountId")).id;
        Subscription sub = s.subscription(req.uuid("id"));
        if (!sub.accountId.equals(accountId)) throw Http.notFound("Subscription");
        return sub;
    }

    private static String period(Store s, Subscription sub) {
        long now = System.currentTimeMillis();
        if (sub.end.getTime() <= now) return "PAST";
        return sub.start.getTime() > now ? "FUTURE" : "CURRENT";
    }

    private static Map<String, Object> subscription(Store s, Subscription sub) {
        Account a = s.accounts.get(sub.accountId);
        boolean lt = "LT".equals(sub.type);
        Map<String, Object> renewal = new LinkedHashMap<>();
        renewal.put("isAutoRenewal", sub.autoRenewal);
        renewal.put("canAutoRenewal", lt);
        renewal.put("renewalInProgress", false);
        renewal.put("canManualRenewal", true);
        Map<String, Object> period = new LinkedHashMap<>();
        period.put("id", sub.periodId);
        period.put("subscriptionId", sub.id);
        period.put("offerId", sub.offerId);
        period.put("validityStart", sub.start);
        period.put("validityEnd", sub.end);
        period.put("renewalDetails", renewal);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", sub.id);
        m.put("externalSrc", "VLS");
        m.put("externalRef", sub.externalRef);
        m.put("displayRef", sub.displayRef);
        m.put("accountEmail", a == null ? null : a.email);
        m.put("accountId", sub.accountId);
        m.put("type", sub.type);
        m.put("periods", List.of(period));
        m.put("badgeId", sub.badgeId);
        m.put("locked", false);
        return m;
    }

    private static List<Trip> tripsOf(Store s, Subscription sub) {
        List<Trip> out = new ArrayList<>();
        for (Trip t : s.trips) if (sub.id.equals(t.subscriptionId)) out.add(t);
        return out;
    }

    // ---------------------------------------------------------------------------- transactions

    private static Transaction ownTransaction(Store s, Req req) {
        UUID accountId = s.account(req.uuid("accountId")).id;
        Transaction t = s.transaction(req.uuid("transactionId"));
        if (!t.accountId.equals(accountId)) throw Http.notFound("Transaction");
        return t;
    }

    private static Map<String, Object> transaction(Transaction t) {
        Map<String, Object> sale = new LinkedHashMap<>();
        sale.put("id", UUID.nameUUIDFromBytes(t.id.toString().getBytes(StandardCharsets.UTF_8)));
        sale.put("contractCode", Store.CONTRACT);
        sale.put("accountId", t.accountId);
        sale.put("subscriptionId", t.subscriptionId);
        sale.put("externalRef", null);
        sale.put("nature", t.nature);
        sale.put("saleDate", t.createdAt);
        sale.put("amount", t.amount);
        sale.put("direction", "DEBIT");
        sale.put("status", t.status);
        sale.put("transactionId", t.id);
        sale.put("subscriptionType", null);
        sale.put("saleAdditionnalInfo", Map.of("id", t.id.toString(), "type", t.info));
        sale.put("pankey", "XXXX1111");
        sale.put("parentId", null);
        sale.put("paybackAmount", 0);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", t.id);
        m.put("contractCode", Store.CONTRACT);
        m.put("accountId", t.accountId);
        m.put("status", t.status);
        m.put("amount", t.amount);
        m.put("pankey", "XXXX1111");
        m.put("createdAt", t.createdAt);
        m.put("parentId", null);
        m.put("regulationId", t.regulationId);
        m.put("offerId", t.offerId);
        m.put("subscriptionId", t.subscriptionId);
        m.put("sales", List.of(sale));
        m.put("paymentRef", "PAY-" + t.id.toString().substring(0, 8));
        m.put("paybackAmount", 0);
        m.put("paybackReason", null);
        return m;
    }

    // ---------------------------------------------------------------------------- statistics

    private static Map<String, Object> statistics(Store s, UUID accountId, LocalDate from, LocalDate to,
                                                  String periodicity, String type) {
        Map<String, Integer> values = new LinkedHashMap<>();
        if ("WEEK".equals(periodicity)) {
            for (DayOfWeek d : DayOfWeek.values()) values.put(d.name(), 0);
        }
        int total = 0;
        for (Trip t : s.trips) {
            if (!t.accountId.equals(accountId) || t.endDate == null) continue;
            LocalDate day = t.startDate.toInstant().atZone(ZoneOffset.UTC).toLocalDate();
            if (day.isBefore(from) || day.isAfter(to)) continue;
            String key = switch (periodicity) {
                case "MONTH" -> String.valueOf(day.getDayOfMonth());
                case "YEAR" -> day.getMonth().name();
                default -> day.getDayOfWeek().name();
            };
            int value = "TRIPS_DURATIONS".equals(type)
                    ? (int) TimeUnit.MILLISECONDS.toMinutes(t.endDate.getTime() - t.startDate.getTime()) : 1;
            values.merge(key, value, Integer::sum);
            total += value;
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("statsType", type);
        m.put("periodTotal", total);
        m.put("periodicity", periodicity);
        m.put("values", values);
        return m;
    }

    // ---------------------------------------------------------------------------- documents

    static Map<String, Object> document(String filename, String mimeType, byte[] content) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", UUID.nameUUIDFromBytes(filename.getBytes(StandardCharsets.UTF_8)));
        m.put("filename", filename);
        m.put("mimeType", mimeType);
        m.put("content", Base64.getEncoder().encodeToString(content));
        m.put("expiredAt", null);
        m.put("createdAt", new Date(0));
        m.put("updatedAt", new Date(0));
        return m;
    }

    /** A one-page PDF showing one line of text. */
    static byte[] pdf(String text) {
        String safe = text.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)");
        String stream = "BT /F1 14 Tf 50 780 Td (" + safe + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"
        };
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        List<Integer> offsets = new ArrayList<>();
        for (int i = 0; i < objects.length; i++) {
            offsets.add(pdf.length());
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int off : offsets) pdf.append(String.format("%010d 00000 n \n", off));
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(xref).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.ISO_8859_1);
    }
}
