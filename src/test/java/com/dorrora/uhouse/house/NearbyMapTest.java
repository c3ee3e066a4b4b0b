/*
 * Robolectric tests of the surroundings map. openMap opens room 1001's detail screen, taps its
 * address and runs the MapSupportingActivity that tap starts. Each category button then runs a
 * place search around the house. Tests read the searches back from PoiSearch's recorded queries,
 * and the results from the map's markers, which markers lists as title plus coordinates, and from
 * its circles.
 */
package com.dorrora.uhouse.house;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.Circle;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiSearch;
import com.dorrora.uhouse.R;
import com.dorrora.uhouse.views.HouseInfoActivity;
import com.dorrora.uhouse.views.MapSupportingActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The map of a house's surroundings, opened from its address on the detail screen. */
public class NearbyMapTest extends HouseTest {
    private static final LatLonPoint HOUSE = new LatLonPoint(22.5347, 114.0553); // flat 2001

    private MapSupportingActivity openMap() throws Exception {
        HouseInfoActivity house = openHouse(1001, 2001, 3001);
        click(house.findViewById(R.id.info_address));
        return follow(MapSupportingActivity.class);
    }

    private static AMap map(MapSupportingActivity screen) {
        return ((MapView) screen.findViewById(R.id.map)).getMap();
    }

    /**
     * The house's own marker has no title, so it is listed as "null" followed by its position.
     */
    private static List<String> markers(AMap map) {
        List<String> out = new ArrayList<>();
        for (Marker marker : map.getMapScreenMarkers()) {
            out.add(marker.getTitle() + " " + marker.getPosition().latitude + "," + marker.getPosition().longitude);
        }
        return out;
    }

    @Test
    public void eachCategorySearchesItsKeywordWithinFiveKilometresOfTheHouse() throws Exception {
        MapSupportingActivity screen = openMap();
        assertEquals(Arrays.asList("null 22.5347,114.0553"), markers(map(screen))); // the house

        int[] buttons = {R.id.location_subway_ll, R.id.location_bus_ll, R.id.location_hospital_ll,
                R.id.location_shopping_ll, R.id.location_catering_ll, R.id.location_recreation_ll};
        // All six category buttons are tapped in order, and each tap records one search.
        for (int button : buttons) {
            click(screen.findViewById(button));
        }
        List<String> searches = new ArrayList<>();
        // Every search must use the house's city, be centred on the house and reach 5000 m.
        for (PoiSearch.SearchRecord search : PoiSearch.getSearchRecords()) {
            assertEquals("深圳市", search.getQuery().getCity());
            assertEquals(HOUSE, search.getBound().getCenter());
            assertEquals(5000, search.getBound().getRange());
            searches.add(search.getQuery().getQueryString());
        }
        // The recorded keywords follow the order of the button taps.
        assertEquals(Arrays.asList("地铁", "公交", "医院", "购物", "餐饮", "娱乐"), searches);
        // the map service has no places here
        assertEquals("对不起，没有搜索到相关数据！", ShadowToast.getTextOfLatestToast());
        // Searches that found nothing leave only the house marker on the map.
        assertEquals(1, map(screen).getMapScreenMarkers().size());
    }

    @Test
    public void foundPlacesAreMarkedTheSearchedCircleDrawnAndATappedPlaceShown() throws Exception {
        // The subway search below marks only the first place: the third lies beyond the 5000 m
        // range, and the second is found only by the hospital search.
        PoiSearch.setPlaces(Arrays.asList(
                new PoiItem("p1", new LatLonPoint(22.5372, 114.0556), "购物公园地铁站", "1号线;3号线"),
                new PoiItem("p2", new LatLonPoint(22.5414, 114.0497), "福田医院", "深圳市福田区"),
                new PoiItem("p3", new LatLonPoint(22.5415, 114.1180), "罗湖地铁站", "1号线"))); // 6.5 km away
        MapSupportingActivity screen = openMap();

        click(screen.findViewById(R.id.location_subway_ll));
        AMap map = map(screen);
        // A found place is listed before the house marker.
        assertEquals(Arrays.asList("购物公园地铁站 22.5372,114.0556", "null 22.5347,114.0553"), markers(map));
        View place = screen.findViewById(R.id.poi_info_layout);
        assertEquals(View.GONE, place.getVisibility());
        click(screen.findViewById(R.id.map)); // a tap in the middle: the camera is on the one place found
        assertEquals(View.VISIBLE, place.getVisibility());
        assertEquals(Arrays.asList("购物公园地铁站", "1号线;3号线"), texts(place));
        // One circle of radius 5000 around the house shows the area that was searched.
        List<Circle> circles = map.getCircles();
        assertEquals(1, circles.size());
        assertEquals(new LatLng(22.5347, 114.0553), circles.get(0).getCenter());
        assertEquals(5000, circles.get(0).getRadius(), 0);

        // Switching category replaces the previous place markers, keeps a single circle and hides
        // the place panel again.
        click(screen.findViewById(R.id.location_hospital_ll));
        assertEquals(Arrays.asList("福田医院 22.5414,114.0497", "null 22.5347,114.0553"), markers(map));
        assertEquals(1, map.getCircles().size());
        assertEquals(View.GONE, place.getVisibility());
    }
}
