package com.lanvavio.engine;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One GET of a URL, made by run() on the thread that runs it. isBusy() stays true until run() has
 * ended; getBody() then holds the response's bytes, or an empty array when the request failed.
 */
public class drNetworkHTTP implements Runnable
{
    private final String m_url;
    private volatile boolean m_busy = true;
    private volatile byte[] m_body = new byte[0];

    public drNetworkHTTP(String _url)
    {
        m_url = _url;
    }

    @Override
    public void run()
    {
        try
        {
            HttpURLConnection connection = (HttpURLConnection) new URL(m_url).openConnection();
            try (InputStream in = connection.getInputStream())
            {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int read; (read = in.read(buffer)) > 0; )
                    body.write(buffer, 0, read);
                m_body = body.toByteArray();
            }
            finally
            {
                connection.disconnect();
            }
        }
        catch (Exception e)
        {
            Log.e("elErr[HTTP]", "ERROR: GET " + m_url + " failed: " + e);
        }
        m_busy = false;
    }

    public boolean isBusy()
    {
        return m_busy;
    }

    public byte[] getBody()
    {
        return m_body;
    }
}
