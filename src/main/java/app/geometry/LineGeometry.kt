package app.geometry

import kotlin.Pair
import app.account3.Location2

/** Formules géométriques sur des points. */
object LineGeometry {

    /**
     * @return le point d'intersection entre la droite portant path2 et la perpendiculaire à path1 passant par o.
     */
    fun intersect(path1: Pair<Location2, Location2>, path2: Pair<Location2, Location2>, o: Location2): Location2 {
        val a1 = path1.first
        val a2 = path1.second
        val b2 = path2.first
        // Only b2 anchors the intercept below, while b1 only helps set the slope.
        val b1 = path2.second

        // on cherche l'intersection de chaque droite qui contient le segment.
        // ax + b = y
        // cx + d = y
        // ax + b = cx + d
        // ax - cx = d - b
        // x(a - c) = d - b
        // x = (d - b) / (a - c)
        val ab = slope(a1, a2)
        val bd = slope(b2, b1)

        // pente de la perpendiculaire à path1
        val da = -1 / ab
        // Longitude is x and latitude is y. For o at (2, 5) with da = 0.5, ub = 5 - 1 = 4.
        val ub = o.latitude - o.longitude * da
        val bu = b2.latitude - b2.longitude * bd

        // x = (d - b) / (a - c)
        val x = (bu - ub) / (da - bd)

        // puis on applique l'équation d'une droite...
        val y = da * x + ub

        // Latitude comes first, so y is passed before x.
        return Location2(y, x)
    }

    /**
     * @return true si le point se trouve dans le rectangle délimité par a et b.
     */
    fun isWithinBounds(location: Location2, a: Location2, b: Location2) =
        inRange(location.latitude, a.latitude, b.latitude) && inRange(location.longitude, a.longitude, b.longitude)

    /** Retourne le point situé à la proportion window entre a et b.
     *
     * @param a Première entité
     * @param b Deuxième entités
     * @param window Pourcentage compris entre 0 et 1
     * @see lerp
     */
    fun interpolate(a: Location2, b: Location2, window: Double): Location2 = Location2(
        latitude = lerp(a.latitude, b.latitude, window),
        longitude = lerp(a.longitude, b.longitude, window)
    )

    /** Vrai si x est compris entre d et b, quel que soit leur ordre. **/
    private fun inRange(x: Double, d: Double, b: Double): Boolean = when {
        // Equal bounds fall through to else, which still accepts x == d.
        d < b -> d <= x && x <= b
        else -> b <= x && x <= d
    }

    /**
     * Equal longitudes divide by zero, giving an infinite or NaN slope instead of an exception.
     */
    private fun slope(a: Location2, b: Location2): Double = (b.latitude - a.latitude) / (b.longitude - a.longitude)

    /**
     * @param d première entité
     * @param b deuxième entité
     * @param window pourcent d'avancement entre les deux. 0 = début, 1 = fin.
     * @see interpolate
     */
    private fun lerp(d: Double, b: Double, window: Double): Double {
        // A window outside 0..1 extrapolates. With d = 2, b = 6 and window 0.25, the result is 3.
        return d + window * (b - d)
    }
}
