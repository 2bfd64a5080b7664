/*
 * Tests MeteoClient against a local HttpServer on a free loopback port. The asynchronous call must
 * deliver a decoded Meteo to its callback through the main looper and send its parameters as the
 * query string. The 404 reply for an unknown city must make getData return null. The handler
 * stores the last query so the test can check what was sent.
 */
package com.dalsano.meteo.communication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dalsano.meteo.models.Meteo;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class MeteoClientTest {

    private HttpServer _server;
    private String _query;
    private Meteo _result;

    @Before
    public void demarreLeServeur() throws Exception {
        // Port 0 lets the system choose a free port, which the test reads back through getAddress.
        _server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        _server.createContext("/weather", exchange -> {
            _query = exchange.getRequestURI().getQuery();
            // Only queries starting with q=Nantes get the 200 reply. Every other query gets the
            // 404 error body.
            boolean connue = _query.startsWith("q=Nantes");
            byte[] body = (connue
                    ? "{\"name\":\"Nantes\",\"sys\":{\"country\":\"FR\"},\"main\":{\"temp\":9.4},\"dt\":1765530000,\"weather\":[{\"id\":500}]}"
                    : "{\"cod\":\"404\",\"message\":\"city not found\"}").getBytes("UTF-8");
            exchange.sendResponseHeaders(connue ? 200 : 404, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        _server.start();
    }

    @After
    public void arreteLeServeur() {
        _server.stop(0);
    }

    @Test
    public void laReponseArriveDecodeeSurLeThreadPrincipalEtUneErreurDonneNull() throws Exception {
        MeteoClient client = new MeteoClient("http://127.0.0.1:" + _server.getAddress().getPort() + "/weather");

        client.getDataAsync(new String[]{"q=Nantes", "units=metric"}, meteo -> _result = meteo);
        // The request runs on a background thread, but the callback is posted to Robolectric's
        // main looper. The loop sleeps and then idles that looper, up to 50 rounds of 100 ms
        // (about five seconds), until the callback has set _result.
        for (int i = 0; i < 50 && _result == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The two parameters are expected joined by & in the order they were given.
        assertEquals("q=Nantes&units=metric", _query);
        assertEquals("Nantes", _result.getVille());
        assertEquals("FR", _result.getCountry());
        assertEquals(9.4, _result.getTemperature(), 0.001);
        // dt is in seconds, so the expected Date is the same number multiplied by 1000 in
        // milliseconds.
        assertEquals(new Date(1765530000000L), _result.getDate());
        assertEquals(500, _result.getWeather());

        // This is a synchronous call; for the error reply getData is expected to give null rather
        // than throw.
        assertNull(client.getData(new String[]{"q=Nowhere", "units=metric"}));
    }
}
