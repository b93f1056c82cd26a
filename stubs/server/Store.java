// Stand-in for the app's server: the in-memory state of the stub server and its seed data (one city).
package stubs.server;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/** All state; the server runs every request under this object's lock. */
final class Store {

    static final String CONTRACT = "vilnius";
    static final String DEFAULT_KEY = "stub-auth-key-0123456789abcdef0123456789abcdef";

    static final class Identity {
        String email;
        String password;
        boolean verified;
        int failedAttempts;
        UUID accountId;
        String verifyToken;
        String resetToken;
        String pendingPassword;
        String context;
        String type;
    }

    static final class Account {
        UUID id;
        String email;
        String firstName;
        String lastName;
        String personalIdentifier;
        String sex = "UNKNOWN";
        String birthDate;
        String phoneNumber;
        String addressName;
        String addressComplement;
        String city;
        String zipCode;
        String country;
        List<Long> stations = new ArrayList<>();
        String optInSystem = "UNSEEN";
        String optInPartner = "UNSEEN";
        boolean locked;
        boolean completed;
        PaymentInfos payment;
        boolean vlsCgau = true;
        Map<String, Map<String, Object>> devices = new LinkedHashMap<>();
        int rewardBalance;
        boolean rewardAutoSpend;
    }

    static final class PaymentInfos {
        UUID id = UUID.randomUUID();
        boolean valid;
        String method = "CB";
        String cardNumber;
        String cardExpirationDate;
    }

    static final class Station {
        long number;
        String name;
        String address;
        double lat;
        double lng;
        int capacity;
        boolean banking;
        boolean bonus;
        boolean overflow;
        String status = "OPEN";
        Date lastUpdate = new Date();
    }

    static final class Bike {
        UUID id = UUID.randomUUID();
        long number;
        boolean electrical;
        Long stationNumber;
        Integer standNumber;
        int battery = 100;
        String status = "AVAILABLE";
        int ratingSum;
        int ratingCount;
        Date lastRatingDate;
        Date createdAt = new Date();
        Date updatedAt = new Date();
    }

    static final class Booking {
        UUID id = UUID.randomUUID();
        UUID accountId;
        UUID subscriptionId;
        long stationNumber;
        Integer standNumber;
        UUID bikeId;
        Date endTime;
    }

    static final class Trip {
        UUID id = UUID.randomUUID();
        UUID accountId;
        UUID subscriptionId;
        long bikeNumber;
        long startStation;
        Date startDate = new Date();
        Long endStation;
        Date endDate;
        String status = "STARTED";
        long price;
        String token = UUID.randomUUID().toString().replace("-", "");
        String movementRef;
    }

    static final class Offer {
        long id;
        String title;
        String description;
        String type;
        long price;
        int days;
        long groupId;
        List<Long> badgeIds = List.of(1L);
        List<Long> related = List.of();
        final List<Supplement> supplements = new ArrayList<>();
        final List<Option> options = new ArrayList<>();
        final List<String> proofs = new ArrayList<>();
    }

    /** A badge an offer can be taken with; an own card (EXTERNAL) takes reduction off the price. */
    static final class Badge {
        long id;
        String name;
        String description;
        String type;
        long reduction;
    }

    /** Items sold with an offer (count ONE: one of them), delivered home or to a shop. */
    static final class Supplement {
        UUID id = UUID.randomUUID();
        String label;
        String description;
        final Map<UUID, Item> items = new LinkedHashMap<>();
    }

    static final class Item {
        UUID id = UUID.randomUUID();
        String label;
        long price;
    }

    /** A priced option of an offer: a SERVICE, or a DELIVERY of its supplements (subType DELIVERY_HOME or DELIVERY_SHOP). */
    static final class Option {
        long id;
        String name;
        String description;
        String type;
        String subType;
        long amount;
    }

    static final class Subscription {
        UUID id = UUID.randomUUID();
        UUID accountId;
        long offerId;
        String type;
        UUID periodId = UUID.randomUUID();
        Date start;
        Date end;
        boolean autoRenewal;
        long badgeId;
        long externalRef;
        String displayRef;
        String parkingId;
    }

    static final class Transaction {
        UUID id = UUID.randomUUID();
        UUID accountId;
        UUID subscriptionId;
        Long offerId;
        String status = "TO_DO";
        long amount;
        String nature;
        String info;
        Date createdAt = new Date();
        UUID regulationId;
    }

    static final class Execution {
        long id;
        String type;
        UUID accountId;
        boolean inError;
        String errorCode;
        boolean toResume;
        Date start = new Date();
        Date end;
        Map<String, Object> results = new LinkedHashMap<>();
        Map<String, String> parameters = new LinkedHashMap<>();
    }

