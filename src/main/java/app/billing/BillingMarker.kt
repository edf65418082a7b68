/*
 * Marker type with no members; BillingManager holds an optional instance in marker.
 */
package app.billing

interface BillingMarker
