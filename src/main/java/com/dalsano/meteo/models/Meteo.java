/*
 * Plain serializable weather record for one city, holding its name, country, temperature, date,
 * favorite flag and a weather code.
 */
package com.dalsano.meteo.models;

import java.io.Serializable;
import java.util.Date;

public class Meteo implements Serializable {

    /**
     * Kept fixed so that Java serialization still accepts stored records after compatible changes
     * to the class.
     */
    private static final long serialVersionUID = -7212202311107169180L;

    private String _ville;
    private String _country;
    /**
     * Boxed, so it stays null until setTemperature is called, even though the setter takes a
     * primitive double.
     */
    private Double _temperature;
    private Date _date;
    private boolean _isFavoris;
    private int _weather;

    public String getVille() {
        return _ville;
    }

    public String getCountry() {
        return _country;
    }

    public Double getTemperature() {
        return _temperature;
    }

    public Date getDate() {
        return _date;
    }

    public boolean isFavoris() {
        return _isFavoris;
    }

    public int getWeather() {
        return _weather;
    }

    public void setVille(String ville) {
        _ville = ville;
    }

    public void setCountry(String country) {
        _country = country;
    }

    public void setTemperature(double temperature) {
        _temperature = temperature;
    }

    public void setDate(Date date) {
        _date = date;
    }

    public void setFavoris(boolean isFavoris) {
        _isFavoris = isFavoris;
    }

    public void setWeather(int weather) {
        _weather = weather;
    }
}
