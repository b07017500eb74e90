// Stand-in for the Baidu map search service (not served here): the place list that ships in
// stubs/resources/baidu-places.tsv, searched by keyword, city, box, distance and uid.
package com.baidu.mapapi.search.core;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public final class Places {
    private static List<PoiInfo> all;

    private static synchronized List<PoiInfo> all() {
        if (all == null) {
            all = new ArrayList<>();
            try (BufferedReader in = new BufferedReader(new InputStreamReader(
                    Places.class.getResourceAsStream("/baidu-places.tsv"), "UTF-8"))) {
                for (String line; (line = in.readLine()) != null; ) {
                    if (line.startsWith("#") || line.trim().isEmpty()) continue;
                    String[] f = line.split("\t");
                    PoiInfo p = new PoiInfo();
                    p.uid = f[0];
                    p.name = f[1];
                    p.address = f[2];
                    p.city = f[3];
                    p.district = f[4];
                    p.location = new LatLng(Double.parseDouble(f[5]), Double.parseDouble(f[6]));
                    all.add(p);
                }
            } catch (Exception e) {
                throw new IllegalStateException("cannot read the place list", e);
            }
        }
        return all;
    }

    /**
     * The places whose name or address holds the keyword; city, box and circle are left out when
     * null.
     */
    public static List<PoiInfo> find(String keyword, String city, LatLngBounds bounds, LatLng center, int radius) {
        List<PoiInfo> found = new ArrayList<>();
        String k = keyword == null ? "" : keyword.trim().toLowerCase();
        for (PoiInfo p : all()) {
            if (!(p.name.toLowerCase().contains(k) || p.address.toLowerCase().contains(k))) continue;
            if (city != null && !city.isEmpty() && !p.city.equals(city)) continue;
            if (bounds != null && !bounds.contains(p.location)) continue;
            if (center != null && distance(center, p.location) > radius) continue;
            found.add(p);
        }
        return found;
    }

    public static PoiInfo byUid(String uid) {
        for (PoiInfo p : all()) {
            if (p.uid.equals(uid)) return p;
        }
        return null;
    }

    /** Metres between two points. */
    static double distance(LatLng a, LatLng b) {
        double dLat = Math.toRadians(b.latitude - a.latitude), dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(a.latitude))
                * Math.cos(Math.toRadians(b.latitude)) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    /** Results reach their listener later, on the main thread, as the service's answers do. */
    public static void deliver(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
