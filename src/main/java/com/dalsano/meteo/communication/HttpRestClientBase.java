package com.dalsano.meteo.communication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Base of the REST clients: getData does one call, getString reads a GET reply as text.
 */
public abstract class HttpRestClientBase<TResult, TParam> {

    public abstract TResult getData(TParam param);

    /**
     * An error status throws, as getInputStream does for it.
     */
    protected String getString(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
            StringBuilder result = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                result.append(line).append('\n');
            }
            return result.toString();
        } finally {
            connection.disconnect();
        }
    }
}
