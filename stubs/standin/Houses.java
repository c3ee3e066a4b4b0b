/*
 * Part of the stand-in API server (see ApiServer): the rental side (uhouse/publics/...), seeded from
 * standin/houses.json.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class Houses {
    private final ApiServer server;
    private final JsonObject seed = ApiServer.seed("houses");

    Houses(ApiServer server) {
        this.server = server;
    }

    void register() {
        server.route("uhouse/publics/open_city_list", this::openCityList);
    }

    /** Names of the cities where houses are let. */
    private Object openCityList(Call call) {
        List<String> names = new ArrayList<>();
        for (JsonElement city : seed.getAsJsonArray("cities")) {
            names.add(city.getAsJsonObject().get("name").getAsString());
        }
        return ApiServer.uhouseOk(names);
    }
}
