package com.dalsano.meteo.views;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.dalsano.meteo.adapter.VilleAdapter;
import com.dalsano.meteo.repository.BDDMeteoRepository;

/**
 * Ecran principal : les villes enregistrees, chacune avec son etoile de favori.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ListView listVilles = (ListView) findViewById(R.id.listVilles);
        listVilles.setAdapter(new VilleAdapter(this, R.layout.list_item_ville, BDDMeteoRepository.GetInstance().getAll()));
    }
}
