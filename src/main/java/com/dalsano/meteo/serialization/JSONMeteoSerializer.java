/*
 * Maps a Meteo to and from the weather service's JSON shape. Each field sits at its own path: city
 * in name, country under sys, temperature under main, the time in dt and the weather code in the
 * first weather element. Any JSON failure prints the stack trace and gives null.
 */
package com.dalsano.meteo.serialization;

import com.dalsano.meteo.models.Meteo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Date;

/**
 * The weather service's reply: name, sys.country, main.temp, dt (seconds since 1970) and
 * weather[0].id.
 */
public class JSONMeteoSerializer implements ISerializer<Meteo> {

    @Override
    public String Serialize(Meteo item) {
        try {
            JSONObject json = new JSONObject();
            json.put("name", item.getVille());
            json.put("sys", new JSONObject().put("country", item.getCountry()));
            json.put("main", new JSONObject().put("temp", item.getTemperature()));
            // dt holds whole seconds, so milliseconds are divided by 1000 and the sub-second part
            // is dropped: 1765530000123 ms gives 1765530000.
            json.put("dt", item.getDate().getTime() / 1000);
            json.put("weather", new JSONArray().put(new JSONObject().put("id", item.getWeather())));
            return json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public Meteo Deserialize(String data) {
        try {
            JSONObject json = new JSONObject(data);
            Meteo meteo = new Meteo();
            // Every getX call throws JSONException when its key is missing. An error body such as
            // the 404 reply therefore comes out as null rather than as a half-filled Meteo.
            meteo.setVille(json.getString("name"));
            meteo.setCountry(json.getJSONObject("sys").getString("country"));
            meteo.setTemperature(json.getJSONObject("main").getDouble("temp"));
            meteo.setDate(new Date(json.getLong("dt") * 1000));
            // Only the first weather element is read. An empty array throws JSONException, which
            // gives null.
            meteo.setWeather(json.getJSONArray("weather").getJSONObject(0).getInt("id"));
            return meteo;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
