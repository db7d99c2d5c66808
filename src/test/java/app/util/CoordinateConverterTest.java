/*
 * Checks CoordinateConverter.convert, which returns lat and lon floats in a map: GCJ-02 input
 * inside China comes back as WGS-84, other points pass through.
 */
package app.util;

import static org.junit.Assert.assertEquals;

import java.util.Map;

import org.junit.Test;

public class CoordinateConverterTest {

    @Test
    public void convertsGcj02ToWgs84InsideChina_leavesPointsOutsideUnchanged() {
        // Reference pair from the GCJ-02 forward formula: WGS-84 (39.9042, 116.4074) is GCJ-02 (39.9056033, 116.4136423).
        Map<String, Float> beijing = CoordinateConverter.convert(39.90560334, 116.41364225);
        assertEquals(39.9042, beijing.get("lat"), 1e-4);
        assertEquals(116.4074, beijing.get("lon"), 1e-4);
        Map<String, Float> paris = CoordinateConverter.convert(48.8566, 2.3522);
        // Zero tolerance: a point outside China must come back exactly as its float value.
        assertEquals(48.8566f, paris.get("lat"), 0f);
        assertEquals(2.3522f, paris.get("lon"), 0f);
    }
}
