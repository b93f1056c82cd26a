package com.telmerio.vls.app.location

/**
 * Something that stands at a place on the map.
 */
interface LocatedItem