    static final class Park {
        UUID id = UUID.randomUUID();
        int number;
        String name;
        String address;
        double lat;
        double lng;
        int capacity;
        int free;
        boolean secured;
        List<String> openedBy = new ArrayList<>();
    }

    static final class Document {
        UUID id = UUID.randomUUID();
        String filename;
        String mimeType;
        byte[] content;
        Date createdAt = new Date();
    }

    final Map<String, Identity> identities = new LinkedHashMap<>();
    final Map<UUID, Account> accounts = new LinkedHashMap<>();
    final Map<String, String> refreshTokenKeys = new LinkedHashMap<>();
    final Map<String, String> identityRefreshTokens = new LinkedHashMap<>();
    final Map<Long, Station> stations = new LinkedHashMap<>();
    final List<Bike> bikes = new ArrayList<>();
    final List<Booking> bookings = new ArrayList<>();
    final List<Trip> trips = new ArrayList<>();
    final Map<Long, Offer> offers = new LinkedHashMap<>();
    final Map<Long, Badge> badges = new LinkedHashMap<>();
    final List<Subscription> subscriptions = new ArrayList<>();
    final List<Transaction> transactions = new ArrayList<>();
    final Map<Long, Execution> executions = new LinkedHashMap<>();
    final List<Park> parks = new ArrayList<>();
    final Map<UUID, Document> documents = new LinkedHashMap<>();
    final List<Map<String, Object>> mails = new ArrayList<>();
    final List<Map<String, Object>> shops = new ArrayList<>();
    final List<Map<String, Object>> news = new ArrayList<>();
    final List<Map<String, Object>> faqs = new ArrayList<>();
    final List<Map<String, Object>> defectTypes = new ArrayList<>();
    final List<Map<String, Object>> stationEvents = new ArrayList<>();
    final Map<String, String> promoCodes = new LinkedHashMap<>();
    final Document welcomeImage;
    long nextExecutionId = 1;

    Store() {
        station(1, "Katedros aikste", "Katedros a. 1", 54.6858, 25.2877, 20, 8, 3);
        station(2, "Rotuse", "Didzioji g. 31", 54.6781, 25.2870, 15, 6, 2);
        station(3, "Gedimino prospektas", "Gedimino pr. 9", 54.6890, 25.2740, 20, 9, 3);
        station(4, "Stotis", "Gelezinkelio g. 16", 54.6707, 25.2843, 12, 4, 0);
        station(5, "Uzupis", "Uzupio g. 2", 54.6805, 25.2960, 10, 3, 1);

        offer(1, "Day pass", "Unlimited 30 minute rides for 24 hours", "ST", 300, 1, 1);
        offer(2, "Week pass", "Unlimited 30 minute rides for 7 days", "ST", 900, 7, 1);
        offer(3, "Yearly subscription", "Unlimited 30 minute rides for a year", "LT", 3000, 365, 2);
        option(offer(4, "Bike park subscription", "A place in the secured bike parks for a year", "PARK", 1200, 365, 3),
                1, "Electric bike charging", "Your electric bike charges while parked", "SERVICE", null, 500);
        offer(5, "Reduced week pass", "Unlimited 30 minute rides for 7 days, on a student card", "ST", 450, 7, 4)
                .proofs.add("Student card");
        promoCodes.put("WELCOME", "1");

        badge(1, "Mobile badge", "Rides are started from the app", "OWNER", 0);
        badge(20, "Transport card", "Rides are started with your own transport card", "EXTERNAL", 500);
        offer(20, "Yearly subscription, own card", "A yearly subscription on your own transport card", "LT", 3000, 365, 20)
                .badgeIds = List.of(1L, 20L);
        Offer equipped = offer(21, "Week pass with equipment", "A week pass with a helmet or a lock", "ST", 900, 7, 21);
        Supplement equipment = new Supplement();
        equipment.label = "Equipment";
        equipment.description = "A helmet or a lock, delivered with the pass";
        item(equipment, "Helmet", 1500);
        item(equipment, "Lock", 2000);
        equipped.supplements.add(equipment);
        option(equipped, 20, "Home delivery", "Home delivery", "DELIVERY", "DELIVERY_HOME", 500);
        option(equipped, 21, "Pick-up in a shop", "Pick-up in a shop", "DELIVERY", "DELIVERY_SHOP", 0);
        offer(40, "Battery", "A removable battery of your own for the electric bikes", "BATTERY", 500, 365, 40);
        Offer eBike = offer(41, "Yearly e-bike subscription", "Unlimited rides on electric bikes for a year", "LT", 6000, 365, 40);
        eBike.related = List.of(40L);
        eBike.badgeIds = List.of(1L, 20L);

        park(1, "Stoties dviraciu saugykla", "Gelezinkelio g. 16", 54.6712, 25.2836, 40, true);
        park(2, "Katedros dviraciu stovejimo aikstele", "Sventaragio g. 2", 54.6862, 25.2865, 24, false);

        shop("Dviraciu centras", "Pylimo g. 12", "01118", 54.6790, 25.2800, "shop.vld");
        shop("Klientu aptarnavimas", "Vokieciu g. 4", "01130", 54.6800, 25.2830, "shop.crc");

        news("New stations in the old town", "Two new stations open near the town hall.", true);
        news("Winter season", "Electric bikes stay available all winter.", false);

        faq("RIDE", "How do I take a bike?", "Choose a station on the map and unlock a bike with the app.");
        faq("RIDE", "How do I return a bike?", "Dock it at any station with a free stand.");
        faq("ABO", "Which passes are there?", "Day, week and yearly passes.");
        faq("PAY", "How do I pay?", "With a payment card registered in your account.");

        defectType(1, "FLAT_TYRE", true);
        defectType(2, "BRAKES", false);
        defectType(3, "CHAIN", false);

        Map<String, Object> event = new LinkedHashMap<>();
        event.put("id", UUID.randomUUID().toString());
        event.put("type", "CLOSING");
        event.put("nature", "WORKS");
        event.put("startDate", new Date());
        event.put("endDate", new Date(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(7)));
        event.put("highPriority", false);
        event.put("stations", List.of(Map.of("code", 4, "label", "Stotis")));
        event.put("content", Map.of("language", "en", "title", "Works at Stotis",
                "description", "The station keeps running with fewer stands during works."));
        stationEvents.add(event);

        welcomeImage = new Document();
        welcomeImage.filename = "welcome.png";
        welcomeImage.mimeType = "image/png";
        welcomeImage.content = java.util.Base64.getDecoder().decode(
                "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");
        documents.put(welcomeImage.id, welcomeImage);
    }

