/*
 * Static helpers for the shipment screen: one returns a form state copy with selected fields
 * overwritten, and another gives the great-circle distance in meters between two
 * latitude/longitude points given in degrees. Each public method only delegates to a private
 * implementation.
 */
package com.sydetor.customer.ui.screen.shipment;

public final class ShipmentUtilsKt {

    /**
     * Returns a new state from clearPendingPaymentFields; the argument is not modified.
     */
    public static final ShipmentFormState2 resetPendingPayment(ShipmentFormState2 state) {
        return clearPendingPaymentFields(state);
    }

    /**
     * Coordinates are in degrees; the result is in meters along a sphere, see haversineMeters.
     */
    public static final double distanceMeters(double lat1, double lng1, double lat2, double lng2) {
        return haversineMeters(lat1, lng1, lat2, lng2);
    }

    private static final String buildMockPaymentUrl(String orderId, double amount) {
        // 伪造一个支付跳转地址
        String amountText = String.format("%.2f",
                Double.isInfinite(amount) || Double.isNaN(amount) || amount < 0 ? 0.0 : amount);
        return "https://pay.mock.example/h5?orderId=" + orderId + "&amount=" + amountText;
    }

    private static final ShipmentFormState2 clearPendingPaymentFields(ShipmentFormState2 state) {
        // Kotlin copy$default convention: the final mask tells which passed values replace the
        // state's fields, and every field not selected keeps its current value from state.
        return ShipmentFormState2.copy$default(state, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                null, null, null, null, null, null, null, null, null, null, false, false, null, null, false, false,
                null, null, false, null, null, null, null, false, null, null, false, false, null, null, null, null,
                null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, false, false,
                false, false, null, null, null, false, null, false, null, null, null, null, null, null, null, null,
                false, false, false, -1, -1, 6295551);
    }

    /**
     * Haversine formula on a sphere of radius 6,371,000 m. Identical points give 0; one degree of
     * latitude apart on the same meridian gives dLat ≈ 0.0174533 rad, a ≈ 7.615e-5, c ≈ 0.0174533,
     * so about 111,195 m.
     */
    private static final double haversineMeters(double lat1, double lon1, double lat2, double lon2) {
        double R = 6371000.0; // meters
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        // a is the squared half-chord between the points, 0 for identical points and 1 for
        // opposite points on the sphere.
        double a = Math.pow(Math.sin(dLat / 2), 2) +
                Math.cos(Math.toRadians(lat1)) *
                        Math.cos(Math.toRadians(lat2)) *
                        Math.pow(Math.sin(dLon / 2), 2);
        // Converts the half-chord to the central angle in radians; opposite points give π, so
        // about 20,015,087 m.
        double c = 2 * Math.asin(Math.sqrt(a));
        return R * c;
    }
}
