package com.example.haoduofang.server;

/**
 * Stands in for the distance computation of the app's back end and of the Tianditu map service:
 * great-circle distances between WGS-84 points.
 */
public final class Geo {

    private static final double EARTH_RADIUS_M = 6371008.8;

    private Geo() {
    }

    public static double meters(double lat1, double lon1, double lat2, double lon2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double dp = Math.toRadians(lat2 - lat1);
        double dl = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2)
                + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * EARTH_RADIUS_M * Math.asin(Math.min(1, Math.sqrt(a)));
    }
}
