/*
 * Storage operations for Meteo records: insert, read all, read by city or favorites only, update,
 * delete, clear, and seed default cities.
 */
package com.dalsano.meteo.repository;

import com.dalsano.meteo.models.Meteo;

import java.util.List;

public interface IMeteoRepository {

    // Insertion
    void insert(Meteo meteo);

    // Lecture
    List<Meteo> getAll();

    Meteo getByVille(String ville);

    // Mise à jour
    void update(Meteo meteo);

    // Suppression
    void delete(Meteo meteo);

    void clearAll();

    // Recuperation classique
    List<Meteo> getFavoris();

    void initDefaultVille();
}
