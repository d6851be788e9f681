// Stand-in for the location library's Geocoder: main only declares one.
package uk.co.martinpearman.b4a.location;

public class GeocoderWrapper {
}
