// Stand-in for the app's server: stations and parks (open data), bikes, bookings, trips, station events and cargo bikes.
package stubs.server;

import com.fasterxml.jackson.databind.JsonNode;
import stubs.server.Http.ApiError;
import stubs.server.Http.Req;
import stubs.server.Http.Resp;
import stubs.server.Http.Router;
import stubs.server.Store.Bike;
import stubs.server.Store.Booking;
import stubs.server.Store.Park;
import stubs.server.Store.Station;
import stubs.server.Store.Subscription;
import stubs.server.Store.Trip;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

final class MapRoutes {

    static final long BOOKING_MINUTES = 15;
    static final long FREE_MINUTES = 30;
    static final long PRICE_PER_HALF_HOUR = 100;

    private MapRoutes() {}

    static void register(Router r, Store s) {
        String c = "/contracts/{contract}";

        // ------------------------------------------------------------ open data (opendata_url)
        r.add("GET", "/opendata/stations", req -> {
            checkKey(req);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Station st : s.stations.values()) out.add(openDataStation(s, st));
            return out;
        });
        r.add("GET", "/opendata/stations/{number}", req -> {
            checkKey(req);
            return openDataStation(s, s.station(req.number("number")));
        });
        r.add("GET", "/opendata/parks", req -> {
            checkKey(req);
            List<Map<String, Object>> out = new ArrayList<>();
            for (Park p : s.parks) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("contractName", Store.CONTRACT);
                m.put("name", p.name);
                m.put("number", p.number);
                m.put("status", "OPEN");
                m.put("position", position(p.lat, p.lng));
                m.put("hasSurveillance", p.secured);
                m.put("isFree", !p.secured);
                m.put("capacity", p.capacity);
                m.put("availableSpots", p.free);
                out.add(m);
            }
            return out;
        });

        // ------------------------------------------------------------ stations (services)
        r.add("GET", c + "/stations/{stationNumber}", req -> station(s, s.station(req.number("stationNumber"))));

        // ------------------------------------------------------------ secure parkings
        r.add("GET", c + "/parkings", req -> {
            String number = req.q("number");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Park p : s.parks) {
                if (number == null || number.equals(String.valueOf(p.number))) out.add(parking(p));
            }
            return out;
        });
        r.add("POST", c + "/accounts/{accountEmail}/parkings/{parkId}/open", req -> {
            String email = req.var("accountEmail");
            UUID accountId = s.identity(email).accountId;
            Park park = null;
            for (Park p : s.parks) if (p.id.equals(req.uuid("parkId"))) park = p;
            if (park == null) throw Http.notFound("Parking");
            String parkId = park.id.toString();
            if (s.subscriptions.stream().noneMatch(sub -> sub.accountId.equals(accountId) && s.isCurrent(sub) && parkId.equals(sub.parkingId))) {
                throw new ApiError(403, "parkings.exception.no.valid.subscription", "No valid subscription for this parking");
            }
            park.openedBy.add(email);
            return null;
        });

        // ------------------------------------------------------------ bikes
        r.add("GET", c + "/bikes", req -> {
            String station = req.q("stationNumber");
            String number = req.q("number");
            List<Map<String, Object>> out = new ArrayList<>();
            for (Bike b : s.bikes) {
                boolean match = number != null ? number.equals(String.valueOf(b.number))
                        : station != null && b.stationNumber != null && station.equals(String.valueOf(b.stationNumber));
                if (match) out.add(bike(s, b));
            }
            return out;
        });
        r.add("POST", c + "/accounts/{accountId}/trips/{tripId}/rating", req -> {
            UUID accountId = req.uuid("accountId");
            Trip trip = trip(s, accountId, req.uuid("tripId"));
            JsonNode rate = req.json();
            Bike bike = s.bikeByNumber(trip.bikeNumber);
            boolean recommended = rate.path("recommended").asBoolean(true);
            bike.ratingSum += recommended ? 500 : 100;
            bike.ratingCount++;
            bike.lastRatingDate = new Date();
            String cdr = AccountRoutes.text(rate, "cdrCode");
            if (cdr != null) bike.status = "MAINTENANCE";
            return rate;
        });

        // ------------------------------------------------------------ bookings
        r.add("GET", c + "/accounts/{accountId}/bookings", req -> {
            UUID accountId = s.account(req.uuid("accountId")).id;
            s.expireBookings();
            List<Map<String, Object>> out = new ArrayList<>();
            for (Booking b : s.bookings) if (b.accountId.equals(accountId)) out.add(booking(b));
            return out;
        });
        r.add("POST", c + "/accounts/{accountId}/bookings", req -> {
            UUID accountId = s.account(req.uuid("accountId")).id;
            JsonNode body = req.json();
            UUID subscriptionId = uuidOrNull(body, "subscriptionId");
            requireValidSubscription(s, accountId, subscriptionId);
            s.expireBookings();
            for (Booking b : s.bookings) {
                if (b.accountId.equals(accountId)) throw new ApiError(409, "bookings.exception.already.booked", "A bike is already booked");
            }
            long stationNumber = body.path("stationNumber").asLong(-1);
            if (stationNumber < 0) stationNumber = stationByUuid(s, uuidOrNull(body, "stationId")).number;
            List<Bike> available = s.availableBikes(stationNumber);
            UUID bikeId = uuidOrNull(body, "bikeId");
            Bike chosen = null;
            for (Bike b : available) {
                if (bikeId == null || b.id.equals(bikeId)) {
                    chosen = b;
                    break;
                }
            }
            if (chosen == null) throw new ApiError(409, "bookings.exception.no.bike", "No bike available at station " + stationNumber);
            Booking booking = new Booking();
            booking.accountId = accountId;
            booking.subscriptionId = subscriptionId;
            booking.stationNumber = stationNumber;
            booking.standNumber = chosen.standNumber;
            booking.bikeId = chosen.id;
            booking.endTime = new Date(System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(BOOKING_MINUTES));
            s.bookings.add(booking);
            s.station(stationNumber).lastUpdate = new Date();
            return Resp.json(201, booking(booking));
        });

        // ------------------------------------------------------------ trips
        r.add("GET", c + "/accounts/{accountId}/trips", req -> {
            UUID accountId = s.account(req.uuid("accountId")).id;
            List<Map<String, Object>> out = new ArrayList<>();
            s.trips.stream().filter(t -> t.accountId.equals(accountId))
                    .sorted(Comparator.comparing((Trip t) -> t.startDate).reversed())
                    .forEach(t -> out.add(trip(s, t)));
            return out;
        });
        r.add("GET", c + "/accounts/{accountId}/trips/ongoing", req -> {
            UUID accountId = s.account(req.uuid("accountId")).id;
            List<Map<String, Object>> out = new ArrayList<>();
            for (Trip t : s.trips) if (t.accountId.equals(accountId) && "STARTED".equals(t.status)) out.add(trip(s, t));
            return out;
        });
        r.add("POST", c + "/accounts/{accountId}/subscriptions/{subscriptionId}/trips", req -> {
            UUID accountId = s.account(req.uuid("accountId")).id;
            UUID subscriptionId = req.uuid("subscriptionId");
            requireValidSubscription(s, accountId, subscriptionId);
            for (Trip t : s.trips) {
                if (t.accountId.equals(accountId) && "STARTED".equals(t.status)) {
                    throw new ApiError(409, "trips.exception.ongoing.trip", "A trip is already ongoing");
                }
            }
            JsonNode body = req.json();
            Bike bike = releasableBike(s, accountId, body);
            s.bookings.removeIf(b -> b.bikeId.equals(bike.id));
            Trip trip = new Trip();
            trip.accountId = accountId;
            trip.subscriptionId = subscriptionId;
            trip.bikeNumber = bike.number;
            trip.startStation = bike.stationNumber;
            trip.movementRef = String.valueOf(100000 + s.trips.size() + 1);
            s.station(bike.stationNumber).lastUpdate = new Date();
            bike.stationNumber = null;
            bike.standNumber = null;
            bike.status = "RENTED";
            bike.updatedAt = new Date();
            s.trips.add(trip);
            return Map.of("transactionState", "OK");
        });

        // ------------------------------------------------------------ station events
        r.add("GET", c + "/station-events", req -> {
            int page = parseInt(req.q("page"), 0);
            int size = Math.max(1, parseInt(req.q("size"), 20));
            Date now = new Date();
            List<Map<String, Object>> active = new ArrayList<>();
            for (Map<String, Object> e : s.stationEvents) {
                if (!((Date) e.get("startDate")).after(now) && ((Date) e.get("endDate")).after(now)) active.add(e);
            }
            int from = Math.min(page * size, active.size());
            List<Map<String, Object>> content = active.subList(from, Math.min(from + size, active.size()));
            int pages = (active.size() + size - 1) / size;
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("totalPages", pages);
            out.put("totalElements", active.size());
            out.put("sort", List.of(Map.of("direction", "DESC", "property", "startDate", "ignoreCase", false,
                    "nullHandling", "NATIVE", "ascending", false)));
            out.put("first", page == 0);
            out.put("last", page >= pages - 1);
            out.put("numberOfElements", content.size());
            out.put("size", size);
            out.put("number", page);
            out.put("content", content);
            return out;
        });
        r.add("GET", c + "/station-events/{id}", req -> {
            for (Map<String, Object> e : s.stationEvents) if (e.get("id").equals(req.var("id"))) return e;
            throw Http.notFound("Station event");
        });

        // ------------------------------------------------------------ cargo bike partner
        r.add("POST", "/cargoroo/oauth/token", req -> {
            if (req.formValue("client_id") == null) throw new ApiError(401, "unauthorized_client", "client_id is required");
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("accessToken", AccountRoutes.token());
            out.put("expiresIn", AccountRoutes.ACCESS_TTL);
            out.put("tokenType", "Bearer");
            return out;
        });
        r.add("GET", "/cargoroo/tomp/v1/operator/available-assets", req -> List.of(Map.of("assets", List.of())));
    }

    // ---------------------------------------------------------------------------- trip end

    /** Docks the bike of the ongoing trip at the station and ends the trip; the fare becomes a transaction. */
    static Map<String, Object> endTrip(Store s, long bikeNumber, long stationNumber) {
        Station station = s.station(stationNumber);
        if (s.dockedBikes(stationNumber) >= station.capacity) {
            throw new ApiError(409, "trips.exception.station.full", "No free stand at station " + stationNumber);
        }
        Trip trip = null;
        for (Trip t : s.trips) if (t.bikeNumber == bikeNumber && "STARTED".equals(t.status)) trip = t;
        if (trip == null) throw Http.notFound("Ongoing trip of bike " + bikeNumber);
        Bike bike = s.bikeByNumber(bikeNumber);
        bike.stationNumber = stationNumber;
        bike.standNumber = freeStand(s, station);
        bike.status = "AVAILABLE";
        bike.updatedAt = new Date();
        station.lastUpdate = new Date();
        trip.endStation = stationNumber;
        trip.endDate = new Date();
        trip.status = "FINISHED";
        long minutes = TimeUnit.MILLISECONDS.toMinutes(trip.endDate.getTime() - trip.startDate.getTime());
        long extra = Math.max(0, minutes - FREE_MINUTES);
        trip.price = ((extra + 29) / 30) * PRICE_PER_HALF_HOUR;
        if (trip.price > 0) {
            Store.Transaction t = new Store.Transaction();
            t.accountId = trip.accountId;
            t.subscriptionId = trip.subscriptionId;
            t.amount = trip.price;
            t.nature = "CONSUMPTION";
            t.info = "TRIP";
            s.transactions.add(t);
        }
        if (s.stations.get(stationNumber).bonus) {
            Store.Account a = s.accounts.get(trip.accountId);
            if (a != null) a.rewardBalance += 10;
        }
        return trip(s, trip);
    }

    private static int freeStand(Store s, Station station) {
        for (int stand = 1; stand <= station.capacity; stand++) {
            boolean taken = false;
            for (Bike b : s.bikes) {
                if (b.stationNumber != null && b.stationNumber == station.number && b.standNumber != null && b.standNumber == stand) taken = true;
            }
            if (!taken) return stand;
        }
        return station.capacity;
    }

    // ---------------------------------------------------------------------------- helpers

    private static void checkKey(Req req) {
        if (req.q("apiKey") == null || req.q("apiKey").isEmpty()) {
            throw new ApiError(403, "opendata.exception.key", "An api key is required");
        }
    }

    private static void requireValidSubscription(Store s, UUID accountId, UUID subscriptionId) {
        for (Subscription sub : s.subscriptions) {
            if (sub.accountId.equals(accountId) && (subscriptionId == null || sub.id.equals(subscriptionId)) && s.isCurrent(sub)
                    && ("LT".equals(sub.type) || "ST".equals(sub.type))) {
                return;
            }
        }
        throw new ApiError(403, "trips.exception.no.valid.subscription", "No valid subscription");
    }

    /** The bike the release body names: by number, else by stand, else the one booked, else the first available. */
    private static Bike releasableBike(Store s, UUID accountId, JsonNode body) {
        long stationNumber = body.path("stationNumber").asLong(-1);
        long bikeNumber = body.path("bikeNumber").asLong(-1);
        int standNumber = body.path("standNumber").asInt(-1);
        s.expireBookings();
        UUID booked = null;
        for (Booking b : s.bookings) if (b.accountId.equals(accountId)) booked = b.bikeId;
        for (Bike b : s.bikes) {
            if (b.stationNumber == null || !"AVAILABLE".equals(b.status)) continue;
            if (stationNumber >= 0 && b.stationNumber != stationNumber) continue;
            if (bikeNumber >= 0 && b.number != bikeNumber) continue;
            if (standNumber >= 0 && (b.standNumber == null || b.standNumber != standNumber)) continue;
            boolean bookedByOther = s.isBooked(b) && !b.id.equals(booked);
            if (bookedByOther) continue;
            if (bikeNumber < 0 && standNumber < 0 && booked != null && !b.id.equals(booked)) continue;
            return b;
        }
        throw new ApiError(409, "trips.exception.no.bike", "No bike to release");
    }

    private static Station stationByUuid(Store s, UUID id) {
        for (Station st : s.stations.values()) if (stationUuid(st).equals(id)) return st;
        throw Http.notFound("Station " + id);
    }

    static UUID stationUuid(Station st) {
        return UUID.nameUUIDFromBytes(("station-" + st.number).getBytes(StandardCharsets.UTF_8));
    }

    private static UUID uuidOrNull(JsonNode body, String field) {
        String v = AccountRoutes.text(body, field);
        return v == null ? null : UUID.fromString(v);
    }

    private static int parseInt(String v, int fallback) {
        try {
            return v == null ? fallback : Integer.parseInt(v);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static Trip trip(Store s, UUID accountId, UUID tripId) {
        for (Trip t : s.trips) if (t.id.equals(tripId) && t.accountId.equals(accountId)) return t;
        throw Http.notFound("Trip " + tripId);
    }

    private static Map<String, Object> position(double lat, double lng) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("latitude", lat);
        m.put("longitude", lng);
        return m;
    }

    private static Map<String, Object> openDataStation(Store s, Station st) {
        List<Bike> available = s.availableBikes(st.number);
        int electrical = 0;
        for (Bike b : available) if (b.electrical) electrical++;
        Map<String, Object> availabilities = new LinkedHashMap<>();
        availabilities.put("stands", st.capacity - s.dockedBikes(st.number));
        availabilities.put("bikes", available.size());
        availabilities.put("mechanicalBikes", available.size() - electrical);
        availabilities.put("electricalBikes", electrical);
        availabilities.put("electricalInternalBatteryBikes", electrical);
        availabilities.put("electricalRemovableBatteryBikes", 0);
        availabilities.put("cargoBikes", 0);
        Map<String, Object> stands = new LinkedHashMap<>();
        stands.put("availabilities", availabilities);
        stands.put("capacity", st.capacity);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("number", st.number);
        m.put("contractName", Store.CONTRACT);
        m.put("name", st.name);
        m.put("address", st.address);
        m.put("position", position(st.lat, st.lng));
        m.put("isBanking", st.banking);
        m.put("isBonus", st.bonus);
        m.put("status", st.status);
        m.put("lastUpdate", st.lastUpdate);
        m.put("isConnected", true);
        m.put("hasOverflow", st.overflow);
        m.put("shape", null);
        m.put("totalStands", stands);
        m.put("mainStands", stands);
        m.put("overflowStands", null);
        return m;
    }

    private static Map<String, Object> station(Store s, Station st) {
        List<Bike> available = s.availableBikes(st.number);
        int electrical = 0;
        for (Bike b : available) if (b.electrical) electrical++;
        Map<String, Object> bikes = new LinkedHashMap<>();
        bikes.put("mechanical", available.size() - electrical);
        bikes.put("electrical", electrical);
        bikes.put("electricalInternalBattery", electrical);
        bikes.put("electricalRemovableBattery", 0);
        Map<String, Object> main = new LinkedHashMap<>();
        main.put("stands", st.capacity - s.dockedBikes(st.number));
        main.put("bikes", bikes);
        Map<String, Object> overflow = new LinkedHashMap<>();
        overflow.put("stands", 0);
        overflow.put("bikes", Map.of("mechanical", 0, "electrical", 0, "electricalInternalBattery", 0, "electricalRemovableBattery", 0));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", stationUuid(st));
        m.put("contractName", Store.CONTRACT);
        m.put("number", st.number);
        m.put("isOpen", "OPEN".equals(st.status));
        m.put("isConnected", true);
        m.put("furnitureId", Map.of("country", 440, "agency", 1, "district", 1));
        m.put("name", st.name);
        m.put("capacity", Map.of("main", st.capacity, "overflow", 0));
        m.put("hasBonus", st.bonus);
        m.put("description", st.address);
        m.put("location", position(st.lat, st.lng));
        m.put("hasShape", false);
        m.put("shape", null);
        m.put("hasOverflow", st.overflow);
        m.put("availabilities", Map.of("main", main, "overflow", overflow));
        m.put("createdAt", new Date(0));
        m.put("updatedAt", st.lastUpdate);
        return m;
    }

    private static Map<String, Object> parking(Park p) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", p.id);
        m.put("name", p.name);
        m.put("number", p.number);
        m.put("address", p.address);
        m.put("zipCode", "01100");
        m.put("city", "Vilnius");
        m.put("latitude", p.lat);
        m.put("longitude", p.lng);
        m.put("accessType", p.secured ? "SECURED" : "FREE_ACCESS");
        m.put("lockerType", "COLLECTIVE");
        m.put("status", "OPEN");
        m.put("hasElectricSupport", p.secured);
        m.put("hasSurveillance", p.secured);
        m.put("isFree", !p.secured);
        m.put("openingHours", "00:00-24:00");
        m.put("comments", null);
        m.put("hasControlledOpening", p.secured);
        m.put("capacity", p.capacity);
        m.put("managerName", "Vilnius bikes");
        return m;
    }

    static Map<String, Object> bike(Store s, Bike b) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", b.id);
        m.put("number", b.number);
        m.put("contract", Store.CONTRACT);
        m.put("type", b.electrical ? "ELECTRICAL" : "MECHANICAL");
        m.put("frameId", "FR" + b.number);
        m.put("description", null);
        m.put("stationNumber", b.stationNumber);
        m.put("standNumber", b.standNumber);
        m.put("status", "AVAILABLE".equals(b.status) && s.isBooked(b) ? "RESERVED" : b.status);
        m.put("hasBattery", b.electrical);
        if (b.electrical) {
            Map<String, Object> battery = new LinkedHashMap<>();
            battery.put("id", "BAT" + b.number);
            battery.put("percentage", b.battery);
            battery.put("level", (b.battery + 24) / 25);
            battery.put("type", "INTERNAL");
            m.put("battery", battery);
        } else {
            m.put("battery", null);
        }
        m.put("hasLock", true);
        Station st = b.stationNumber == null ? null : s.stations.get(b.stationNumber);
        Map<String, Object> lock = new LinkedHashMap<>();
        lock.put("latitude", st == null ? null : st.lat);
        lock.put("longitude", st == null ? null : st.lng);
        lock.put("batteryPercentage", 90);
        m.put("lock", lock);
        Map<String, Object> rating = new LinkedHashMap<>();
        rating.put("value", b.ratingCount == 0 ? 0 : b.ratingSum / b.ratingCount);
        rating.put("count", b.ratingCount);
        rating.put("lastRatingDate", b.lastRatingDate);
        m.put("rating", rating);
        m.put("checked", true);
        m.put("createdAt", b.createdAt);
        m.put("updatedAt", b.updatedAt);
        return m;
    }

    private static Map<String, Object> booking(Booking b) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", b.id);
        m.put("contractName", Store.CONTRACT);
        m.put("accountId", b.accountId);
        m.put("subscriptionId", b.subscriptionId);
        m.put("stationId", UUID.nameUUIDFromBytes(("station-" + b.stationNumber).getBytes(StandardCharsets.UTF_8)));
        m.put("stationNumber", b.stationNumber);
        m.put("standNumber", b.standNumber);
        m.put("bikeId", b.bikeId);
        m.put("endTime", b.endTime);
        return m;
    }

    static Map<String, Object> trip(Store s, Trip t) {
        Map<String, Object> m = new LinkedHashMap<>();
        Store.Account a = s.accounts.get(t.accountId);
        m.put("id", t.id);
        m.put("movementRef", t.movementRef);
        m.put("subscriptionId", t.subscriptionId);
        m.put("subscriptionRef", t.subscriptionId == null ? null : t.subscriptionId.toString().substring(0, 8).toUpperCase());
        m.put("contractName", Store.CONTRACT);
        m.put("accountEmail", a == null ? null : a.email);
        m.put("status", t.status);
        m.put("bikeNumber", t.bikeNumber);
        m.put("startDateTime", t.startDate);
        m.put("startStation", t.startStation);
        m.put("endDateTime", t.endDate);
        m.put("endStation", t.endStation);
        long end = t.endDate == null ? System.currentTimeMillis() : t.endDate.getTime();
        m.put("duration", TimeUnit.MILLISECONDS.toSeconds(end - t.startDate.getTime()));
        m.put("rewardsEarned", 0);
        m.put("rewardsSpent", 0);
        m.put("price", t.price);
        m.put("reducedPrice", t.price);
        m.put("discount", 0);
        m.put("litigious", false);
        m.put("isSpecial", false);
        m.put("token", t.token);
        return m;
    }
}
