// Stand-in for the app's server: contract settings, contents, FAQs, news feed (RSS), shops, sponsoring, documents and defect types.
package stubs.server;

import com.fasterxml.jackson.databind.JsonNode;
import stubs.server.Http.Resp;
import stubs.server.Http.Router;
import stubs.server.Store.Document;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

final class ContentRoutes {

    static final byte[] PIXEL = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    private ContentRoutes() {}

    static void register(Router r, Store s) {
        String c = "/contracts/{contract}";

        r.add("GET", c, req -> contract(req.var("contract")));
        r.add("GET", c + "/contents", req -> {
            String type = req.q("contentType");
            if (type == null) throw Http.badRequest("contents.exception.bad.request", "contentType is required");
            String text = "LEGAL_NOTICE".equals(type)
                    ? "<h1>Legal notice</h1><p>Vilnius bikes, Gedimino pr. 9, Vilnius.</p>"
                    : "<h1>Privacy policy</h1><p>Account data is kept for the length of the contract.</p>";
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", UUID.nameUUIDFromBytes(type.getBytes()));
            m.put("locale", "en");
            m.put("contentType", type);
            m.put("obj", text);
            return List.of(m);
        });
        r.add("POST", c + "/faqs/search", req -> {
            JsonNode criteria = req.json();
            String topicId = AccountRoutes.text(criteria, "topicId");
            String code = AccountRoutes.text(criteria, "code");
            // The answers exist in one language, which stands for every asked language.
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> faq : s.faqs) {
                if (topicId != null && !topicId.equals(String.valueOf(faq.get("topicId")))) continue;
                if (code != null && !code.equals(faq.get("topicCode"))) continue;
                out.add(faq);
            }
            return out;
        });
        r.add("GET", c + "/news/feed/{platform}", req -> Resp.text(200, "application/rss+xml;charset=UTF-8", rss(s)));
        r.add("GET", "/news/image.png", req -> new Resp(200, "image/png", PIXEL));
        r.add("GET", c + "/shops", req -> s.shops);
        r.add("GET", c + "/sponsoring", req -> {
            String platform = req.q("platform");
            String type = req.q("type");
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", 1);
            m.put("contractCode", Store.CONTRACT);
            m.put("platform", "MOBILE");
            m.put("type", "WELCOME_IMAGE");
            m.put("documentId", s.welcomeImage.id);
            m.put("active", true);
            m.put("createdAt", s.welcomeImage.createdAt);
            m.put("updatedAt", s.welcomeImage.createdAt);
            boolean match = (platform == null || platform.equals("MOBILE")) && (type == null || type.equals("WELCOME_IMAGE"))
                    && !"false".equals(req.q("active"));
            return match ? List.of(m) : List.of();
        });
        r.add("GET", c + "/defect-types", req -> {
            List<Map<String, Object>> out = new ArrayList<>();
            for (Map<String, Object> type : s.defectTypes) {
                if (req.q("domain") != null && !req.q("domain").equals(type.get("domain"))) continue;
                if (req.q("category") != null && !req.q("category").equals(type.get("category"))) continue;
                out.add(type);
            }
            return out;
        });

