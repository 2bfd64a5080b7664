/*
 * Lazily creates and caches, in static fields, the helper that opens the meteo.db database at
 * version 1.
 */
package com.dalsano.meteo.data;

import com.dalsano.meteo.application.CloudatorApplication;

public class CloudatorBDD {

    private static CloudatorBDD _instance;
    private static VilleTable _villeTable;

    // Nom et version de la base de donnée
    private static final int VERSION_BDD = 1;
    private static final String NOM_BDD = "meteo.db";

    private CloudatorBDD() {
        // Utilisation privee pour singleton
    }

    public static CloudatorBDD getInstance() {
        if (_instance == null) {
            _instance = new CloudatorBDD();
        }
        return _instance;
    }

    /**
     * Built on the first call with the application context; raising VERSION_BDD makes
     * VilleTable.onUpgrade drop and recreate the city table, which loses its rows.
     */
    public static VilleTable getVilleTable() {
        if (_villeTable == null) {
            _villeTable = new VilleTable(CloudatorApplication.getContext(),
                    NOM_BDD, null, VERSION_BDD);
        }
        return _villeTable;
    }

}
