package app.geo

import app.account3.Location2
import kotlin.math.abs
import kotlin.math.atan
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt
import kotlin.math.tan

object GeoDistance {

    /**
     * Returns the distance between the two points. The last result is kept in
     * a ThreadLocal cache so that repeated calls with the same points are not
     * computed again.
     */
    fun distanceBetween(src: Location2, dest: Location2): Float {
        // The cache is per thread, so no locking is needed. It keeps only the last pair, so
        // alternating between two pairs recomputes every time.
        val cache = distanceCache.get()
        // Uses Location2 equality. The fresh cache holds (0,0) to (0,0) with distance 0, which is
        // the correct value for that pair.
        if (src != cache.source ||
            dest != cache.destination
        ) {
            computeDistanceAndBearing(src, dest, cache)
        }
        return cache.distance
    }

    /**
     * Computes the distance and bearing between two points on the Earth's ellipsoid with
     * Vincenty's inverse formula and stores the result in the given DistanceCache object.
     * The bearings are in degrees relative to true north.
     */
    @SuppressWarnings("UnnecessaryLocalVariable")
    private fun computeDistanceAndBearing(src: Location2, dest: Location2, results: DistanceCache) {
        val lat1 = src.latitude
        val lon1 = src.longitude
        val lat2 = dest.latitude
        val lon2 = dest.longitude

        val a = 6378137.0 // WGS84 major axis
        val b = 6356752.3142 // WGS84 semi-minor axis
        // This works out to about 1/298.257.
        val f = (a - b) / a // WGS84 flattening
        val aSqMinusBSqOverBSq = (a * a - b * b) / (b * b)
        // Convert lat/lon to radians
        val L = lon2 * D2R - lon1 * D2R
        // These are the reduced latitudes on the auxiliary sphere.
        val (value, value2) = arrayOf(
            atan((1 - f) * tan(lat1 * D2R)),
            atan((1 - f) * tan(lat2 * D2R))
        )
        val cosU1 = cos(value)
        val cosU2 = cos(value2)
        val sinU1 = sin(value)
        val sinU2 = sin(value2)
        val cosU1CosU2 = cosU1 * cosU2
        val sinU1SinU2 = sinU1 * sinU2
        var sigma = 0.0
        var deltaSigma = 0.0
        var A = 0.0
        // The first guess for lambda is the plain longitude difference.
        var lambda = L
        var lambdaPrime: Double
        // At most 20 passes. If the loop stops without converging, the last estimate is still
        // used.
        var iterationLimit = 20
        var sinLambda = 0.0
        var cosLambda = 0.0
        do {
            sinLambda = sin(lambda)
            cosLambda = cos(lambda)
            val sinSigma = sqrt(cosU2 * sinLambda * (cosU2 * sinLambda) +
                    (cosU1 * sinU2 - sinU1 * cosU2 * cosLambda) *
                    (cosU1 * sinU2 - sinU1 * cosU2 * cosLambda))
            val cosSigma = sinU1SinU2 + cosU1CosU2 * cosLambda
            sigma = atan2(sinSigma, cosSigma)
            // When sinSigma is 0 the points coincide; skipping the division keeps this from
            // producing NaN.
            val sinAlpha = if (sinSigma == 0.0) {
                0.0 // co-incident points
            } else {
                cosU1CosU2 * sinLambda / sinSigma
            }
            val cosSqAlpha = 1.0 - sinAlpha * sinAlpha
            // When cosSqAlpha is 0 the line lies along the equator, so the division is skipped.
            val cos2SM = if (cosSqAlpha != 0.0) {
                cosSigma - 2 * sinU1SinU2 / cosSqAlpha
            } else {
                0.0 // equatorial line
            }
            val uSq = cosSqAlpha * aSqMinusBSqOverBSq
            A = 1 + uSq / 16384.0 * (4096 + uSq * (-768 + uSq * (320 - 175 * uSq)))
            val B = uSq / 1024.0 * (256 + uSq * (-128 + uSq * (74 - 47 * uSq)))
            val C = f / 16.0 * cosSqAlpha * (4 + f * (4 - 3 * cosSqAlpha))
            val cos2SMSq = cos2SM * cos2SM
            deltaSigma = B * sinSigma *
                    (cos2SM + B / 4.0 * (cosSigma * (2 * cos2SMSq - 1) -
                            B / 6.0 * cos2SM *
                            (4 * sinSigma * sinSigma - 3) *
                            (4 * cos2SMSq - 3)))
            // Stops once lambda changes by a relative 1e-12. With equal longitudes lambda stays 0,
            // the test gives NaN, and all 20 passes run.
            lambdaPrime = lambda
            lambda = L + (1 - C) * f * sinAlpha *
                    (sigma +
                            C * sinSigma * (cos2SM + C * cosSigma *
                            (2 * cos2SM * cos2SM - 1))
                            )
        } while (!(abs((lambda - lambdaPrime) / lambda) < 1e-12) && --iterationLimit > 0)

        // The result is in metres because b is in metres. Float keeps about 7 significant digits.
        val distance = (b * A * (sigma - deltaSigma)).toFloat()

        val initialBearing = atan2(
            cosU2 * sinLambda,
            cosU1 * sinU2 - sinU1 * cosU2 * cosLambda
        ).toFloat()
        val finalBearing = atan2(
            cosU1 * sinLambda,
            -sinU1 * cosU2 + cosU1 * sinU2 * cosLambda
        ).toFloat()

        results.source = src
        results.destination = dest
        results.distance = distance
        results.initialBearing = initialBearing * R2D
        results.finalBearing = finalBearing * R2D
    }

    /**
     * This is pi/180, so 90 degrees becomes about 1.5708 radians.
     */
    private val D2R = .017453292519943295

    /**
     * This is 180/pi, so pi/2 radians becomes 90 degrees.
     */
    private val R2D = 57.29578f

    private val distanceCache = object : ThreadLocal<DistanceCache>() {
        override fun initialValue(): DistanceCache {
            return DistanceCache()
        }
    }

    /**
     * Holds the last computed pair and its results, one instance per thread.
     */
    private class DistanceCache {
        // Cache the source and dest locations as well as the bearings
        // and distance so that successive calls with the same values
        // will not repeat calculations whose values have already
        // been computed.
        internal var source: Location2
        internal var destination: Location2
        internal var distance: Float = 0.toFloat()
        internal var initialBearing: Float = 0.toFloat()
        internal var finalBearing: Float = 0.toFloat()

        init {
            source = Location2(0.0, 0.0)
            destination = Location2(0.0, 0.0)
        }
    }
}
