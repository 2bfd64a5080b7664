package com.dalsano.meteo.views;

import android.app.Activity;
import android.location.Location;
import android.os.Bundle;
import android.widget.ListView;

import com.dalsano.meteo.adapter.VilleAdapter;
import com.dalsano.meteo.communication.IHttpRestClientCallBack;
import com.dalsano.meteo.communication.MeteoClient;
import com.dalsano.meteo.location.LocationProvider;
import com.dalsano.meteo.models.Meteo;
import com.dalsano.meteo.repository.BDDMeteoRepository;
import com.dalsano.meteo.repository.IMeteoRepository;

import java.util.List;

/**
 * Ecran principal : les villes enregistrees, chacune avec son etoile de favori. Au demarrage, la
 * meteo de chaque ville et celle de la position courante sont demandees au service.
 */
public class MainActivity extends Activity implements IHttpRestClientCallBack<Meteo> {

    private IMeteoRepository _repo = BDDMeteoRepository.GetInstance();
    private ListView _listVilles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        _listVilles = findViewById(R.id.listVilles);
        List<Meteo> villes = _repo.getAll();
        _listVilles.setAdapter(new VilleAdapter(this, R.layout.list_item_ville, villes));

        MeteoClient client = new MeteoClient(getString(R.string.url_meteo));
        for (Meteo meteo : villes) {
            // One request per stored city; the replies come back in any order, each through
            // onFinish.
            client.getDataAsync(new String[]{"q=" + meteo.getVille(), "units=metric"}, this);
        }

        // Meteo de la position courante, si elle est connue
        Location location = LocationProvider.getLocation();
        if (location != null) {
            // This reply is handled by name like the others, so it may update a stored city or add
            // a new one.
            client.getDataAsync(new String[]{"lat=" + location.getLatitude(), "lon=" + location.getLongitude(), "units=metric"}, this);
        }
    }

    /**
     * Null when the request failed: nothing changes. A stored city keeps its favourite flag.
     */
    @Override
    public void onFinish(Meteo meteo) {
        if (meteo == null) {
            return;
        }

        // Cities are matched by name only, so two replies with one name share one row.
        Meteo stored = _repo.getByVille(meteo.getVille());
        if (stored != null) {
            // The service's reply carries no favourite flag; without this the star would be lost.
            meteo.setFavoris(stored.isFavoris());
            _repo.update(meteo);
        } else {
            _repo.insert(meteo);
        }

        // A new adapter from the repository each time, so the list also shows cities just added.
        _listVilles.setAdapter(new VilleAdapter(this, R.layout.list_item_ville, _repo.getAll()));
    }
}
