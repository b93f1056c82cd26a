// Stand-in for the app's server: small HTTP plumbing (request, response, routing) for the stub server.
package stubs.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Http {

    static final ObjectMapper JSON = new ObjectMapper()
            .disable(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS)
            .setDateFormat(isoFormat());

    private static SimpleDateFormat isoFormat() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX");
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f;
    }

    private Http() {}

    /** An error answered as {code, message, defaultMessage}. */
    static final class ApiError extends RuntimeException {
        final int status;
        final String code;

        ApiError(int status, String code, String message) {
            super(message);
            this.status = status;
            this.code = code;
        }
    }

    static ApiError notFound(String what) {
        return new ApiError(404, "generic.exception.not.found", what + " not found");
    }

    static JsonNode json(String text) {
        try {
            return JSON.readTree(text);
        } catch (IOException e) {
            throw badRequest("generic.exception.bad.request", "Malformed JSON");
        }
    }

    static ApiError badRequest(String code, String message) {
        return new ApiError(400, code, message);
    }

    /** One request, with the path variables of the route that matched it. */
    static final class Req {
        final String method;
        final String path;
        final Map<String, String> vars = new LinkedHashMap<>();
        final Map<String, List<String>> query;
        final Map<String, List<String>> headers;
        final byte[] body;
        final String contentType;

        Req(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod().toUpperCase();
            path = ex.getRequestURI().getRawPath();
            query = parseForm(ex.getRequestURI().getRawQuery());
            headers = ex.getRequestHeaders();
            try (InputStream in = ex.getRequestBody()) {
                body = in.readAllBytes();
            }
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            contentType = ct == null ? "" : ct.toLowerCase();
        }

        String var(String name) {
            return vars.get(name);
        }

        UUID uuid(String name) {
            try {
                return UUID.fromString(vars.get(name));
            } catch (IllegalArgumentException e) {
                throw badRequest("generic.exception.bad.request", "Bad id " + vars.get(name));
            }
        }

        long number(String name) {
            try {
                return Long.parseLong(vars.get(name));
            } catch (NumberFormatException e) {
                throw badRequest("generic.exception.bad.request", "Bad number " + vars.get(name));
            }
        }

        String q(String name) {
            List<String> v = query.get(name);
            return v == null || v.isEmpty() ? null : v.get(0);
        }

        /** Every value of a query parameter, comma lists split. */
        List<String> qAll(String name) {
            List<String> out = new ArrayList<>();
            for (String v : query.getOrDefault(name, Collections.emptyList())) {
                for (String part : v.split(",")) {
                    if (!part.isBlank()) out.add(part.trim());
                }
            }
            return out;
        }

        JsonNode json() {
            return body.length == 0 ? JSON.createObjectNode() : Http.json(new String(body, StandardCharsets.UTF_8));
        }

        Map<String, List<String>> form() {
            return parseForm(new String(body, StandardCharsets.UTF_8));
        }

        String formValue(String name) {
            List<String> v = form().get(name);
            return v == null || v.isEmpty() ? null : v.get(0);
        }

        /** Text parts of a multipart body, by part name (file parts are counted under "files"). */
        Map<String, String> multipart() {
            Map<String, String> parts = new LinkedHashMap<>();
            Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType);
            if (!m.find()) return parts;
            String all = new String(body, StandardCharsets.ISO_8859_1);
            int files = 0;
            for (String chunk : all.split("--" + Pattern.quote(m.group(1)))) {
                int split = chunk.indexOf("\r\n\r\n");
                if (split < 0) continue;
                String head = chunk.substring(0, split);
                String value = chunk.substring(split + 4);
                if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
                Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
                if (!name.find()) continue;
                if (head.contains("filename=")) {
                    files++;
                    parts.put(name.group(1) + "#" + files, value);
                } else {
                    String text = new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                    // a part sent as a JSON string ("TRIP") counts as its text
                    if (text.length() > 1 && text.startsWith("\"") && text.endsWith("\"")) text = text.substring(1, text.length() - 1);
                    parts.put(name.group(1), text);
                }
            }
            parts.put("files", String.valueOf(files));
            return parts;
        }
    }

    static Map<String, List<String>> parseForm(String raw) {
        Map<String, List<String>> out = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return out;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            out.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }
        return out;
    }

    /** A finished answer. A handler may also return a plain object (sent as JSON) or null (204). */
    static final class Resp {
        final int status;
        final String contentType;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        Resp(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        static Resp json(int status, Object value) {
            try {
                return new Resp(status, "application/json;charset=UTF-8", JSON.writeValueAsBytes(value));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }

        static Resp text(int status, String contentType, String text) {
            return new Resp(status, contentType, text.getBytes(StandardCharsets.UTF_8));
        }

        static Resp redirect(String location) {
            Resp r = new Resp(302, "text/plain", new byte[0]);
            r.headers.put("Location", location);
            return r;
        }
    }

    interface Handler {
        Object handle(Req req) throws Exception;
    }

    /** Routes "METHOD /a/{var}/b" patterns; the route with the most literal segments wins. */
    static final class Router {
        private record Route(String method, String[] segments, int literals, Handler handler) {}

        private final List<Route> routes = new ArrayList<>();

        void add(String method, String pattern, Handler handler) {
            String[] segs = split(pattern);
            int literals = 0;
            for (String s : segs) if (!s.startsWith("{")) literals++;
            routes.add(new Route(method, segs, literals, handler));
        }

        /** Finds the handler and fills req.vars; null when no route matches the path. */
        Handler find(Req req, boolean[] pathKnown) {
            String[] segs = split(req.path);
            Route best = null;
            for (Route r : routes) {
                if (r.segments.length != segs.length || !matches(r.segments, segs)) continue;
                pathKnown[0] = true;
                if (!r.method.equals(req.method)) continue;
                if (best == null || r.literals > best.literals) best = r;
            }
            if (best == null) return null;
            for (int i = 0; i < segs.length; i++) {
                String s = best.segments[i];
                if (s.startsWith("{")) {
                    req.vars.put(s.substring(1, s.length() - 1), URLDecoder.decode(segs[i], StandardCharsets.UTF_8));
                }
            }
            return best.handler;
        }

        private static boolean matches(String[] pattern, String[] segs) {
            for (int i = 0; i < segs.length; i++) {
                if (!pattern[i].startsWith("{") && !pattern[i].equals(segs[i])) return false;
            }
            return true;
        }

        private static String[] split(String path) {
            List<String> out = new ArrayList<>();
            for (String s : path.split("/")) if (!s.isEmpty()) out.add(s);
            return out.toArray(new String[0]);
        }
    }

    /** Reads the value of a process parameter, dropping the "<[Format : type]>" prefix. */
    static String typed(JsonNode node) {
        if (node == null || node.isNull()) return null;
        String text = node.isTextual() ? node.asText() : node.toString();
        return text.startsWith("<[Format") ? text.substring(text.indexOf("]>") + 2) : text;
    }

}
