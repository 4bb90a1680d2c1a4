package app.location

/** One geocoder hit: its coordinates and a readable label, null when the address has none. */
class AddressResult(val lat: Double, val lng: Double, val label: String?)
