package app.location

/** One geocoder match: its coordinates and, when the geocoder gives one, a readable address. */
data class AddressResult(val latitude: Double, val longitude: Double, val label: String?)