    private void station(long number, String name, String address, double lat, double lng, int capacity,
                         int mechanical, int electrical) {
        Station s = new Station();
        s.number = number;
        s.name = name;
        s.address = address;
        s.lat = lat;
        s.lng = lng;
        s.capacity = capacity;
        s.banking = number % 2 == 1;
        s.bonus = number == 5;
        s.overflow = number == 2;
        stations.put(number, s);
        int stand = 1;
        for (int i = 0; i < mechanical + electrical; i++) {
            Bike b = new Bike();
            b.number = number * 100 + i + 1;
            b.electrical = i >= mechanical;
            b.battery = b.electrical ? 60 + (int) (b.number % 40) : 0;
            b.stationNumber = number;
            b.standNumber = stand++;
            bikes.add(b);
        }
    }

    private Offer offer(long id, String title, String description, String type, long price, int days, long group) {
        Offer o = new Offer();
        o.id = id;
        o.title = title;
        o.description = description;
        o.type = type;
        o.price = price;
        o.days = days;
        o.groupId = group;
        offers.put(id, o);
        return o;
    }

    private void badge(long id, String name, String description, String type, long reduction) {
        Badge b = new Badge();
        b.id = id;
        b.name = name;
        b.description = description;
        b.type = type;
        b.reduction = reduction;
        badges.put(id, b);
    }

    private static void item(Supplement s, String label, long price) {
        Item i = new Item();
        i.label = label;
        i.price = price;
        s.items.put(i.id, i);
    }

    private static void option(Offer o, long id, String name, String description, String type, String subType, long amount) {
        Option d = new Option();
        d.id = id;
        d.name = name;
        d.description = description;
        d.type = type;
        d.subType = subType;
        d.amount = amount;
        o.options.add(d);
    }

    private void park(int number, String name, String address, double lat, double lng, int capacity, boolean secured) {
        Park p = new Park();
        p.number = number;
        p.name = name;
        p.address = address;
        p.lat = lat;
        p.lng = lng;
        p.capacity = capacity;
        p.free = capacity / 2;
        p.secured = secured;
        parks.add(p);
    }

