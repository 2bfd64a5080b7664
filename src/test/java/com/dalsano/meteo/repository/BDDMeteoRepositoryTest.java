/*
 * Walks the repository through its whole life in one test, since each step depends on the state
 * the previous one left. A fresh singleton on an empty table seeds one row per default city.
 * Insert, update, getByVille, getFavoris, delete and clearAll are then checked by city name.
 */
package com.dalsano.meteo.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dalsano.meteo.application.CloudatorApplication;
import com.dalsano.meteo.models.Meteo;
import com.dalsano.meteo.views.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BDDMeteoRepositoryTest {

    @Test
    public void premiereInstanceRemplitLaTableEtLesOperationsParNomDeVille() throws Exception {
        // Le singleton survit d'un test a l'autre : on vide la table et on le recree.
        BDDMeteoRepository.GetInstance().clearAll();
        // Setting _instance to null makes GetInstance build a new repository. The test expects
        // that new repository to seed the default cities into the table emptied just above.
        ReflectionHelpers.setStaticField(BDDMeteoRepository.class, "_instance", null);
        IMeteoRepository repo = BDDMeteoRepository.GetInstance();

        String[] defaults = CloudatorApplication.getContext().getResources().getStringArray(R.array.default_cities);
        List<Meteo> all = repo.getAll();
        assertEquals(defaults.length, all.size());
        assertEquals(defaults[0], all.get(0).getVille());
        assertEquals("FR", all.get(0).getCountry());
        assertEquals(800, all.get(0).getWeather());
        // The seeded rows are expected to be dated two days back. Only the day is compared, so the
        // time of day does not matter.
        Calendar avantHier = Calendar.getInstance();
        avantHier.add(Calendar.DAY_OF_MONTH, -2);
        SimpleDateFormat jour = new SimpleDateFormat("yyyy-MM-dd");
        assertEquals(jour.format(avantHier.getTime()), jour.format(all.get(0).getDate()));

        Meteo nantes = new Meteo();
        nantes.setVille("Nantes");
        nantes.setCountry("FR");
        nantes.setTemperature(9.5);
        nantes.setWeather(500);
        nantes.setDate(jour.parse("2026-12-01"));
        repo.insert(nantes);
        assertEquals(defaults.length + 1, repo.getAll().size());
        // nantes was inserted without setFavoris, so no row is a favourite yet.
        assertTrue(repo.getFavoris().isEmpty());

        nantes.setFavoris(true);
        nantes.setTemperature(11.0);
        nantes.setDate(new Date());
        // update finds the row by city name, which is still Nantes.
        repo.update(nantes);
        Meteo lue = repo.getByVille("Nantes");
        assertEquals(11.0, lue.getTemperature(), 0.001);
        assertTrue(lue.isFavoris());
        // La date vient de la colonne Date (jour seul), pas de l'objet encode.
        assertEquals(jour.parse(jour.format(new Date())), lue.getDate());
        assertEquals(1, repo.getFavoris().size());
        assertEquals("Nantes", repo.getFavoris().get(0).getVille());

        repo.delete(nantes);
        assertNull(repo.getByVille("Nantes"));
        // Deleting Nantes leaves the seeded default cities, so the table is not empty until
        // clearAll.
        assertFalse(repo.getAll().isEmpty());
        repo.clearAll();
        assertTrue(repo.getAll().isEmpty());
    }
}
