/*
 * Fetches one weather record: the query parameters are joined with '&' and appended to the base
 * URL after '?', the body is downloaded through the base class's getString, and the JSON
 * serializer turns it into a Meteo.
 */
package com.dalsano.meteo.communication;

import com.dalsano.meteo.models.Meteo;
import com.dalsano.meteo.serialization.ISerializer;
import com.dalsano.meteo.serialization.JSONMeteoSerializer;
import com.dalsano.meteo.utils.StringUtil;

import java.io.IOException;
import java.net.MalformedURLException;

public class MeteoClient extends HttpRestClientBase<Meteo, String[]> {

    private static final ISerializer<Meteo> _meteoSerializer = new JSONMeteoSerializer();
    private String _baseUrl;

    public MeteoClient(String baseUrl) {
        this._baseUrl = baseUrl;
    }

    @Override
    public Meteo getData(String[] queryStringParameters) {

        Meteo result = null;

        try {
            String queryString = StringUtil.Join('&', queryStringParameters);

            String url = this._baseUrl + "?" + queryString;
            String resultString = super.getString(url);
            result = _meteoSerializer.Deserialize(resultString);

        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Null when the URL is malformed or the request fails, since those exceptions are only
        // printed.
        return result;
    }
}
