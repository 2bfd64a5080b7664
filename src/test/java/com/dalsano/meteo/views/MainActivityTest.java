/*
 * Drives MainActivity under Robolectric. Before each test the repository is rebuilt on an empty
 * table, so the list starts with just the default cities. The tests check three things: the list
 * shows the defaults in order; the star on a row toggles the favourite flag in the database and
 * swaps its drawable; onFinish updates a stored city while keeping its favourite flag, adds an
 * unknown city and ignores null.
 */
package com.dalsano.meteo.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.dalsano.meteo.models.Meteo;
import com.dalsano.meteo.repository.BDDMeteoRepository;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity _activity;
    private ListView _listVilles;

    @Before
    public void demarre() {
        // Premier lancement : table vide, remplie par le nouveau singleton.
        BDDMeteoRepository.GetInstance().clearAll();
        ReflectionHelpers.setStaticField(BDDMeteoRepository.class, "_instance", null);
        // setup takes the activity through create, start and resume, so onCreate fills the list
        // and starts its service requests. The main looper is then idled to run work posted so
        // far, before the tests read the list.
        _activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        _listVilles = _activity.findViewById(R.id.listVilles);
    }

    @Test
    public void leDemarrageListeLesVillesParDefaut() {
        String[] defaults = _activity.getResources().getStringArray(R.array.default_cities);
        ListAdapter adapter = _listVilles.getAdapter();
        assertEquals(defaults.length, adapter.getCount());
        for (int i = 0; i < defaults.length; i++) {
            assertEquals(defaults[i], ((Meteo) adapter.getItem(i)).getVille());
        }
    }

    @Test
    public void lEtoileBasculeLeFavoriDansLaBase() {
        // This is the star of the first row on screen, which shows adapter item 0 because the list
        // has not been scrolled.
        ImageView etoile = _listVilles.getChildAt(0).findViewById(R.id.iconFav);
        String ville = ((Meteo) _listVilles.getAdapter().getItem(0)).getVille();
        BDDMeteoRepository repo = BDDMeteoRepository.GetInstance();

        // Each click flips the flag. The first sets it and shows favoris; the second clears it and
        // shows favoris_off, and getFavoris is empty again.
        etoile.performClick();
        assertTrue(repo.getByVille(ville).isFavoris());
        assertEquals(ville, repo.getFavoris().get(0).getVille());
        // getCreatedFromResId gives the drawable resource the ImageView is currently showing.
        assertEquals(R.drawable.favoris, shadowOf(etoile.getDrawable()).getCreatedFromResId());

        etoile.performClick();
        assertFalse(repo.getByVille(ville).isFavoris());
        assertTrue(repo.getFavoris().isEmpty());
        assertEquals(R.drawable.favoris_off, shadowOf(etoile.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void laReponseDuServiceGardeLeFavoriOuAjouteLaVille() {
        BDDMeteoRepository repo = BDDMeteoRepository.GetInstance();
        // Paris is expected among the default cities; otherwise getByVille gives null and the test
        // fails on the next line.
        Meteo paris = repo.getByVille("Paris");
        paris.setFavoris(true);
        repo.update(paris);
        int avant = _listVilles.getAdapter().getCount();

        // A null reply, as for a failed request, must leave the table and the list unchanged.
        _activity.onFinish(null);
        // Paris is already stored, so its reply updates the row and must keep the flag set above.
        // Nantes is not stored, so it is inserted.
        _activity.onFinish(reponse("Paris", 8.0));
        _activity.onFinish(reponse("Nantes", 9.4));

        assertTrue(repo.getByVille("Paris").isFavoris());
        assertEquals(8.0, repo.getByVille("Paris").getTemperature(), 0.001);
        assertEquals(9.4, repo.getByVille("Nantes").getTemperature(), 0.001);
        // The count is avant + 1 because the Paris update replaces a row, the Nantes insert adds
        // one and the null reply adds none.
        assertEquals(avant + 1, _listVilles.getAdapter().getCount());
    }

    /**
     * Builds a reply shaped like a service result, with the favourite flag left unset so that
     * onFinish has to carry it over.
     */
    private static Meteo reponse(String ville, double temperature) {
        Meteo meteo = new Meteo();
        meteo.setVille(ville);
        meteo.setCountry("FR");
        meteo.setTemperature(temperature);
        meteo.setDate(new Date());
        meteo.setWeather(800);
        return meteo;
    }
}