        // ------------------------------------------------------------ documents
        r.add("GET", c + "/assets/{id}", req -> {
            Document d = s.documents.get(req.uuid("id"));
            if (d == null) throw Http.notFound("Document");
            return document(d, true);
        });
        r.add("POST", "/documents", req -> {
            Map<String, String> parts = req.multipart();
            Document created = null;
            for (Map.Entry<String, String> part : parts.entrySet()) {
                if (!part.getKey().contains("#")) continue;
                Document d = new Document();
                d.filename = "attachment-" + part.getKey().substring(part.getKey().indexOf('#') + 1);
                d.mimeType = "application/octet-stream";
                d.content = part.getValue().getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
                s.documents.put(d.id, d);
                if (created == null) created = d;
            }
            if (created == null) throw Http.badRequest("documents.exception.empty", "No attachment");
            return Resp.json(201, document(created, false));
        });
        r.add("DELETE", "/documents/{id}", req -> {
            if (s.documents.remove(req.uuid("id")) == null) throw Http.notFound("Document");
            return null;
        });
    }

    private static Map<String, Object> document(Document d, boolean withContent) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", d.id);
        m.put("filename", d.filename);
        m.put("mimeType", d.mimeType);
        if (withContent) m.put("content", Base64.getEncoder().encodeToString(d.content));
        m.put("expiredAt", null);
        m.put("createdAt", d.createdAt);
        m.put("updatedAt", d.createdAt);
        return m;
    }

    private static String rss(Store s) {
        SimpleDateFormat rfc822 = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss Z", Locale.ENGLISH);
        rfc822.setTimeZone(TimeZone.getTimeZone("UTC"));
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<rss version=\"2.0\"><channel>")
                .append("<title>Vilnius bikes news</title><link>http://127.0.0.1:").append(StubServer.PORT).append("/</link>")
                .append("<description>News of the bike service</description>");
        for (Map<String, Object> item : s.news) {
            xml.append("<item><guid>").append(item.get("guid")).append("</guid>")
                    .append("<title>").append(escape(item.get("title"))).append("</title>")
                    .append("<author>").append(escape(item.get("author"))).append("</author>")
                    .append("<description>").append(escape(item.get("description"))).append("</description>")
                    .append("<pubDate>").append(rfc822.format((Date) item.get("pubDate"))).append("</pubDate>")
                    .append("<enclosure url=\"http://127.0.0.1:").append(StubServer.PORT).append("/news/image.png\" length=\"")
                    .append(PIXEL.length).append("\" type=\"image/png\"/></item>");
        }
        return xml.append("</channel></rss>").toString();
    }

    private static String escape(Object text) {
        return String.valueOf(text).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static Map<String, Object> contract(String name) {
        Map<String, String> features = new LinkedHashMap<>();
        features.put("available.payment.methods", "[\"CB\"]");
        features.put("bike.electrical.enabled", "true");
        features.put("bike.mechanical.enabled", "true");
        features.put("bike.electrical.removable.battery.enabled", "false");
        features.put("bike.booking.duration", String.valueOf(MapRoutes.BOOKING_MINUTES * 60));
        features.put("bike.release.distance", "50");
        features.put("parking.open.distance", "50");
        features.put("parking.enable", "true");
        features.put("cargo.enable", "false");
        features.put("cab.enabled", "true");
        features.put("rewards.activated", "true");
        features.put("news.activated.onmobile", "true");
        features.put("itinerary.enabled", "false");
        features.put("overflow.enabled", "true");
        features.put("station.overflow.restitutionthreshold", "6");
        features.put("stations.payment.enable", "false");
        features.put("stations.subscribe.enabled", "true");
        features.put("trips.stopminute.activated", "true");
        features.put("dashboard.enabled", "true");
        features.put("clientService.enabled", "true");
        features.put("station.events.enabled", "true");
        features.put("crc.phone", "+370 5 000 0000");
        features.put("crc.mail", "support@bikes.invalid");
        features.put("crc.mail.maxattachments", "5");
        features.put("crc.mail.maxsize", "5000000");
        features.put("crc.timetable", "{\"MONDAY\":\"09:00-18:00\",\"TUESDAY\":\"09:00-18:00\",\"WEDNESDAY\":\"09:00-18:00\",\"THURSDAY\":\"09:00-18:00\",\"FRIDAY\":\"09:00-18:00\"}");
        features.put("request.CRCemail.enable", "true");
        features.put("max.length.address", "38");
        features.put("front.changebadge.show", "true");
        features.put("display.cta.migration", "false");
        features.put("print.temporary.badge.enable", "false");
        features.put("contract.alt_languages", "[\"en\"]");
        features.put("gender.other.enabled", "true");
        features.put("account.personal.identifier.type", "DNI");
        features.put("optin.communication.partner.hidden", "false");
        features.put("optin.communication.partner.default", "false");
        features.put("optin.communication.vls.default", "true");
        features.put("emoney.stations.enabled", "false");
        features.put("city.website.url", "https://vilnius.invalid/");
        features.put("app_android.version.min", "1.0.0");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map.Entry<String, String> f : features.entrySet()) {
            Map<String, Object> feature = new LinkedHashMap<>();
            feature.put("name", f.getKey());
            feature.put("active", true);
            feature.put("parameter", Map.of("value", f.getValue()));
            list.add(feature);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", 1);
        m.put("name", name);
        m.put("commercialName", "Vilnius bikes");
        m.put("language", "lt");
        m.put("kiwiName", name.toUpperCase());
        m.put("currency", "EUR");
        m.put("timezone", "Europe/Vilnius");
        m.put("url", "https://vilnius.invalid/");
        m.put("createdAt", new Date(0));
        m.put("updatedAt", new Date(0));
        m.put("aliases", List.of(Map.of("name", name, "context", "OPEN_DATA")));
        m.put("contractLanguages", List.of(
                Map.of("id", 1, "contract", name, "locale", "lt", "defaultLanguage", true),
                Map.of("id", 2, "contract", name, "locale", "en", "defaultLanguage", false)));
        m.put("geoPosition", Map.of("latitude", 54.6872, "longitude", 25.2797));
        m.put("features", list);
        return m;
    }
}