    private void shop(String name, String street, String zip, double lat, double lng, String service) {
        Map<String, Object> shop = new LinkedHashMap<>();
        shop.put("id", UUID.randomUUID().toString());
        shop.put("contractName", CONTRACT);
        shop.put("name", name);
        shop.put("address", Map.of("street", street, "zipCode", zip, "city", "Vilnius", "country", "LT",
                "latitude", lat, "longitude", lng));
        List<Map<String, Object>> hours = new ArrayList<>();
        for (String day : List.of("MONDAY", "TUESDAY", "WEDNESDAY", "THURSDAY", "FRIDAY")) {
            hours.add(Map.of("id", UUID.randomUUID().toString(), "dayOfWeek", day,
                    "startTime", "09:00:00", "endTime", "18:00:00"));
        }
        shop.put("businessHours", hours);
        shop.put("services", List.of(Map.of("id", UUID.randomUUID().toString(), "activated", true,
                "service", Map.of("id", UUID.randomUUID().toString(), "name", service))));
        shop.put("status", "OPEN");
        shop.put("content", List.of());
        shops.add(shop);
    }

    private void news(String title, String description, boolean highPriority) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("guid", UUID.randomUUID().toString());
        item.put("title", title);
        item.put("description", description);
        item.put("author", "Vilnius bikes");
        item.put("pubDate", new Date(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(news.size() + 1)));
        item.put("highPriority", highPriority);
        news.add(item);
    }

    private void faq(String code, String question, String answer) {
        Map<String, Object> faq = new LinkedHashMap<>();
        faq.put("id", UUID.randomUUID().toString());
        faq.put("topicId", UUID.nameUUIDFromBytes(("topic-" + code).getBytes()).toString());
        faq.put("topicCode", code);
        faq.put("contractName", CONTRACT);
        faq.put("rank", faqs.size() + 1);
        faq.put("contents", List.of(Map.of("question", question, "response", answer, "language", "en")));
        faqs.add(faq);
    }

    private void defectType(int rating, String code, boolean electricOnly) {
        Map<String, Object> type = new LinkedHashMap<>();
        type.put("id", UUID.randomUUID().toString());
        type.put("rating", rating);
        type.put("order", defectTypes.size() + 1);
        type.put("cdrCode", code);
        type.put("isElectricBike", electricOnly);
        type.put("domain", "BIKE");
        type.put("category", "DECLARED_CUSTOMER");
        type.put("active", true);
        defectTypes.add(type);
    }

    // ------------------------------------------------------------------ queries shared by routes

    Account account(UUID id) {
        Account a = accounts.get(id);
        if (a == null) throw Http.notFound("Account " + id);
        return a;
    }

    Identity identity(String email) {
        Identity i = identities.get(email.toLowerCase());
        if (i == null) throw new Http.ApiError(404, "identities.exception.notfound.user", "No identity for " + email);
        return i;
    }

    Station station(long number) {
        Station s = stations.get(number);
        if (s == null) throw Http.notFound("Station " + number);
        return s;
    }

    Bike bikeByNumber(long number) {
        for (Bike b : bikes) if (b.number == number) return b;
        throw Http.notFound("Bike " + number);
    }

    Bike bikeById(UUID id) {
        for (Bike b : bikes) if (b.id.equals(id)) return b;
        throw Http.notFound("Bike " + id);
    }

    Offer offer(long id) {
        Offer o = offers.get(id);
        if (o == null) throw Http.notFound("Offer " + id);
        return o;
    }

    Subscription subscription(UUID id) {
        for (Subscription s : subscriptions) if (s.id.equals(id)) return s;
        throw Http.notFound("Subscription " + id);
    }

    Transaction transaction(UUID id) {
        for (Transaction t : transactions) if (t.id.equals(id)) return t;
        throw Http.notFound("Transaction " + id);
    }

    /** Drops bookings whose time is over. */
    void expireBookings() {
        long now = System.currentTimeMillis();
        bookings.removeIf(b -> b.endTime.getTime() < now);
    }

    boolean isBooked(Bike bike) {
        expireBookings();
        for (Booking b : bookings) if (bike.id.equals(b.bikeId)) return true;
        return false;
    }

    /** Bikes docked at the station, booked ones left out. */
    List<Bike> availableBikes(long stationNumber) {
        List<Bike> out = new ArrayList<>();
        for (Bike b : bikes) {
            if (b.stationNumber != null && b.stationNumber == stationNumber && "AVAILABLE".equals(b.status) && !isBooked(b)) {
                out.add(b);
            }
        }
        return out;
    }

    int dockedBikes(long stationNumber) {
        int n = 0;
        for (Bike b : bikes) if (b.stationNumber != null && b.stationNumber == stationNumber) n++;
        return n;
    }

    boolean isCurrent(Subscription s) {
        long now = System.currentTimeMillis();
        return s.start.getTime() <= now && now < s.end.getTime();
    }
}
