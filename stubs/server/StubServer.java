// Stand-in for the app's server: a small in-memory replacement started on 127.0.0.1 by the start command and the tests.
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import stubs.server.Http.ApiError;
import stubs.server.Http.Handler;
import stubs.server.Http.Req;
import stubs.server.Http.Resp;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Serves the endpoints of the app's Retrofit interfaces from in-memory state (see Store): the
 * main api at /contracts/..., client tokens under /auth/, open data under /opendata/, the cargo
 * partner under /cargoroo/, documents under /documents and the card page stand-in under /payment/.
 */
public final class StubServer {

    public static final int PORT = 8089;
    /** Must equal the app's redirect_uri string: logins answer with a redirect to it. */
    public static final String REDIRECT_URI = "https://redirect.invalid/";

    private static StubServer running;
    private static volatile boolean paymentsAccepted;

    private final HttpServer server;
    private final Store store = new Store();
    private final Http.Router router = new Http.Router();

    private StubServer(int port) throws IOException {
        AccountRoutes.register(router, store, REDIRECT_URI);
        MapRoutes.register(router, store);
        OfferRoutes.register(router, store);
        ContentRoutes.register(router, store);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    /** Starts the server on 127.0.0.1:port, or returns the one already running. */
    public static synchronized StubServer start(int port) {
        if (running == null) {
            try {
                running = new StubServer(port);
            } catch (IOException e) {
                throw new IllegalStateException("Cannot start the stub server on port " + port, e);
            }
        }
        return running;
    }

    public static synchronized StubServer start() {
        return start(PORT);
    }

    public synchronized void stop() {
        server.stop(0);
        ((java.util.concurrent.ExecutorService) server.getExecutor()).shutdownNow();
        synchronized (StubServer.class) {
            if (running == this) running = null;
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Billing answers unpaid until a test accepts payments. */
    public static void setPaymentsAccepted(boolean accepted) {
        paymentsAccepted = accepted;
    }

    static boolean paymentsAccepted() {
        return paymentsAccepted;
    }

    /** The last token mailed to email for kind ACCOUNT_VERIFICATION or PASSWORD_RESET, or null. */
    public String mailedToken(String email, String kind) {
        synchronized (store) {
            return AccountRoutes.lastToken(store, email, kind);
        }
    }

    /** Mails sent so far: tokens to users and complaint mails from them. */
    public List<Map<String, Object>> mails() {
        synchronized (store) {
            return new ArrayList<>(store.mails);
        }
    }

    /** The parameters of the processes of this type that accounts have run, oldest first. */
    public List<Map<String, String>> processes(String type) {
        synchronized (store) {
            List<Map<String, String>> out = new ArrayList<>();
            for (Store.Execution e : store.executions.values()) if (type.equals(e.type)) out.add(new LinkedHashMap<>(e.parameters));
            return out;
        }
    }

    /** Push tokens of the devices registered for the account of email. */
    public List<String> deviceTokens(String email) {
        synchronized (store) {
            return new ArrayList<>(store.account(store.identity(email).accountId).devices.keySet());
        }
    }

    /** The e-mails of the accounts that have opened the park with this number. */
    public List<String> parkOpenedBy(int number) {
        synchronized (store) {
            for (Store.Park p : store.parks) if (p.number == number) return new ArrayList<>(p.openedBy);
            return List.of();
        }
    }

    /** Docks a rented bike at a station, ending its trip, as the station would report it. */
    public Map<String, Object> endTrip(long bikeNumber, long stationNumber) {
        synchronized (store) {
            return new LinkedHashMap<>(MapRoutes.endTrip(store, bikeNumber, stationNumber));
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        Resp resp;
        try {
            Req req = new Req(ex);
            boolean[] pathKnown = new boolean[1];
            Handler handler = router.find(req, pathKnown);
            if (handler == null) {
                resp = error(pathKnown[0] ? 405 : 404, "generic.exception.not.found",
                        req.method + " " + req.path + " is not served");
            } else {
                Object result;
                synchronized (store) {
                    result = handler.handle(req);
                }
                resp = result instanceof Resp r ? r : result == null ? new Resp(204, null, new byte[0]) : Resp.json(200, result);
            }
        } catch (ApiError e) {
            resp = error(e.status, e.code, e.getMessage());
        } catch (Exception e) {
            resp = error(500, "generic.exception.internal", String.valueOf(e));
        }
        try (ex) {
            ex.getResponseHeaders().add("Cache-Control", "no-store");
            if (resp.contentType != null) ex.getResponseHeaders().add("Content-Type", resp.contentType);
            resp.headers.forEach((k, v) -> ex.getResponseHeaders().add(k, v));
            boolean empty = resp.body.length == 0;
            ex.sendResponseHeaders(resp.status, empty ? -1 : resp.body.length);
            if (!empty) {
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(resp.body);
                }
            }
        }
    }

    private static Resp error(int status, String code, String message) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", code);
        body.put("message", message);
        body.put("defaultMessage", message);
        return Resp.json(status, body);
    }

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : PORT;
        if (args.length > 1) setPaymentsAccepted(Boolean.parseBoolean(args[1]));
        start(port);
        System.out.println("Stub server on http://127.0.0.1:" + port + "/");
        Thread.currentThread().join();
    }
}
