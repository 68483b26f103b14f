// Stand-in for the Google Mobile Ads SDK, which no registry here serves; see README.md.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * One ad request. With no ad server to reach, every request is answered later on the main
 * thread with ERROR_CODE_NO_FILL, as on a device without a connection.
 */
public class AdRequest
{
    public static final String DEVICE_ID_EMULATOR = "B3EEABB8EE11C2BE770B684D95219ECB";
    public static final int ERROR_CODE_NO_FILL = 3;

    private final List<String> testDevices;

    private AdRequest(List<String> TestDevices)
    {
        testDevices = TestDevices;
    }

    void answer(final AdListener listener)
    {
        new Handler(Looper.getMainLooper()).post(new Runnable()
        {
            @Override
            public void run()
            {
                if (listener != null)
                    listener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
            }
        });
    }

    public static class Builder
    {
        private final List<String> testDevices = new ArrayList<>();

        public Builder addTestDevice(String deviceId)
        {
            testDevices.add(deviceId);
            return this;
        }

        public AdRequest build()
        {
            return new AdRequest(testDevices);
        }
    }
}
