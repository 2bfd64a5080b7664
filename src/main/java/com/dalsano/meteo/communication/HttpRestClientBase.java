package com.dalsano.meteo.communication;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Base of the REST clients: getData does one call (getDataAsync off the main thread), getString
 * reads a GET reply as text.
 */
public abstract class HttpRestClientBase<TResult, TParam> {

    public abstract TResult getData(TParam param);

    /**
     * getData runs off the main thread; callBack.onFinish then gets its result on the main thread.
     */
    public void getDataAsync(final TParam param, final IHttpRestClientCallBack<TResult> callBack) {
        // Each call builds a new task, since an AsyncTask can be executed only once.
        new AsyncTask<Void, Void, TResult>() {
            @Override
            protected TResult doInBackground(Void... voids) {
                return getData(param);
            }

            @Override
            protected void onPostExecute(TResult result) {
                // A null from getData reaches the callback as null, so callers must handle it.
                callBack.onFinish(result);
            }
        }.execute();
    }

    /**
     * An error status throws, as getInputStream does for it.
     */
    protected String getString(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // The finally below disconnects also when getInputStream or readLine throws.
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
            StringBuilder result = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine drops line endings; each line gets '\n' back, so a non-empty reply
                // always ends with one.
                result.append(line).append('\n');
            }
            return result.toString();
        } finally {
            connection.disconnect();
        }
    }
}
